/*
 * Builds a PaypoOrder from the GeneralOrder supplied by the inherited getGord(), so that order
 * must be set before convertGenToPaypoOrder runs. The conversion fills a fresh PaypoOrder with
 * customer, delivery type, address, fee and comment, then adds the item list from getOrderItems
 * and the payment list from getPaymentList. The result is kept in the paypoOrder field and read
 * back through getPaypoOrder().
 */
package com.lanvobex.resources;

import com.renbedor.resources.pos.RenbedorException;
import com.lanvobex.bean.GeneralOrder;
import com.lanvobex.bean.Payment;
import com.prilavia.resources.ConvertSoV3OrderToGeneralOrder;
import com.paypo.bean.OrderItem;
import com.paypo.bean.OrderItemVariation;
import com.paypo.bean.OrderPayment;
import com.paypo.bean.PaypoOrder;

import java.util.LinkedList;
import java.util.List;

public class ConvertGeneralV3ToPaypoOrder extends ConvertSoV3OrderToGeneralOrder {

    /**
     * Replaced by a new instance on every call to convertGenToPaypoOrder, so earlier results are
     * not kept.
     */
    private PaypoOrder paypoOrder;

    public void convertGenToPaypoOrder() throws RenbedorException {
        // Created first because every following line writes into this object through
        // getPaypoOrder().
        paypoOrder = new PaypoOrder();
        // Only the first contact is used, so an empty contact list fails here with
        // IndexOutOfBoundsException.
        getPaypoOrder().getCustomer().setFirstName(getGord().getOrder_contact().get(0).getContact_firstname());
        getPaypoOrder().getCustomer().setLastName(getGord().getOrder_contact().get(0).getContact_lastname());
         //A city of "TAW" marks a take-away order
        if(getGord().getAddress().getCity().equals("TAW")){
            getPaypoOrder().setDeliveryType("pickup");
        }else{
            getPaypoOrder().setDeliveryType("delivery");
        }                                       
         getPaypoOrder().setId(getGord().getOrder_source().getSource_order_id());
        getPaypoOrder().getCustomer().setPhone(getGord().getOrder_contact().get(0).getContact_cellular());
        // The created date is taken from the delivery date, not from an order-creation time.
        getPaypoOrder().setCreatedDate(getGord().getOrder_date_delivery().getTime());
        getPaypoOrder().getAddress().setCity(getGord().getAddress().getCity());
        getPaypoOrder().getAddress().setStreet(getGord().getAddress().getStreet());
        getPaypoOrder().getAddress().setNumber(getGord().getAddress().getHouse_number());
        getPaypoOrder().getAddress().setEntrance(getGord().getAddress().getEntrance());
        getPaypoOrder().getAddress().setFloor(getGord().getAddress().getFloor_num());
        getPaypoOrder().getAddress().setApt(getGord().getAddress().getAppartment());
        // The delivery fee is parsed from text. A non-numeric value escapes as
        // NumberFormatException, not RenbedorException.
        getPaypoOrder().setDeliveryFee(Double.valueOf(getGord().getDelivery_fee()));
        // Address remark and order remark are joined by one space, e.g. "Gate 4" and "No onions"
        // give "Gate 4 No onions".
        getPaypoOrder().setCommment(getGord().getAddress().getAddress_remark() + " " + getGord().getOrder_remark());
        getPaypoOrder().setItems(getOrderItems(getGord()));
        getPaypoOrder().setPayments(getPaymentList(getGord()));
       
       
    }
  
   
    /**
     * Yields one entry per general payment, in their order, and then an optional discount entry.
     */
    private List<OrderPayment> getPaymentList(GeneralOrder gen_ord){
        
        List<OrderPayment> paypo_payment_list = new LinkedList<OrderPayment>();
        OrderPayment paypo_payment;
        
        for(Payment genord_pay : gen_ord.getPayments()){
            paypo_payment = new OrderPayment();
            paypo_payment.setAmount(Double.valueOf(genord_pay.getAmount()));
            // Id 3 maps to a credit card with no suffix or transaction id, and id 1 maps to cash;
            // any other id leaves the type unset.
            if(genord_pay.getPayment_id() == 3){
                paypo_payment.setCardSuffix(null);
                paypo_payment.setTransactionId(null);
                paypo_payment.setType("credit_card");
            }
            if(genord_pay.getPayment_id() == 1){
                paypo_payment.setType("cash");
            }
            paypo_payment_list.add(paypo_payment);
        }
        // The discount is added only when its text is not empty, as a separate payment after all
        // real payments.
        if(!"".equals(gen_ord.getOrder_discount())){
            paypo_payment = new OrderPayment();
            paypo_payment.setAmount(Double.valueOf(gen_ord.getOrder_discount()));
            paypo_payment.setType("discount");
            paypo_payment_list.add(paypo_payment);
        }
        
        return paypo_payment_list;
    }
    
    private List<OrderItem> getOrderItems(GeneralOrder gen_ord) throws RenbedorException {
        List<OrderItem> paypo_item_list = new LinkedList<OrderItem>();
        OrderItem paypo_item;
        List<OrderItemVariation> paypo_var_list = new LinkedList<OrderItemVariation>();
        OrderItemVariation paypo_topping;
        String item_code = "";
        String item_type = "";
        String main_item_code = "";

        // For levels [0 pizza, 1 olives, 1 onions, 0 cola], two items come out: pizza with two
        // variations and cola with an empty variation list.
        for (com.lanvobex.bean.OrderItem itm : gen_ord.getOrder_items()) {
            paypo_item = new OrderItem();
            paypo_topping = new OrderItemVariation();
            item_code = itm.getItem_pos_id();
            item_type = "";
            try {

                paypo_item.setId(Integer.valueOf(itm.getItem_pos_id()));
                paypo_item.setName(itm.getItem_name());
                paypo_item.setPrice(Double.valueOf(itm.getItem_price()));
                paypo_item.setQuantity(Integer.valueOf(itm.getItem_qty()));
                paypo_item.setRemarks(itm.getItem_comment());
                // Items above level 0 are toppings of a main item
                if (itm.getItem_level() > 0) {
                    // Each topping gets its own variation that wraps just this one item.
                    paypo_topping.getItems().add(paypo_item);
                    paypo_var_list.add(paypo_topping);
                } else {
                    paypo_item.setId(Integer.valueOf(itm.getItem_pos_id()));
                    paypo_item.setName(itm.getItem_name());
                    paypo_item.setPrice(Double.valueOf(itm.getItem_price()));
                    paypo_item.setQuantity(Integer.valueOf(itm.getItem_qty()));
                    paypo_item.setRemarks(itm.getItem_comment());
                    // toppings that follow are added to this item's variations
                    paypo_var_list = new LinkedList<OrderItemVariation>();
                    // The list is attached before it is filled, so toppings added to it later
                    // appear under this item because it is the same list object.
                    paypo_item.setVariations(paypo_var_list);
                    main_item_code = item_code;
                    paypo_item_list.add(paypo_item);

                } //end level if
            } catch (NumberFormatException ex) {
                // A non-numeric id, price or quantity all end here under the same error code, and
                // the message carries the source id and name.
                throw new RenbedorException(new com.renbedor.resources.pos.Error(com.renbedor.resources.pos.Error.ERROR_POS_MISSING_ITEM_NUMBER, "Pos item id isn't numeric "
                        + itm.getItem_source_id() + "|" + itm.getItem_name()));
            } //end Try
        } //end for loop
        return paypo_item_list;
    }

    public PaypoOrder getPaypoOrder() {
        return paypoOrder;
    }

    /**
     * Any order set here is replaced on the next convertGenToPaypoOrder call.
     */
    public void setPaypoOrder(PaypoOrder paypoOrder) {
        this.paypoOrder = paypoOrder;
    }

}
