/*
 * Maps one incoming order object, its header and its item list, into the generic order parts that
 * GetOrderDetailts asks for, such as address, delivery time, contacts, items, payments, source and
 * totals. Most methods read one header field, pass text through a ToOrderFormatUtils converter and
 * build a new bean, while several return fixed defaults. getOrderPayment decrypts each card entry
 * with the header's msmDecr, lines it up by position with the validity, CVV, owner ID and sum
 * lists, and adds a cash payment for any uncovered remainder. getToOrderRestCode queries the POS
 * database through DBConnector instead of reading the order.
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
import com.lanvobex.bean.PaymentCreditCardDets;
import com.lanvobex.bean.RestPosParams;
import com.elnorel.bean.ToOrderItem;
import com.elnorel.bean.ToOrderOrder;
import com.elnorel.resources.DBConnector;
import com.elnorel.resources.ToOrderFormatUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Adapts a ToOrderOrder into the generic order pieces; every getter reads only tord, except
 * getOrderPayment, which also sets the instance field count.
 */
public class GetToOrderDetailts implements GetOrderDetailts <ToOrderOrder> {
    
    /**
     * Returns the raw order id unformatted; the same value is also passed to msmDecr and used as
     * the OrderSource reference.
     */
    public String getOrderId(ToOrderOrder tord) {
        String order_id = tord.getToorder_id();
        return order_id;
    }
    
    @Override
    public Address getOrderAddress(ToOrderOrder tord) {
        
        // "TAW" is both the default city and the value compared below: when the header city equals
        // it exactly, only the city is set and every other field stays empty or 0.0.
        String city = "TAW";
        String neightbourhood = "";
        String street = "";
        String hous_num = "";
        String entrance = "";
        String floor = "";
        String appartment = "";
        String addr_comment = "";
        Double gps_geo_lat = 0.0;
        Double gps_geo_lng = 0.0;
        
        // A null header city makes this equals call throw NullPointerException; the flat goes
        // through frmString while the other text fields go through frmMSMStoUTFString.
        if (!tord.getToord_header().getOrderAddressCity().equals(city)) {
            city = ToOrderFormatUtils.frmMSMStoUTFString(tord.getToord_header().getOrderAddressCity());
            neightbourhood = "";
            street = ToOrderFormatUtils.frmMSMStoUTFString(tord.getToord_header().getOrderAddressStreet());
            hous_num = ToOrderFormatUtils.frmMSMStoUTFString(tord.getToord_header().getOrderAddressHouse());
            entrance = ToOrderFormatUtils.frmMSMStoUTFString(tord.getToord_header().getOrderAddressEntrance());
            floor = ToOrderFormatUtils.frmMSMStoUTFString(tord.getToord_header().getOrderAddressFloor());
            appartment = ToOrderFormatUtils.frmString(tord.getToord_header().getOrderAddressFlat());
            addr_comment = ToOrderFormatUtils.frmMSMStoUTFString(tord.getToord_header().getOrderAddressComment());
            gps_geo_lat = 0.0;
            gps_geo_lng = 0.0;
        }
        
        return new Address(city, neightbourhood, street, hous_num, entrance, floor, appartment, addr_comment, gps_geo_lat, gps_geo_lng);
    }

    @Override
    public Date getOrderDateDeliveryTime(ToOrderOrder tord) {
        
        DateFormat dt_format = new SimpleDateFormat("dd/MM/yy");         
        DateFormat time_format = new SimpleDateFormat("dd/MM/yy HH:mm");         
        // Dots in the date become slashes and a space joins the time, so a header date in dd.MM.yy
        // with a time in HH:mm yields text matching time_format.
        String dlv_time = tord.getToord_header().getOrderDestDate().replace(".", "/") + " " + 
                                                     tord.getToord_header().getOrderDestTime();
        // The call time is the fallback and is returned unchanged when parsing fails, so a
        // malformed date or time gives the current moment instead of an exception.
        Date order_dlv_time = new Date();
        dt_format.format(order_dlv_time);
        
        //try to parse the string to date 
        try {
            // SimpleDateFormat is lenient by default, so out-of-range fields roll over, for
            // example minute 75 becomes 15 minutes into the next hour.
            order_dlv_time = time_format.parse(dlv_time);        
        } catch (ParseException ex) {
        }
        
        return order_dlv_time;
    }

    @Override
    public List<OrderContact> getOrderContacts(ToOrderOrder tord) {
        
        // Only one contact is built; last name and id are always empty, phone numbers go through
        // frmPhone and the email through frmString.
        String contact_firstname = ToOrderFormatUtils.frmMSMStoUTFString(tord.getToord_header().getCustName());
        String contact_lastname = "";
        String contact_phone = ToOrderFormatUtils.frmPhone(tord.getToord_header().getCustPhoneNumber());
        String contact_cellphone = ToOrderFormatUtils.frmPhone(tord.getToord_header().getOrderCustomerPhoneNum());
        String contact_email  = ToOrderFormatUtils.frmString(tord.getToord_header().getOrderCustomerEmail());
        String contact_fax = ToOrderFormatUtils.frmPhone(tord.getToord_header().getOrderCustomerFaxNumber());
        String contact_id = "";
        
        OrderContact oc = new OrderContact(contact_firstname,
                                                                    contact_lastname,
                                                                    contact_phone,
                                                                    contact_cellphone,
                                                                    contact_email,
                                                                    contact_fax,
                                                                    contact_id);               
        
        List<OrderContact> ord_contact_list = new LinkedList<>();
        ord_contact_list.add(oc);
        
        return ord_contact_list;
    }

    @Override
    public List<OrderItem> getOrderItems(ToOrderOrder tord) {
        
        List<OrderItem> gen_order_items = new LinkedList<>();
        
        // item_poz counts only regular items, so it is both the 1-based position of each OrderItem
        // and, minus one, the list index of the last added item; for items A, an A "-C" line, then
        // B, A gets 1, the comment goes to index 0 and B gets 2.
        int item_poz = 0;
        //loop over items and build Gen order item
        for (ToOrderItem toorditm: tord.getToord_items()) {
            // The level is later parsed with Integer.valueOf, so an empty or non-numeric level
            // throws NumberFormatException.
            String itemLvl = ToOrderFormatUtils.frmString(toorditm.getItemLevel());
            String itemPosID = ToOrderFormatUtils.frmString(toorditm.getItemPOSCode());
            String itemID = ToOrderFormatUtils.frmString(toorditm.getItemPOSCode());
            String itemName = toorditm.getItemName();
            itemName = ToOrderFormatUtils.frmMSMStoUTFString(itemName);
            String itemPrice = toorditm.getItemPrice();
            String itemComment = "";
            
            //comment lines are attached to the previous item
            if (itemID.contains("-C")) {
                // A POS code containing "-C" anywhere marks a comment line: its name replaces the
                // previous regular item's comment and it takes no position; this needs a regular
                // item before it, since with item_poz at 0 the get(-1) throws.
                itemComment = ToOrderFormatUtils.frmMSMStoUTFString(toorditm.getItemName());                
                gen_order_items.get(item_poz - 1).setItem_comment(itemComment);
                continue;
            }
                
            item_poz++;
                        
            String itemQty = toorditm.getItemQty();
            // Discount and total are fixed "0.00"; only price and quantity carry source values,
            // both unformatted.
            String itemDiscount = "0.00";
            String itemTotal = "0.00";
            
            OrderItem gen_order_item = new OrderItem(item_poz,
                                                                            Integer.valueOf(itemLvl),
                                                                            "",
                                                                            itemID,
                                                                            itemPosID,
                                                                            itemName,
                                                                            itemPrice,
                                                                            itemQty,
                                                                            itemDiscount,
                                                                            itemTotal,
                                                                            itemComment);
            
            gen_order_items.add(gen_order_item);
        }        
        
        return gen_order_items;
    }

    @Override
    public OrderLog getOrderLog(ToOrderOrder tord) {
        return new OrderLog();
    }

    @Override
    public OrderRestaurant getOrderRestaurant(ToOrderOrder tord)throws Exception {
        
        String rest_source_id = "";
        String rest_local_id = "";
        
        // Both ids are empty, and the source id fills the first and third arguments.
        return new OrderRestaurant(rest_source_id, rest_local_id, rest_source_id);
    }        

    @Override
    public String getToOrderRestCode(String SourceRestCod) throws Exception {
        // The code is embedded in a quoted string of the database command; global_map is passed
        // empty and execute returns the response text.
        DBConnector dbc = new  DBConnector();
        Map<String, String> global_map = new LinkedHashMap<>();
        //quotes are doubled so the code stays inside the string literal
        String safeRestCod = SourceRestCod == null ? null : SourceRestCod.replace("\"", "\"\"");
        String resp = dbc.execute("W $G(^[$$^W3MAIN]W3SOR2M(\"" + safeRestCod + "\")) ", global_map);
        //check if exists/found
        if (resp.equals("[]")) {
            // A "[]" response means nothing was found for the code; any other text is returned
            // unchanged as the POS code.
            throw new Exception("Restaurant not connected to POS DB");
        }
        return resp;
    }    
    
    @Override
    public OrderSource getOrderSource(ToOrderOrder tord) {
        // An empty source falls back to id 15 named "Torder"; otherwise the text must be an
        // integer or Integer.valueOf throws NumberFormatException, and the name is left empty.
        String ord_src = tord.getToord_header().getOrderSource();
        if ("".equals(ord_src)) {
            return new OrderSource(15, "Torder", tord.getToorder_id());
        }
        return new OrderSource(Integer.valueOf(ord_src), "", tord.getToorder_id());
    }

    @Override
    public OrderStatus getOrderStatus(ToOrderOrder tord) {
        // Every order gets status id 1 with empty texts.
        return new OrderStatus(1, "", "", "", "");
    }

    /**
     * Index of the current card into the card detail arrays; each getOrderPayment call starts
     * again at the first card.
     */
    int count = 0;
    @Override
    public List<Payment> getOrderPayment(ToOrderOrder tord) {
        
        // Resetting count makes each call match the detail lists from the first card onward.
        count = 0;
        List<Payment> gen_order_payment = new LinkedList<>();
        // Cards and owner IDs are separated by "^", while validity, CVV and sums are separated by
        // ";"; the i-th entry of each list belongs to the i-th card.
        String ccardlst = tord.getToord_header().getOrderCreditCardNumber();
        
        String cc_exp = "";
        String cc_cvv = "";
        String cc_owner_id = "";
        String cc_enc_owner_id = "";
        String amount = "";
        
        // String.split drops trailing empty strings, so a list shorter than the card list leaves
        // later cards with "" through is_element_exists.
        String[] cc_exp_arr = tord.getToord_header().getOrderCreditCardValidity().split(";");
        String[] cc_cvv_arr = tord.getToord_header().getOrderCreditCardCVV().split(";");
        String[] cc_owner_id_arr = tord.getToord_header().getOrderCreditOwnerID().split("\\^");
        String[] amount_arr = tord.getToord_header().getOrderCreditCardSum().split(";");
        // The order total must be numeric or Double.valueOf throws NumberFormatException; it
        // serves as the fallback card sum and as the basis for the cash remainder.
        Double order_total = Double.valueOf(tord.getToord_header().getOrderTotal());
        
        Double credit_total=0.0;
        
        //start loop over encrypted credit cards 
        for (String enccard: ccardlst.split("\\^")) {
            //if empty string no need to parse
            if (enccard.equals("")) break;
             
            //create new payment object and populate with details
            Payment gen_order_paytrn = new Payment();
            String cc_card_type = ToOrderFormatUtils.frmString("");
            String cc_phone = tord.getToord_header().getCustPhoneNumber();
            String order_id = tord.getToorder_id();
            String order_time = tord.getToord_header().getOrderDestTime();
            String order_date = tord.getToord_header().getOrderDestDate();
            // The card number is decrypted with the customer phone, destination date, destination
            // time and order id as extra inputs, and the owner ID below goes through the same
            // call.
            String cc_number = tord.getToord_header().msmDecr(cc_phone, enccard, order_date, order_time, order_id);            
            cc_number = ToOrderFormatUtils.frmString(cc_number);
            cc_exp = is_element_exists(cc_exp_arr,count)? cc_exp_arr[count]: "";
            cc_cvv = is_element_exists(cc_cvv_arr,count)? cc_cvv_arr[count]: "";
            cc_enc_owner_id = is_element_exists(cc_owner_id_arr,count)? cc_owner_id_arr[count]: "";
            cc_owner_id = ToOrderFormatUtils.frmString(tord.getToord_header().msmDecr(cc_phone, cc_enc_owner_id, order_date, order_time, order_id));
            String cc_owner_name = "";
            String cc_owner_phone = "";
            amount = is_element_exists(amount_arr,count)? amount_arr[count]: "";   
            // A missing or empty sum charges this card the whole order total; with two cards and
            // no sums each gets the full total, credit_total doubles the total and no cash line is
            // added.
            amount = !"".equals(amount)? amount:String.valueOf(order_total);
                        
            PaymentCreditCardDets gen_order_credit = new PaymentCreditCardDets(cc_card_type,
                                                                                   cc_number,
                                                                                   cc_exp,
                                                                                   cc_cvv,
                                                                                   cc_owner_name,
                                                                                   cc_owner_id,
                                                                                   cc_owner_phone);
          
            gen_order_paytrn.setAmount(amount);
            // Card payments use payment id 3 and the cash line uses id 1.
            gen_order_paytrn.setPayment_id(3);
            gen_order_paytrn.setPayment_type("CreditCard");
            gen_order_paytrn.setPayment_card_dets(gen_order_credit);
            gen_order_payment.add(gen_order_paytrn);
            //increase pointer into the card detail arrays
            count++;
            // Each amount must parse as a double or NumberFormatException is thrown.
            credit_total += Double.valueOf(amount);
            
        }//end loop over encrypted credit cards 
            
            //--check if order total greater than credit we add one more payment
            //--in CASH-
            if (order_total > credit_total) {
                // With a total of 100 and card sums "60", one card of 60 and a cash payment of
                // "40.0" result; an empty card list gives one cash payment for the whole total,
                // and a zero or fully covered total adds none.
                Payment gen_order_paytrn = new Payment();
                amount = String.valueOf(order_total - credit_total);
                gen_order_paytrn.setAmount(amount);
                gen_order_paytrn.setPayment_id(1);
                gen_order_paytrn.setPayment_type("Cash");
                gen_order_payment.add(gen_order_paytrn);                
            }
        
        return gen_order_payment;
    }
    
    /**
     * Returns false for any index outside the array, negative ones included, and true otherwise;
     * the element is not inspected, so an empty string counts as present, and a null array throws
     * NullPointerException.
     */
    public static Boolean is_element_exists(String[] data, int index) {       
        
        try {
            String element = data[index];
            
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
        
        return true;
    }    
    
    @Override
    public String getOrderDeliveryFee(ToOrderOrder tord) {
        // Fee, discount and total are returned as raw header text without formatting.
        String dlvfee = tord.getToord_header().getOrderDeliveryFeeNIS();
        return dlvfee;
    }

    @Override
    public String getOrderDiscount(ToOrderOrder tord) {
        String order_discount = tord.getToord_header().getOrderDiscounNIS();
        return order_discount;
    }

    @Override
    public String getOrderTotal(ToOrderOrder tord) {
        String total = tord.getToord_header().getOrderTotal();
        return total;
    }

    @Override
    public String getOrderComment(ToOrderOrder tord) {
        // The order comment gets the same text conversion as the address and item names.
        String order_comment = ToOrderFormatUtils.frmMSMStoUTFString(tord.getToord_header().getOrderComment());
        return order_comment;
    }

    @Override
    public RestPosParams getRestPosParams(ToOrderOrder tord) {
        return new RestPosParams();
    }

    @Override
    public String getOrderId() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public int getNumOfDinners(ToOrderOrder tord) {
        // An empty value counts as 0 diners; any other value must be integer text or
        // Integer.valueOf throws NumberFormatException.
        int numOfDinners = "".equals(tord.getToord_header().getOrderNumOfDinners())?0:
                Integer.valueOf(tord.getToord_header().getOrderNumOfDinners());
        return numOfDinners;
    }

    
    
}
