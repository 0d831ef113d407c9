/*
 * Converts a v3 order event into a GeneralOrder. ConvertSOExToGeneralOrder(Data) takes the order
 * entity from the created event, or else from the action event body. It then loads that
 * restaurant's menu map from a cache file under /pos/tmp. If the file is absent, it fetches the
 * menu over HTTP, builds the map with the current lang and posType, and writes the file. Finally
 * it fills a new GeneralOrder from the entity and map using inherited getters, and the result is
 * read with getGord. Call setLang and setPosType before the first conversion for a restaurant.
 */
package com.prilavia.resources;

import com.lanvobex.bean.GeneralOrder;
import com.lanvobex.resources.GetSoOrderDetailtsExV3;
import com.prilavia.order.beans.SoMenu;
import com.prilavia.order.beans.SoMenuMap;
import com.prilavia.order.beans.v3.Data;
import com.prilavia.order.beans.v3.Entity;
import com.wix.restaurants.i18n.Locale;
import com.wix.restaurants.json.Json;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;

// convert from wix v3 datamodel
public class ConvertSoV3OrderToGeneralOrder extends GetSoOrderDetailtsExV3 {

    private GeneralOrder gord;
    private Entity soOrder;
    private SoMenuMap soMenuMap;
    /**
     * Locale passed to SoMenuMap only when a restaurant's menu map is first built and cached.
     */
    private Locale lang = new Locale("he_IL");
    private String posType ="";
  
    public void ConvertSOExToGeneralOrder(Data jsonData) throws Exception {
       String restid;
       // A missing created event is taken to mean the data carries an action event instead.
       if(jsonData.getCreatedEvent()==null)   {
         // this is an order action, not initial creation
         setSoOrder(jsonData.getActionEvent().getBody().getOrder());
         restid =jsonData.getActionEvent().getBody().getOrder().getRestaurantId();
       }
       else {
         setSoOrder(jsonData.getCreatedEvent().getEntity());
         restid = jsonData.getCreatedEvent().getEntity().getRestaurantId();
       }
        // cached menu map per restaurant
        File menufile = fileInDir("/pos/tmp", "menufile_"+restid);
        // A cached file is reused as is and never refreshed here, so menu changes appear only
        // after the file is removed.
        if(menufile.exists()) {
             InputStream is = new FileInputStream(menufile);
             soMenuMap = Json.mapper.readValue(is, SoMenuMap.class);
             is.close();
         }
         else   {
             // The lang and posType in effect now are written into the cache file, so changing
             // them later has no effect for this restaurant while the file exists.
             setSoMenuMap(new SoMenuMap(getMenu(restid), getLang(),posType));                      
             OutputStream os = new FileOutputStream(menufile);    
             Json.mapper.writeValue(os,soMenuMap);                       
             os.flush(); os.close();
         }
       ConvertSOExToGeneralOrder(getSoOrder(),getSoMenuMap());
    }

    /**
     * Both paths are canonicalized, and the file's parent must equal the base directory. A plain
     * name like "menufile_7" passes, while "a/b" or "../b" throws IOException.
     */
    private static File fileInDir(String dir, String name) throws IOException {
        File base = new File(dir).getCanonicalFile();
        File file = new File(base, name).getCanonicalFile();
        if (!base.equals(file.getParentFile())) {
            throw new IOException("Invalid file name: " + name);
        }
        return file;
    }
    
    /**
     * Each call replaces gord with a fresh object, so a previous result is lost unless already
     * fetched. getOrderId takes no argument, unlike the other getters fed the entity.
     */
    private void ConvertSOExToGeneralOrder(Entity om,SoMenuMap somm) throws Exception {
        gord = new GeneralOrder();
        gord.setOrder_id(getOrderId()); 
        gord.setAddress(getOrderAddress(om));
        gord.setOrder_date_delivery(getOrderDateDeliveryTime(om));
        gord.setDelivery_fee(getOrderDeliveryFee(om));
        gord.setOrder_contact(getOrderContacts(om));
        gord.setOrder_items(getOrderItemsV3(om,somm));
        gord.setOrder_source(getOrderSource(om));
        gord.setOrder_contact(getOrderContacts(om));
        gord.setOrder_remark(getOrderComment(om));
        gord.setPayments(getOrderPayment(om));
        gord.setOrder_rest(getOrderRestaurant(om));
        gord.setOrder_total(getOrderTotal(om));
        gord.setNum_of_dinners(getNumOfDinners(om));
        gord.setOrder_discount(getOrderDiscount(om));
        gord.setOrder_tip(getOrderTip(om));
    }

    public Locale getLang() {
        return lang;
    }

    public void setLang(Locale lang) {
        this.lang = lang;
    }

    public GeneralOrder getGord() {
        return gord;
    }

    public void setGord(GeneralOrder gord) {
        this.gord = gord;
    }

    public Entity getSoOrder() {
        return soOrder;
    }

    public void setSoOrder(Entity soOrder) {
        this.soOrder = soOrder;
    }

    public SoMenuMap getSoMenuMap() {
        return soMenuMap;
    }

    public void setSoMenuMap(SoMenuMap soMenuMap) {
        this.soMenuMap = soMenuMap;
    }

    
    
         private SoMenu getMenu(String restId) throws URISyntaxException, MalformedURLException, IOException     {
        // The base URL can be overridden with the system property wix.menu.url. The id and "/full"
        // are appended, so restId "123" ends in ".../123/full".
        URI jsonUrl = new URI(System.getProperty("wix.menu.url", "https://api.wixrestaurants.com/v2/organizations/")+restId+"/full");
        return Json.mapper.readValue(jsonUrl.toURL(), SoMenu.class);
    }

    public String getPosType() {
        return posType;
    }

    public void setPosType(String posType) {
        this.posType = posType;
    }
}
