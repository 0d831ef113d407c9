/*
 * Maps one incoming v3 order Entity onto the general order beans: address, contacts, line items,
 * payments, totals, plus fixed source, status and restaurant values. Each getter reads only the
 * Entity passed to it, and the menu map for items. No state is kept between calls, so the getters
 * can be called in any order. Several getters ignore their input and return fixed or empty values.
 * Text passes through ToOrderFormatUtils, and the fee, tip and discount getters turn a null into a
 * zero string.
 */
package com.lanvobex.resources;

import com.lanvobex.bean.Address;
import com.lanvobex.bean.OrderContact;
import com.lanvobex.bean.OrderItem;
import com.lanvobex.bean.OrderLog;
import com.lanvobex.bean.OrderRestaurant;
import com.lanvobex.bean.OrderSource;
import com.lanvobex.bean.OrderStatus;
import com.lanvobex.bean.Payment;
import com.lanvobex.bean.PaymentCibus;
import com.lanvobex.bean.PaymentCreditCardDets;
import com.lanvobex.bean.RestPosParams;
import com.prilavia.order.beans.SoMenuMap;
import com.prilavia.order.beans.v3.DishOption;
import com.prilavia.order.beans.v3.Entity;
import com.prilavia.order.beans.v3.Fulfillment;
import com.prilavia.order.beans.v3.ItemDetsV3;
import com.prilavia.order.beans.v3.LineItem;
import com.prilavia.order.beans.v3.SelectedChoices;
import com.elnorel.resources.ToOrderFormatUtils;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Implements the generic V3 order reader for Entity; the class has no fields, so one instance can
 * serve any number of orders.
 */
public class GetSoOrderDetailtsExV3 implements GetOrderDetailtsExV3<Entity>{

    @Override
    public String getOrderId(){ 
        // Returns an empty id whatever the order; the Entity's own id is exposed through
        // getOrderSource.
        String order_id="";
        return order_id;    
    }
    @Override
    public Address getOrderAddress(Entity om){ 
        // Defaults kept when the fulfillment is not a delivery: city "TAW" and empty text fields.
        String city="TAW";
        String neightbourhood="";
        String street="";
        String hous_num="";
        String entrance=""; 
        String floor="";
        String appartment="";
        String addr_comment="";
        // The coordinates are never reassigned, so every Address built here carries 0.0 for both.
        Double gps_geo_lat=0.0;
        Double gps_geo_lng=0.0;
        
        Fulfillment odlv = om.getFulfillment();
        //if order type  is "DELIVERY" take the address from the order
        if (odlv.getType().contains("DELIVERY")){
            city = ToOrderFormatUtils.frmString(odlv.getDeliveryDetails().getAddress().getCity());
            // The neighbourhood stays empty even for deliveries; nothing from the address fills
            // it.
            neightbourhood ="";                                                    
            street = ToOrderFormatUtils.frmString(odlv.getDeliveryDetails().getAddress().getStreet());
            hous_num = ToOrderFormatUtils.frmString(odlv.getDeliveryDetails().getAddress().getStreetNumber());
            entrance = ToOrderFormatUtils.frmString(odlv.getDeliveryDetails().getAddress().getEntrance());
            floor =  ToOrderFormatUtils.frmString(odlv.getDeliveryDetails().getAddress().getFloor());
            appartment = ToOrderFormatUtils.frmString(odlv.getDeliveryDetails().getAddress().getApt());
            
            String onArriveComment = "";
            // Constant-first equals lets a null on-arrival value fall through with an empty
            // suffix; CALL_ME also yields empty, and only BUZZ_DOOR adds its literal.
            if ("CALL_ME".equals(odlv.getDeliveryDetails().getAddress().getOnArrival())) {
                onArriveComment="";
            } else if ("BUZZ_DOOR".equals(odlv.getDeliveryDetails().getAddress().getOnArrival())) {
                onArriveComment="   ";
            }
            // The " , " separator is always placed between the formatted address comment and the
            // on-arrival text, even when both are empty.
            addr_comment = ToOrderFormatUtils.frmString(odlv.getDeliveryDetails().getAddress().getComment())+
                           " , "+ToOrderFormatUtils.frmString(onArriveComment);
        }
        Address oa = new Address(city,neightbourhood,street,hous_num,
                                 entrance,floor,appartment,
                                 addr_comment,gps_geo_lat,gps_geo_lng);
        return oa;    
    }
    @Override
    public Date getOrderDateDeliveryTime(Entity om){   
        // The promised time is passed through unchanged, with no conversion.
        Date order_dlv_time=om.getFulfillment().getPromisedTime();
        return order_dlv_time;    
    }
    @Override
    public List<OrderContact> getOrderContacts(Entity om){ 
        // One contact is built; the customer's single phone number feeds the phone, cellphone and
        // fax fields alike, and the contact id stays empty.
        String contact_firstname=ToOrderFormatUtils.frmString(om.getCustomer().getFirstName());
        String contact_lastname=ToOrderFormatUtils.frmString(om.getCustomer().getLastName());
        String contact_phone=ToOrderFormatUtils.frmPhone(om.getCustomer().getPhone());
        String contact_cellphone=ToOrderFormatUtils.frmPhone(om.getCustomer().getPhone());
        String contact_email=ToOrderFormatUtils.frmString(om.getCustomer().getEmail());
        String contact_fax=ToOrderFormatUtils.frmPhone(om.getCustomer().getPhone());
        String contact_id="";
        OrderContact oc=new OrderContact(
        contact_firstname,contact_lastname,
        contact_phone,contact_cellphone,
        contact_email,contact_fax,contact_id);
        
        List<OrderContact> ord_contact_list = new LinkedList<>();
        ord_contact_list.add(oc);
        return ord_contact_list;    
    }
    @Override
    public List<OrderItem> getOrderItemsV3(Entity om, SoMenuMap somm){ 
        List<OrderItem> gen_order_items=new LinkedList<OrderItem>();

        String itemID; 
        String itemPosID;
        String itemName;
        String itemQty; 
        String itemComment;
        String itemPrice,itemDiscount,itemTotal;
        
        
        String varId;
        String varPosID; 
        String varName;
        String varQty; 
        String VarComment;
        String VarPrice,VarDiscount,VarTotal;
        
        
        
        // item_poz numbers output rows: it rises by one per line item and per selected choice,
        // while a choice-of-choice reuses its parent choice's number. For example, item A with
        // choices C1 (holding sub-choice S) and C2 gives A=1, C1=2, S=2, C2=3, and the next item
        // starts at 4.
        int item_poz=0;
        for (LineItem oi : om.getLineItems()){
                item_poz++;
                // Details are built from the line item and the menu map; this item's quantity is
                // also reused for every choice and sub-choice under it.
                ItemDetsV3 iDets=new ItemDetsV3().setItemDetails(oi,somm);
  
                itemID=ToOrderFormatUtils.frmString(oi.getCatalogReference().getCatalogItemId());
                itemPosID=ToOrderFormatUtils.frmString(iDets.getItemPosID());
                itemName=ToOrderFormatUtils.frmString(iDets.getItemName());
                // Price comes as a string from the details, discount is fixed at 0.00 and total is
                // copied from price, with no multiplication by quantity.
                itemPrice=iDets.getItemPrice();
                itemQty=iDets.getItemQty().toString();
                itemComment=ToOrderFormatUtils.frmString(iDets.getItemComment());
                itemDiscount="0.00";
                itemTotal=itemPrice;
                // Line items whose POS id contains the fixed marker string are not emitted. The
                // counter is undone so the first choice takes the item's position, and the choices
                // below are promoted one level.
                if (!itemPosID.contains("\u05df\u00bf\u00bd\u05df\u00bf\u00bd\u05df\u00bf\u00bd\u05df\u00bf\u00bd\u05df\u00bf\u00bd\u05df\u00bf\u00bd\u05df\u00bf\u00bd\u05df\u00bf\u00bd")){
                    OrderItem gen_order_item= new OrderItem(
                                                       item_poz,
                                                       0,
                                                       "",
                                                       itemID,itemPosID,itemName,itemPrice,itemQty,
                                                       itemDiscount,itemTotal,
                                                       itemComment
                                                       );
                    gen_order_items.add(gen_order_item);
                }else{
                    item_poz--;
                }
                //add the variants 
               for (DishOption dishOpt :oi.getDishOptions()){
                   for (SelectedChoices selOpt :dishOpt.getSelectedChoices()){
                       ItemDetsV3 varDets = new ItemDetsV3().setItemDetails(selOpt,somm);
                       item_poz++;
                        varId=ToOrderFormatUtils.frmString(varDets.getItemId());
                        varPosID=ToOrderFormatUtils.frmString(varDets.getItemPosID());
                        varName=ToOrderFormatUtils.frmString(varDets.getItemName());
                        VarPrice=varDets.getItemPrice();
                        VarComment=ToOrderFormatUtils.frmString(varDets.getItemComment());
                        // Choices inherit the parent line item's quantity, not one of their own.
                        varQty=iDets.getItemQty().toString();
                        VarDiscount="0.00";
                        VarTotal=VarPrice;
                        
                        // Under a marked item the choice becomes a top-level row (level 0, empty
                        // type) and absorbs the item's comment and quantity. Clearing itemComment
                        // means only the first such choice carries it; later ones get their own
                        // comment plus a trailing space.
                        if (itemPosID.contains("\u05df\u00bf\u00bd\u05df\u00bf\u00bd\u05df\u00bf\u00bd\u05df\u00bf\u00bd\u05df\u00bf\u00bd\u05df\u00bf\u00bd\u05df\u00bf\u00bd\u05df\u00bf\u00bd")){ //Take the comment
                                VarComment=VarComment+" ";
                                VarComment=VarComment+itemComment;
                                itemComment="";
                                varQty=itemQty;
                                    
                                OrderItem gen_order_item_var= new OrderItem(
                                       item_poz,
                                       0,
                                       "",
                                       varId,varPosID,varName,VarPrice,varQty,
                                       VarDiscount,VarTotal,
                                       VarComment);
                                gen_order_items.add(gen_order_item_var);
                        }else{
                                // Under a normal item the choice is a level-1 row tagged V.
                                OrderItem gen_order_item_var= new OrderItem(
                                                   item_poz,
                                                    1,
                                                   "V",
                                                   varId,varPosID,varName,VarPrice,varQty,
                                                   VarDiscount,VarTotal,
                                                   VarComment);
                                gen_order_items.add(gen_order_item_var);
                            }
                       
                    //add now the variant of variant
                    for (DishOption selOptOfdishOpt :selOpt.getDishOptions()){
                        for (SelectedChoices selOptOfOpt :selOptOfdishOpt.getSelectedChoices()){
                                ItemDetsV3 varOfvarDets = new ItemDetsV3().setItemDetails(selOptOfOpt,somm);
                                String varOfvarId=ToOrderFormatUtils.frmString(varOfvarDets.getItemId());
                                String varOfvarPosID=ToOrderFormatUtils.frmString(varOfvarDets.getItemPosID());
                                String varOfvarName=ToOrderFormatUtils.frmString(varOfvarDets.getItemName());
                                String varOfvarPrice=varOfvarDets.getItemPrice();
                                String varOfvarComment=ToOrderFormatUtils.frmString(varOfvarDets.getItemComment());
                                // Sub-choices also take the line item's quantity.
                                String varOfvarQty=iDets.getItemQty().toString();
                                String varOfvarDiscount="0.00";
                                String varOfvarTotal=varOfvarPrice;

                                // The level again follows the marker: under a marked item a
                                // sub-choice is a level-1 V row, otherwise a level-2 VOV row.
                                if (itemPosID.contains("\u05df\u00bf\u00bd\u05df\u00bf\u00bd\u05df\u00bf\u00bd\u05df\u00bf\u00bd\u05df\u00bf\u00bd\u05df\u00bf\u00bd\u05df\u00bf\u00bd\u05df\u00bf\u00bd")){
                                    OrderItem gen_order_item_var= new OrderItem(
                                                item_poz,
                                                    1,
                                                   "V",
                                                   varOfvarId,
                                                   varOfvarPosID,
                                                   varOfvarName,
                                                   varOfvarPrice,
                                                   varOfvarQty,
                                            varOfvarDiscount,
                                            varOfvarTotal,
                                            varOfvarComment);        
                                            gen_order_items.add(gen_order_item_var);
                                }else{    
                                    OrderItem gen_order_item_var= new OrderItem(
                                                        item_poz,
                                                        2,
                                                        "VOV",
                                                        varOfvarId,
                                                        varOfvarPosID,
                                                        varOfvarName,
                                                        varOfvarPrice,
                                                        varOfvarQty,
                                                    varOfvarDiscount,
                                                     varOfvarTotal,
                                                     varOfvarComment);
                                    gen_order_items.add(gen_order_item_var);
                                }
                        }
                    }
                    
                   }
               }
        }//for  
       return gen_order_items;        
}     
    @Override
    public OrderLog getOrderLog(Entity om){ 
        // Returns a fresh, empty log; the Entity is not read.
        OrderLog ol=new OrderLog();
        return ol;    
    }
    @Override
    public OrderRestaurant getOrderRestaurant(Entity om) throws Exception{
        // The source restaurant id fills both the first and third fields, and the local id stays
        // empty.
        String rest_source_id = om.getRestaurantId();
        String rest_local_id="";
        
        OrderRestaurant or = new OrderRestaurant(rest_source_id,
                                                rest_local_id,
                                                rest_source_id);
        return or;
    }
 @Override
 public String getToOrderRestCode(String SourceRestCod) throws Exception{
        // Always empty, whatever code is passed.
        return "";
 }       
    @Override
    public OrderSource getOrderSource(Entity om) {
        // Fixed source number 15 and name, paired with the Entity's own id.
        OrderSource os=new OrderSource(15,
                               "SeferHaOhel",
                                            om.getId()); 
        return os;
    }
    @Override
    public OrderStatus getOrderStatus(Entity om){ 
        // Fixed status code 1 with all text fields empty, regardless of the order.
        OrderStatus os = new OrderStatus(
                                    1,
                                    "",
                                    "",
                                    "",
                                    "");
        
        return os;    
    }
    
    
    @Override
    public LinkedList<Payment> getOrderPayment(Entity om){
        LinkedList<Payment> gen_order_payment=new LinkedList<Payment>();

        // The amount is reassigned at the start of each payment, so each output row uses its own
        // payment's amount.
        String amount="0.00";
        for (com.prilavia.order.beans.v3.Payment pay : om.getPayments()){
            amount=pay.getAmount();
            Payment gen_order_paytrn=new Payment();
            // The method match ignores case. Card rows get payment id 3 and card type "1", with
            // blank card fields and expiry 00/00, so no card data is carried over.
            if (pay.getMethod().equalsIgnoreCase("creditCard")){
                String cc_card_type = ToOrderFormatUtils.frmString("1");
                String cc_number="";
                String cc_owner_id="";
                String cc_cvv="";
                String cc_owner_name="";
                String cc_owner_phone="";
                String cc_exp="00/00";

                PaymentCreditCardDets gen_order_credit = new PaymentCreditCardDets( cc_card_type, 
                                 cc_number,  
                                 cc_exp,      
                                 cc_cvv,      
                                 cc_owner_name,  
                                 cc_owner_id,  
                                 cc_owner_phone);
                gen_order_paytrn.setAmount(amount);
                gen_order_paytrn.setPayment_id(3);       //Payment ID
                gen_order_paytrn.setPayment_type("CreditCard");      
                gen_order_paytrn.setPayment_card_dets(gen_order_credit);  
                gen_order_payment.add(gen_order_paytrn);    
            }
            else{
                // The constant-first check sends a null type to the cash branch; the matched type
                // gets its own bean with id 5.
                if ("CIBUS".equalsIgnoreCase(pay.getType())){
                    PaymentCibus paycibus = new PaymentCibus(5,"Cibus",amount);
                    gen_order_payment.add(paycibus);
                }else {
                    // Any other payment becomes a cash row with id 1.
                    gen_order_paytrn.setAmount(amount);
                    gen_order_paytrn.setPayment_id(1); //Payment ID
                    gen_order_paytrn.setPayment_type("Cash");                        
                    gen_order_payment.add(gen_order_paytrn);    
                }
            }
        }
        // One entry per input payment, in input order; an order with no payments gives an empty
        // list.
        return gen_order_payment;   
        
    }    

    @Override
    public String getOrderDeliveryFee(Entity om) {
    //Read Delivery Fee from the order     
    String dlvfee = "0.0";
        try {
            // A thrown exception and a null both end as "0.0".
            dlvfee = om.getTotals().getDelivery();
        } catch (Exception e) {
            dlvfee="0.0";
        } finally{
            if (dlvfee == null) { dlvfee="0.0"; }                                
        }    
        return dlvfee;
    }
    
    @Override
    public String getOrderTip(Entity om) {
        String tip="";
        try {
            // Unlike the fee and discount, a thrown exception leaves tip as the empty string; only
            // null becomes "0.0".
            tip = om.getTotals().getTip();
        } catch (Exception e) {
            // keep the current value
        } finally{
            if (tip == null) { tip="0.0"; }                                
        }    
        return tip;
    }
    
    @Override
    public String getOrderDiscount(Entity om) {
        //Read discount fee from the order     
        String disc="0";
        try {
            // A thrown exception gives "0" but a null gives "0.0", so callers may see either zero
            // form.
            disc = om.getTotals().getDiscount();
        } catch (Exception e) {
            disc="0";
        } finally{
            if (disc == null) { disc="0.0"; }                                
        }    
        return disc;
    }
    
    @Override
    public String getOrderTotal(Entity om){  
        // Read directly, with no catch or null default, unlike the fee, tip and discount getters.
        String total = om.getTotals().getTotal();
        return total;    
    }
    @Override
    public String getOrderComment(Entity om){
        //Read the order comments 
        String order_comment= ToOrderFormatUtils.frmString(om.getComment());   
        return order_comment;    
    }
    
    @Override
    public RestPosParams getRestPosParams(Entity om){
        // Returns fresh, empty parameters; the Entity is not read.
        RestPosParams rpp=new RestPosParams();
        return rpp;
    }    
    @Override
    public int getNumOfDinners(Entity om){
        int takeoutPack=0;
        // Always 0, whatever the order holds.
        return takeoutPack;
    }
    
}
