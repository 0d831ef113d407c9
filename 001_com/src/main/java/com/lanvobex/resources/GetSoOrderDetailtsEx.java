/*
 * Builds a point-of-sale order for the `OrderAndMenu` type by turning an incoming order and its
 * menu into the local bean types: address, contacts, item lines, payments, amounts and restaurant.
 * Most methods read `om.getOrder()`, and sometimes `om.getMenu()` or `om.getCards()`, and pass
 * each value through the static ToOrderFormatUtils helpers. The class holds no fields, so each
 * method works on its own and can be called in any order. Two methods run a command string through
 * a new DBConnector: `getOrderId`, and `getToOrderRestCode`, which `getOrderRestaurant` calls to
 * resolve the local restaurant code. Log, status and POS parameters are returned as fixed or
 * default objects.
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
import com.prilavia.olo.charges.Charge;
import com.prilavia.olo.charges.OrderCharge;
import com.prilavia.olo.dispatches.DeliveryDispatch;
import com.prilavia.order.beans.OrderAndMenu;
import com.wix.pay.creditcard.CreditCard;
import com.wix.restaurants.i18n.Locale;
import com.wix.restaurants.payments.CibusPayment;
import com.wix.restaurants.payments.CreditcardPayment;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import static com.elnorel.resources.ToOrderFormatUtils.frmAgorotToNis;
import static com.elnorel.resources.ToOrderFormatUtils.frmIntToDecimal;
import static com.elnorel.resources.ToOrderFormatUtils.frmPhone;
import static com.elnorel.resources.ToOrderFormatUtils.frmString;

public class GetSoOrderDetailtsEx implements GetOrderDetailtsEx<OrderAndMenu> {

    /**
     * Asks the database for a new order id with a fixed command string. Any exception is logged at
     * SEVERE and turned into the literal "ERR-GET-ORDER-ID", so this method never throws and
     * callers must tell that sentinel apart from a real id.
     */
    @Override
    public String getOrderId() 
	{	
		com.elnorel.resources.DBConnector dbc = new com.elnorel.resources.DBConnector();	
        Map<String, String>global_map = new LinkedHashMap<String, String>();
        String order_id = "";
        try 
        {
            order_id =  dbc.execute("W $$^%W1SsID(\"SeferHaOchel\")", global_map);
        }
        catch (Exception ex) 
        {
            Logger.getLogger(GetSoOrderDetailtsEx.class.getName()).log(Level.SEVERE, null, ex);
            order_id =  "ERR-GET-ORDER-ID";
        }
        return order_id;
    } 
	
	/**
	 * Fills every address field with a default first: city "TAW", empty strings and 0.0
	 * coordinates. Those defaults are what comes back unchanged whenever the order's delivery is
	 * not a `DeliveryDispatch`, for example a pickup.
	 */
	@Override
    public Address getOrderAddress(OrderAndMenu om) 
	{
        String city="TAW";
        String neightbourhood="";
        String street="";
        String hous_num="";
        String entrance="";
        String floor="";
        String appartment="";
        String addr_comment="";
        Double gps_geo_lat=0.0;
        Double gps_geo_lng=0.0;


        if (om.getOrder().delivery instanceof com.prilavia.olo.dispatches.DeliveryDispatch){
			DeliveryDispatch odlv = (DeliveryDispatch) om.getOrder().delivery;
			city =  frmString(odlv.address.city);
            neightbourhood = "";
            street =   frmString(odlv.address.street);
            hous_num =  frmString(odlv.address.number);
            entrance =  frmString(odlv.address.entrance);
            floor =  frmString(odlv.address.floor);
            appartment =  frmString(odlv.address.apt);
            String onArriveComment = "";
            // Only the exact values "phone" and "buzz" add a fixed Hebrew arrival note. Any other
            // value, or null, leaves the note empty.
            if("phone".equals(odlv.address.onArrival))
                onArriveComment = "בהגעה  התקשרו אלי";
            else if("buzz".equals(odlv.address.onArrival))
                onArriveComment = "בהגעה לצלצל בדלת   ";
            // The " , " separator is always inserted, so the comment holds it even when both the
            // address comment and the arrival note are empty.
            addr_comment =   frmString(odlv.address.comment)+" , "+  frmString(onArriveComment);
            // a dispatch address with no coordinates keeps 0.0 for both
            if (odlv.address.latLng != null) {
                gps_geo_lat = odlv.address.latLng.lat;
                gps_geo_lng = odlv.address.latLng.lng;
            }
			
		}
        return new Address(city, neightbourhood, street, hous_num, entrance, floor, appartment, addr_comment, gps_geo_lat, gps_geo_lng);
    }
	
	/**
	 * Returns the delivery's `Date` object itself. This needs a non-null `delivery` on the order,
	 * or it throws a NullPointerException.
	 */
	@Override
    public Date getOrderDateDeliveryTime(OrderAndMenu om) 
	{
        Date order_dlv_time =  om.getOrder().delivery.time;
        return   order_dlv_time;
    }
	
	
	/**
	 * Builds a single contact from the order. Phone and cellphone are both derived from
	 * `contact.phone`, the contact id is always empty, and the list holds exactly one element.
	 */
	@Override
    public List<OrderContact> getOrderContacts(OrderAndMenu om) 
	{
        String contact_firstname =   frmString(om.getOrder().contact.firstName); 
        String contact_lastname =   frmString(om.getOrder().contact.lastName);
        String contact_phone =   frmPhone(om.getOrder().contact.phone);
        String contact_cellphone =   frmPhone(om.getOrder().contact.phone);
        String contact_email =  frmString( om.getOrder().contact.email);
        String contact_fax =   frmPhone(om.getOrder().contact.fax);
        String contact_id =  "";
        OrderContact oc = new OrderContact ( contact_firstname,  contact_lastname,  contact_phone,  contact_cellphone,  contact_email, contact_fax, contact_id);
        List<OrderContact> ord_contact_list = new LinkedList<OrderContact>();
        ord_contact_list.add(oc);
        return   ord_contact_list;
    }
	
	/**
	 * Flattens each order item and its nested variation choices, depth-first, into one list of
	 * lines, each tagged with a nesting level and a type tag.
	 */
	@Override
    public List<OrderItem> getOrderItems(OrderAndMenu om, Locale lang, String posId) 
	{
        List<OrderItem> gen_order_items = new LinkedList<>();
        int item_poz = 0;
        for (com.prilavia.v1_1.OrderItem oi : om.getOrder().orderItems)
		{
            item_poz++;
            // Each line's id, POS id, name, price and comment come from `ItemDets`, resolved
            // against the menu, the language and the `posId` argument.
            com.prilavia.order.beans.ItemDets iDets = new com.prilavia.order.beans.ItemDets().setItemDetails(oi,om.getMenu(), lang, posId);
            String itemID =  frmString(iDets.getItemId());
            String itemPosID =  frmString(iDets.getItemPosID());
            String itemName =  frmString(iDets.getItemName());
            String itemPrice = iDets.getItemPrice();
            String itemComment = frmString(iDets.getItemComment());
            // Each line gets a fixed quantity of "1.00" and a discount of "0.00", and its total is
            // the unformatted price string, so the total always equals the price.
            String itemQty =  "1.00";
            String itemDiscount = "0.00";
            String itemTotal =   itemPrice;

            // Top-level items use level 0 with an empty tag, direct variations use level 1 with
            // "V", and deeper choices use "VOV".
            OrderItem gen_order_item = new OrderItem(item_poz, 0, "", itemID, itemPosID, itemName, itemPrice, itemQty, itemDiscount, itemTotal, itemComment);
            gen_order_items.add (gen_order_item);
            for (List<com.prilavia.v1_1.OrderItem> vars  :  oi.variationsChoices )
			{
				for (com.prilavia.v1_1.OrderItem varChoice  : vars  )
				{
					
                com.prilavia.order.beans.ItemDets varDets = new com.prilavia.order.beans.ItemDets().setItemDetails(varChoice,om.getMenu(), lang, posId);

                item_poz++;
                String varId =  frmString(varDets.getItemId());
                String varPosID =  frmString(varDets.getItemPosID());
                String varName =  frmString(varDets.getItemName());
                String varPrice = varDets.getItemPrice();
                String varComment = frmString(varDets.getItemComment());
                String varQty =  "1.00";
                String varDiscount = "0.00";
                String varTotal =   varPrice;
                // Variations of a "virtual" item are sent one level up and take over the item's comment
                if (itemPosID.contains("וירטואלי")) {
                    varComment = varComment + " ";
                    varComment = varComment + itemComment;
                    itemComment = "";
                    OrderItem gen_order_var = new OrderItem(item_poz, 0, "", varId, varPosID, varName, varPrice, varQty, varDiscount, varTotal, varComment);
                    gen_order_items.add(gen_order_var);
                } else {
                    OrderItem gen_order_var = new OrderItem(item_poz, 1, "V", varId, varPosID, varName, varPrice, varQty, varDiscount, varTotal, varComment);
                    gen_order_items.add(gen_order_var);
                }
					// Choices nested under a variation follow the same shift: level 1 with "V"
					// under a virtual parent item, otherwise level 2 with "VOV".
					for (List<com.prilavia.v1_1.OrderItem> LVLFourVar  :  varChoice.variationsChoices )
					{
						for (com.prilavia.v1_1.OrderItem LVLFourChoice  :  LVLFourVar  )
						{
						com.prilavia.order.beans.ItemDets LVLFourDets = new com.prilavia.order.beans.ItemDets().setItemDetails(LVLFourChoice, om.getMenu(), lang, posId);
						item_poz++;
						String LVLFourId = frmString(LVLFourDets.getItemId());
						String LVLFourPosID = frmString(LVLFourDets.getItemPosID());
						String LVLFourName = frmString(LVLFourDets.getItemName());
						String LVLFourPrice =LVLFourDets.getItemPrice();
						String LVLFourComment = frmString(LVLFourDets.getItemComment());
						String LVLFourQty = "1.00";
						String LVLFourDiscount = "0.00";
						String LVLFourTotal = LVLFourPrice;
						if (itemPosID.contains("וירטואלי")) {
							OrderItem gen_order_var_of_var = new OrderItem(item_poz, 1, "V", LVLFourId, LVLFourPosID, LVLFourName, LVLFourPrice, LVLFourQty, LVLFourDiscount, LVLFourTotal, LVLFourComment);
							gen_order_items.add(gen_order_var_of_var);
						} else {
							OrderItem gen_order_var_of_var = new OrderItem(item_poz, 2, "VOV", LVLFourId, LVLFourPosID, LVLFourName, LVLFourPrice, LVLFourQty, LVLFourDiscount, LVLFourTotal, LVLFourComment);
							gen_order_items.add(gen_order_var_of_var);
						}
							for (List<com.prilavia.v1_1.OrderItem> LVLFiveVars : LVLFourChoice.variationsChoices )
							{
								for (com.prilavia.v1_1.OrderItem  LvlFiveVar : LVLFiveVars )
								{
								com.prilavia.order.beans.ItemDets LvlFiveVarDets = new com.prilavia.order.beans.ItemDets().setItemDetails(LvlFiveVar, om.getMenu(), lang, posId);
								item_poz++;
								String LvlFiveVarID = frmString(LvlFiveVarDets.getItemId());
								String LvlFiveVarPosID = frmString(LvlFiveVarDets.getItemPosID());
								String LvlFiveVarName = frmString(LvlFiveVarDets.getItemName());
								String LvlFiveVarlvl4Price = LvlFiveVarDets.getItemPrice();
								String LvlFiveVarComment = frmString(LvlFiveVarDets.getItemComment());
								String LvlFiveVarlvl4Qty = "1.00";
								String LvlFiveVarlvl4Discount = "0.00";
								String LvlFiveVarlvl4Total = LvlFiveVarlvl4Price;
								// The deepest handled choices always use level 3 with "VOV",
								// whether or not the parent item is virtual. Variations nested
								// below this depth are not traversed.
								OrderItem gen_orderlvl4Var = new OrderItem(item_poz, 3, "VOV", LvlFiveVarID, LvlFiveVarPosID, LvlFiveVarName, LvlFiveVarlvl4Price, LvlFiveVarlvl4Qty, LvlFiveVarlvl4Discount, LvlFiveVarlvl4Total, LvlFiveVarComment); 
								gen_order_items.add(gen_orderlvl4Var);
								}
							}
						}
						
					}
					
					
					
				}
            }
        }
        return   gen_order_items;

    }
	
   @Override
    public OrderLog getOrderLog(OrderAndMenu om) 
   {
        return   new OrderLog();
    }
	
	/**
	 * The order's restaurant id fills both the first and the third constructor argument. Any
	 * exception thrown while looking up the local code propagates to the caller.
	 */
	@Override
    public OrderRestaurant getOrderRestaurant(OrderAndMenu om) throws Exception 
	{
        String rest_source_id =  frmString( om.getOrder().restaurantId);   //Rest Source Id
        String rest_local_id =   getToOrderRestCode(rest_source_id);
        return   new OrderRestaurant(rest_source_id, rest_local_id, rest_source_id);
    }
	
	/**
	 * Unlike `getOrderId`, exceptions from the database call are not caught here and propagate to
	 * the caller.
	 */
	@Override
    public String getToOrderRestCode(String SourceRestCod) throws Exception 
	{
        String resp = "";
		com.elnorel.resources.DBConnector dbc = new com.elnorel.resources.DBConnector();
        Map<String, String>global_map = new LinkedHashMap<String, String>();

        // Quotes are doubled so the code stays inside the M string literal
        String safeRestCod = SourceRestCod == null ? null : SourceRestCod.replace("\"", "\"\"");
        resp = dbc.execute("W $G(^[$$^W3MAIN]W3SOR2M(\""+safeRestCod+"\")) ", global_map);

        // A response of exactly "[]" counts as no mapping for this restaurant and is reported as
        // an exception. Any other response is returned as the local code.
        if (resp.equals("[]")) throw new Exception("Restaurant not connected to POS DB");

        return  resp;
    }
	
	
	@Override
    public OrderSource getOrderSource(OrderAndMenu om) 
	{
        // The constructor takes fixed source values, 15 and a source name, plus the order's own id
        // as the source order id.
        return   new OrderSource(15, "SeferHaOhel", om.getOrder().id);

    } // ToOrderSourceID , ToOrderSourceName , POS_SourceOrderID

    
	   @Override
	public OrderStatus getOrderStatus(OrderAndMenu om) 
	{
		return  new OrderStatus(1, "","","","") ;
	}
	
	/**
	 * Produces one payment entry for each payment on the order, keeping their order. The amount is
	 * formatted before the type is checked, so every branch uses the same value.
	 */
	@Override
    public List<Payment> getOrderPayment(OrderAndMenu om, String posId) 
	{
        List<Payment> gen_order_payment = new LinkedList<>();
        for (com.wix.restaurants.payments.Payment pay : om.getOrder().payments)
		{
            String amount =  frmAgorotToNis(pay.amount.toString());
            Payment gen_order_paytrn = new Payment();
            if (pay instanceof CreditcardPayment)
			{
                CreditcardPayment paycrd = (CreditcardPayment) pay;
                // Full card details are looked up in `om.getCards()` by the token string. When
                // none is found, the card number and CVV stay empty.
                CreditCard cc_dets = om.getCards().get(paycrd.cardToken.token());

                String cc_card_type =  frmString("");
                String cc_number = "";
                String cc_owner_id = "";
                String cc_cvv = "";
                String cc_owner_name = "";
                String cc_owner_phone = "";
                if (cc_dets != null) {
                    cc_number =  frmString(cc_dets.number());
                    // additionalFields and publicFields are optional; a card without them leaves
                    // the CVV and the holder's id and name empty.
                    boolean hasFields = cc_dets.additionalFields().isDefined();
                    boolean hasPublic = hasFields && cc_dets.additionalFields().get().publicFields().isDefined();
                    if (hasFields && cc_dets.additionalFields().get().csc().isDefined())
                        cc_cvv =  frmString(cc_dets.additionalFields().get().csc().get());

                    if (hasPublic && cc_dets.additionalFields().get().publicFields().get().holderId().isDefined())
                        cc_owner_id =  frmString(cc_dets.additionalFields().get().publicFields().get().holderId().get());

                    if (hasPublic && cc_dets.additionalFields().get().publicFields().get().holderName().isDefined())
                        cc_owner_name =  frmString(cc_dets.additionalFields().get().publicFields().get().holderName().get());
                } else {
                    // Fallback: when no full card is found, only the holder id and name are read,
                    // from the card carried on the token.
                    if (paycrd.cardToken.creditCard().additionalFields().isDefined()){
                        if (paycrd.cardToken.creditCard().additionalFields().get().holderId().isDefined())
                            cc_owner_id =  frmString(paycrd.cardToken.creditCard().additionalFields().get().holderId().get());

                        if (paycrd.cardToken.creditCard().additionalFields().get().holderName().isDefined())
                            cc_owner_name =  frmString(paycrd.cardToken.creditCard().additionalFields().get().holderName().get());
                    }
                }

                // Expiry is always read from the token's card, whichever branch supplied the other
                // details. `%2s` followed by replacing spaces with '0' pads the month, so 7
                // becomes "07" and 12 stays "12"; `substring(2)` keeps the last two digits of a
                // four-digit year, so month 7 gives "07/" plus those digits.
                String cc_mounth = String.valueOf(paycrd.cardToken.creditCard().expiration().month());
                cc_mounth = String.format("%2s", cc_mounth).replace(' ', '0');
                String cc_year = String.valueOf(paycrd.cardToken.creditCard().expiration().year());

                String cc_exp = cc_mounth + "/" + cc_year.substring(2);
                PaymentCreditCardDets gen_order_credit = new PaymentCreditCardDets(cc_card_type, cc_number, cc_exp,
                        cc_cvv, cc_owner_name, cc_owner_id, cc_owner_phone);

                gen_order_paytrn.setAmount(amount);
                // Payment ids are fixed codes for each type: 3 for a credit card, 5 for Cibus and
                // 1 for cash.
                gen_order_paytrn.setPayment_id(3);
                gen_order_paytrn.setPayment_type("CreditCard");
                gen_order_paytrn.setPayment_card_dets(gen_order_credit);
                gen_order_payment.add(gen_order_paytrn);
            }
			else if (pay instanceof CibusPayment)
			{
                // `PaymentCibus` takes the id, type name and amount in its constructor and is
                // added directly, without any card details.
                PaymentCibus paycibus = new PaymentCibus(5, "Cibus", amount);
                gen_order_payment.add(paycibus);
            }
			else
			{
                // Any payment that is neither a credit card nor Cibus is reported as cash.
                gen_order_paytrn.setAmount(amount);
                gen_order_paytrn.setPayment_id(1);
                gen_order_paytrn.setPayment_type("Cash");
                gen_order_payment.add(gen_order_paytrn);
            }
        }
        return   gen_order_payment;

    }


    @Override
    public String getOrderDeliveryFee(OrderAndMenu om) 
	{
        // Needs a non-null `delivery` and `charge`, since `toString()` is called on the charge
        // before formatting.
        String dlvfee  =   frmAgorotToNis( om.getOrder().delivery.charge.toString());
        return   dlvfee;

    }
	
	
	@Override
    public String getOrderTip(OrderAndMenu om) 
	{
        int totalCharges = 0;
        Map<String, Charge> chargesMap = new HashMap<>();
        // Indexes the menu's charges by id so each order charge can find its type. If two charges
        // share an id, the later one replaces the earlier in the map.
        for (Charge charge : om.getMenu().chargesV2) {
            chargesMap.put(charge.id, charge);
        }

        int totalTip = 0;
        for (OrderCharge orderCharge : om.getOrder().orderCharges) {
            Charge charge = chargesMap.get(orderCharge.chargeId);
            // An order charge whose id is not in the menu's chargesV2, or whose charge has no
            // type, adds nothing, as do charge types other than tip and discount.
            if (charge == null || charge.type == null) {
                continue;
            }
            switch (charge.type) {
                case "tip":
                    totalTip += orderCharge.amount;
                    break;
                case "discount":
                    totalCharges += orderCharge.amount;
                    break;
            }
        }

        return "";
    }
	
	/**
	 * With no charge list, the result is whatever `frmIntToDecimal(null)` yields. Otherwise every
	 * order charge is summed, whatever its type, and the sign is flipped: charges of -500 and -200
	 * give -700, so "700" is passed to `frmAgorotToNis`.
	 */
	@Override
    public String getOrderDiscount(OrderAndMenu om) 
	{
        String order_discount =   frmIntToDecimal(null);
        if (om.getOrder().orderCharges != null) {
            int i = 0;
            for (OrderCharge ch : om.getOrder().orderCharges) {
                i += ch.amount;
            }
            i *= -1;
            order_discount =   frmAgorotToNis(Integer.toString(i));

        }

        return  order_discount;
    }
	
	@Override
    public String getOrderTotal(OrderAndMenu om) 
	{
        // The total is the order's `price` field as given, formatted without being recomputed from
        // the item lines.
        String total = frmAgorotToNis( om.getOrder().price.toString());
		return   total;

    }
	
	@Override
    public String getOrderComment(OrderAndMenu om) 
	{
        String order_comment = frmString(om.getOrder().comment);
        return   order_comment;
    }
	
	/**
	 * Returns a default-constructed parameters object, so this method reads nothing from the
	 * order.
	 */
	@Override
    public RestPosParams getRestPosParams(OrderAndMenu om) 
	{
        return   new RestPosParams();
    }
	
	/**
	 * Returns the order's `takeoutPacks` value, and 0 when that field is null, so the boxed value
	 * is only unboxed when it is present.
	 */
	@Override
    public int getNumOfDinners(OrderAndMenu om) 
	{
        int takeoutPack = 0;
        if (om.getOrder().takeoutPacks == null) takeoutPack = 0;
        else takeoutPack = om.getOrder().takeoutPacks;
        return takeoutPack;
    }

    
}
