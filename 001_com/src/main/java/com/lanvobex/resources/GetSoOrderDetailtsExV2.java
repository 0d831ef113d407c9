/*
 * Maps one incoming order, held as an OrderAndCredit, onto the common order beans: address,
 * contacts, item lines, payments, charges, totals and source. Each getter builds a fresh bean from
 * the order and, where one is passed, the SoMenuMap, and keeps no state between calls, so the
 * getters can be called in any order. Item lines are flattened depth-first from the nested
 * variation choices, with ItemDetsV2 resolving each choice against the menu map. Money values go
 * through ToOrderFormatUtils.frmAgorotToNis and text goes through frmString before it is placed in
 * the beans.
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
import com.prilavia.order.beans.ItemDetsV2;
import com.prilavia.order.beans.OrderAndCredit;
import com.prilavia.order.beans.SoMenuMap;
import com.elnorel.resources.ToOrderFormatUtils;
import com.wix.pay.creditcard.CreditCard;
import com.wix.pay.creditcard.CreditCardOptionalFields;
import com.wix.pay.creditcard.PublicCreditCardOptionalFields;
import com.wix.restaurants.payments.CibusPayment;
import com.wix.restaurants.payments.CreditcardPayment;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class GetSoOrderDetailtsExV2 implements GetOrderDetailtsExV2<OrderAndCredit>{

	@Override
	public String getOrderId() {
		// Always empty; the order's id is carried instead by the OrderSource built in
		// getOrderSource.
		return "";
	}

	@Override
	public Address getOrderAddress(OrderAndCredit om) {
		String city ="TAW"; //default when the order has no delivery address
		String neightbourhood = "";
		String street = "";
		String hous_num = "";
		String entrance ="";
		String floor = "";
		String appartment = "";
		String addr_comment = "";
		Double gps_geo_lat = 0.0;
		Double gps_geo_lng = 0.0;

		
		// Only a DeliveryDispatch supplies address fields; for any other delivery kind every field
		// keeps its default and both coordinates stay 0.0.
		if (om.getOrder().delivery instanceof DeliveryDispatch) {
			DeliveryDispatch odlv = (DeliveryDispatch)om.getOrder().delivery;
			city = ToOrderFormatUtils.frmString(odlv.address.city);
			neightbourhood = "";
			street = ToOrderFormatUtils.frmString(odlv.address.street);
			hous_num = ToOrderFormatUtils.frmString(odlv.address.number);
			entrance = ToOrderFormatUtils.frmString(odlv.address.entrance);
			floor = ToOrderFormatUtils.frmString(odlv.address.floor);
			appartment = ToOrderFormatUtils.frmString(odlv.address.apt);
			String onArriveComment = "";
			// onArrival selects a fixed note: "phone" and "buzz" each map to their own text, and
			// any other value, including null, leaves the note empty.
			if("phone".equals(odlv.address.onArrival)){
				onArriveComment = "בהגעה  התקשרו אלי";
			}else if("buzz".equals(odlv.address.onArrival)){
				onArriveComment = "בהגעה לצלצל בדלת   ";
			}
			// The " , " separator is added in every case, even when both the address comment and
			// the arrival note are empty.
			addr_comment =  ToOrderFormatUtils.frmString(odlv.address.comment) + " , " + ToOrderFormatUtils.frmString(onArriveComment);
			// a dispatch address with no coordinates keeps 0.0 for both
			if (odlv.address.latLng != null) {
				gps_geo_lat = odlv.address.latLng.lat;
				gps_geo_lng = odlv.address.latLng.lng;
			}
		}
	
		
		Address gen_addr = new Address(city, neightbourhood, street, hous_num,entrance,floor,appartment,addr_comment,gps_geo_lat, gps_geo_lng) ;
		return gen_addr;
	}

	@Override
	public Date getOrderDateDeliveryTime(OrderAndCredit om) {
		Date order_dlv_time = om.getOrder().delivery.time; 
		return order_dlv_time;
	}

	@Override
	public List<OrderContact> getOrderContacts(OrderAndCredit om) {
		String contact_firstname = ToOrderFormatUtils.frmString(om.getOrder().contact.firstName);
		String contact_lastname = ToOrderFormatUtils.frmString(om.getOrder().contact.lastName);
		String contact_phone = 	ToOrderFormatUtils.frmPhone(om.getOrder().contact.phone);
		String contact_cellphone = ToOrderFormatUtils.frmPhone(om.getOrder().contact.phone);//mobile and other phone are taken from the same field
		String contact_email = ToOrderFormatUtils.frmString(om.getOrder().contact.email);
		String contact_fax =  ToOrderFormatUtils.frmPhone(om.getOrder().contact.fax);	
		// The id is left empty, and the returned list always holds exactly this one contact.
		String contact_id = "";
		
		OrderContact oc = new OrderContact(contact_firstname, contact_lastname, contact_phone, contact_cellphone, contact_email, contact_fax, contact_id) ;
		List<OrderContact> ord_contact_list = new LinkedList<>();
		ord_contact_list.add(oc);
		return ord_contact_list;
		
	}

	@Override
	public List<OrderItem> getOrderItemsV2(OrderAndCredit om, SoMenuMap somm) {
		// Flattens the order into one list, visiting each item and then its variation choices
		// depth-first, down to three levels below it. item_poz is a running counter over the whole
		// order, so each emitted line gets the next position. For example, an item with two
		// variations, where the first has one sub-variation, yields positions 1, 2, 3 and 4 for
		// item, variation, sub-variation and second variation. Under a normal parent, levels 0 to
		// 3 are emitted with the tags "", "V", "VOV" and "VOV".
		List<OrderItem> gen_order_items = new LinkedList<>();
		
		int item_poz = 0;
		/**
		 * The logic here based on allowed level of item-variation-variationofvariation
		 * 0:no children 
		 * and 3 levels of children
		 */
		for (com.prilavia.v1_1.OrderItem oi : om.getOrder().orderItems) {
			item_poz++;
			ItemDetsV2 iDets = new ItemDetsV2().setItemDetails(oi, somm);
			String itemID = ToOrderFormatUtils.frmString(iDets.getItemId());
			String itemPosID = ToOrderFormatUtils.frmString(iDets.getItemPosID());
			String itemName = ToOrderFormatUtils.frmString(iDets.getItemName());
			String itemPrice =iDets.getItemPrice();
			String itemComment = ToOrderFormatUtils.frmString(iDets.getItemComment());
			String itemQty ="1.00";//each item is sent with quantity 1
			String itemDiscount ="0.00";
			// The total equals the unit price because the quantity is fixed at 1 and no discount
			// is applied.
			String itemTotal =itemPrice;
			OrderItem gen_order_item = new OrderItem(item_poz,0,"",itemID, itemPosID, itemName, itemPrice, itemQty, itemDiscount, itemTotal, itemComment);
			gen_order_items.add(gen_order_item);

			//variation level 1
			for (List<com.prilavia.v1_1.OrderItem> varChoices : oi.variationsChoices) {
				for (com.prilavia.v1_1.OrderItem varChoice : varChoices) {
					ItemDetsV2 varDets = new ItemDetsV2().setItemDetails(varChoice, somm);
					item_poz++;
					String varId = ToOrderFormatUtils.frmString(varDets.getItemId());
					String varPosID = ToOrderFormatUtils.frmString(varDets.getItemPosID());
					String varName = ToOrderFormatUtils.frmString(varDets.getItemName()) ;
					String varPrice =  varDets.getItemPrice();
					String varComment = ToOrderFormatUtils.frmString(varDets.getItemComment());	
					String varQty ="1.00";//each item is sent with quantity 1
					String varDiscount ="0.00";
					String varTotal = varPrice;
					if (itemPosID.contains("וירטואלי")) {   // if the father is VIRTUAL add it as main item with parent comment
						varComment = varComment +" ";
						varComment = varComment + itemComment ;
						// Clearing the local comment only affects later variations of this item.
						// The parent line already added keeps its comment, the first variation
						// gets it appended, and later variations get only a trailing space.
						itemComment= "";
						OrderItem gen_order_var = new OrderItem(item_poz,0,"",varId, varPosID, varName, varPrice, varQty, varDiscount, varTotal, varComment);
						gen_order_items.add(gen_order_var);
					}else {
						// Under a normal parent the variation becomes a child line at level 1
						// tagged V.
						OrderItem gen_order_var = new OrderItem(item_poz,1,"V",varId, varPosID, varName, varPrice, varQty, varDiscount, varTotal, varComment);
						gen_order_items.add(gen_order_var);
					}

					//variation level 2
					for (List<com.prilavia.v1_1.OrderItem> varOfvarChoices : varChoice.variationsChoices) { 
						for (com.prilavia.v1_1.OrderItem varOfvarChoice : varOfvarChoices) {
							ItemDetsV2 varOfvarDets = new ItemDetsV2().setItemDetails(varOfvarChoice, somm);
							item_poz++;
							String varOfvarId = ToOrderFormatUtils.frmString(varOfvarDets.getItemId());
							String varOfvarPosID = ToOrderFormatUtils.frmString(varOfvarDets.getItemPosID());
							String varOfvarName = ToOrderFormatUtils.frmString(varOfvarDets.getItemName()) ;
							String varOfvarPrice =  varOfvarDets.getItemPrice();
							String varOfvarComment = ToOrderFormatUtils.frmString(varOfvarDets.getItemComment());	
							String varOfvarQty = "1.00";//each item is sent with quantity 1
							String varOfvarDiscount = "0.00";
							String varOfvarTotal = varOfvarPrice;
							// The check is still on the top item's POS id. Under a virtual item
							// each sub-variation therefore moves up one level, to level 1 with tag
							// V, matching its parent variation's promotion to level 0.
							if (itemPosID.contains("וירטואלי")) {
								OrderItem gen_order_var_of_var = new OrderItem(item_poz,1,"V",varOfvarId, varOfvarPosID, varOfvarName, varOfvarPrice, varOfvarQty, varOfvarDiscount, varOfvarTotal, varOfvarComment);
								gen_order_items.add(gen_order_var_of_var);
							}else{	
								OrderItem gen_order_var_of_var = new OrderItem(item_poz,2,"VOV",varOfvarId, varOfvarPosID, varOfvarName, varOfvarPrice, varOfvarQty, varOfvarDiscount, varOfvarTotal, varOfvarComment);
								gen_order_items.add(gen_order_var_of_var);
							}

							//variation level 3
							for (List<com.prilavia.v1_1.OrderItem> lvl4Choices : varOfvarChoice.variationsChoices) { 
								for (com.prilavia.v1_1.OrderItem lvl4Choice : lvl4Choices) {
									ItemDetsV2 lvl4varDets = new ItemDetsV2().setItemDetails(lvl4Choice, somm);
									item_poz++;
									String lvl4varId = ToOrderFormatUtils.frmString(lvl4varDets.getItemId());
									String lvl4varPosID = ToOrderFormatUtils.frmString(lvl4varDets.getItemPosID());
									String lvl4varName = ToOrderFormatUtils.frmString(lvl4varDets.getItemName()) ;
									String lvl4varPrice =  lvl4varDets.getItemPrice();
									String lvl4varComment = ToOrderFormatUtils.frmString(lvl4varDets.getItemComment());	
									String lvl4varQty = "1.00";//each item is sent with quantity 1
									String lvl4varDiscount = "0.00";
									String lvl4varTotal = lvl4varPrice;

									// Third-level choices are not promoted under a virtual item;
									// they stay at level 3 with the VOV tag in every case.
									OrderItem gen_orderlvl4Var = new OrderItem(item_poz,3,"VOV",lvl4varId, lvl4varPosID, lvl4varName, lvl4varPrice, lvl4varQty, lvl4varDiscount, lvl4varTotal, lvl4varComment);
									gen_order_items.add(gen_orderlvl4Var);   
								}	

							}

						}	
					}
				}	
			}

		}
		return gen_order_items;
	}

	@Override
	public OrderLog getOrderLog(OrderAndCredit om) {
		// Returns an empty log bean; nothing from the order is read.
		OrderLog gen_order_log = new OrderLog() ;
		return gen_order_log;
	}

	@Override
	public OrderRestaurant getOrderRestaurant(OrderAndCredit om) throws Exception {
		// The restaurant id serves as both the source id and the POS id, while the local id stays
		// empty.
		String rest_source_id = ToOrderFormatUtils.frmString(om.getOrder().restaurantId);  
		String rest_local_id ="";
		String rest_pos_id = rest_source_id;
		OrderRestaurant gen_ord_rest =new OrderRestaurant(rest_source_id, rest_local_id, rest_pos_id) ;
		return gen_ord_rest;
	}



	@Override
	public String getToOrderRestCode(String SourceRestCod) throws Exception {
		// Returns an empty code for any input.
		String rest_toorder_code = "";
		return rest_toorder_code;
	}

	@Override
	public OrderSource getOrderSource(OrderAndCredit om) {
		// A fixed source id of 15 and a fixed name, paired with the order's own id.
		OrderSource  oSource = new OrderSource(15, "SeferHaOhel", om.getOrder().id);
		return oSource;
	}

	@Override
	public OrderStatus getOrderStatus(OrderAndCredit om) {
		// Every order is reported with status 1 and empty text fields.
		return new OrderStatus(1, "", "", "", "");	
	}

	@Override
	public List<Payment> getOrderPayment(OrderAndCredit om) {
		// Builds one Payment per order payment, in the same order, with the amount taken as
		// frmAgorotToNis of the payment amount. Credit card payments get id 3, Cibus payments
		// become a PaymentCibus with id 5, and any other type is treated as cash with id 1.
		List<Payment> gen_order_payment = new LinkedList<>();
		for (com.wix.restaurants.payments.Payment pay : om.getOrder().payments) {
			String amount = ToOrderFormatUtils.frmAgorotToNis(pay.amount.toString());
			Payment gen_order_paytrn = new Payment();
			if (pay instanceof CreditcardPayment) {	
				CreditcardPayment paycrd = (CreditcardPayment)pay;
				// Card details are looked up in the order's card map by the payment's token
				// string. A missing entry yields null, and the else branch below then falls back
				// to the token's own card.
				CreditCard cc_dets= om.getCards().get(paycrd.cardToken.token());	
				// The card type is the fixed value "1", and the holder phone is never filled.
				String cc_card_type = ToOrderFormatUtils.frmString("1");
				String cc_number = "";
				String cc_owner_id = "";
				String cc_cvv = "";
				String cc_owner_name = "";	
				String cc_owner_phone = "";

				if (cc_dets!=null) {
					cc_number = ToOrderFormatUtils.frmString(cc_dets.number());
					// additionalFields() and publicFields() are optional; a card without them
					// leaves the CVV and the holder's id and name empty.
					boolean hasFields = cc_dets.additionalFields().isDefined();
					// hasPublic is only evaluated as true when hasFields is true, so get() is
					// never called on an empty option.
					boolean hasPublic = hasFields && cc_dets.additionalFields().get().publicFields().isDefined();
					if (hasFields && cc_dets.additionalFields().get().csc().isDefined()) {
						cc_cvv = ToOrderFormatUtils.frmString(cc_dets.additionalFields().get().csc().get());
					}	
					if (hasPublic && cc_dets.additionalFields().get().publicFields().get().holderId().isDefined()) {
						cc_owner_id = ToOrderFormatUtils.frmString(cc_dets.additionalFields().get().publicFields().get().holderId().get());
					}
					if (hasPublic && cc_dets.additionalFields().get().publicFields().get().holderName().isDefined()) {
						cc_owner_name = ToOrderFormatUtils.frmString(cc_dets.additionalFields().get().publicFields().get().holderName().get());
					}	
				}else{ //if the card is not found, use the details from the payment's card token
					// On this fallback path the number and CVV stay empty; only the holder id and
					// name can be filled.
					if (paycrd.cardToken.creditCard().additionalFields().isDefined()) {
						if (paycrd.cardToken.creditCard().additionalFields().get().holderId().isDefined()) {
							cc_owner_id = ToOrderFormatUtils.frmString(paycrd.cardToken.creditCard().additionalFields().get().holderId().get());
						}
						if (paycrd.cardToken.creditCard().additionalFields().get().holderName().isDefined()) {
							cc_owner_name = ToOrderFormatUtils.frmString(paycrd.cardToken.creditCard().additionalFields().get().holderName().get());
						}
					}
				}
	
					String s ;
					StringBuilder cc_mounth= new StringBuilder() ;
					// The expiry always comes from the token's card, whether or not the card map
					// had an entry.
					cc_mounth.append(paycrd.cardToken.creditCard().expiration().month());
					s = cc_mounth.toString();
					cc_mounth = new StringBuilder() ;
					// Pads the month to two digits: month 7 becomes " 7" and then "07", while 11
					// is unchanged.
					cc_mounth.append(String.format("%2s", s).replace(' ', '0'));
					
					String cc_year = String.valueOf(paycrd.cardToken.creditCard().expiration().year());
					
					// substring(2) drops the first two characters of the year, so a four-digit
					// year keeps only its last two digits after the padded month and slash.
					String cc_exp = cc_mounth +"/" + cc_year.substring(2); 
				PaymentCreditCardDets gen_order_credit = new  PaymentCreditCardDets(cc_card_type, cc_number, cc_exp, cc_cvv, cc_owner_name, cc_owner_id, cc_owner_phone);
				gen_order_paytrn.setAmount(amount);
				gen_order_paytrn.setPayment_id(3);
				gen_order_paytrn.setPayment_type("CreditCard");
				gen_order_paytrn.setPayment_card_dets(gen_order_credit);
				gen_order_payment.add(gen_order_paytrn);
			}else if (pay instanceof CibusPayment) {	
				// PaymentCibus carries its own id, name and amount, so no card details are built
				// for it.
				PaymentCibus paycibus = new PaymentCibus(5, "Cibus", amount);
				gen_order_payment.add(paycibus);
			}else { // case payment by cash default action 
				gen_order_paytrn.setAmount(amount);
				gen_order_paytrn.setPayment_id(1);
				gen_order_paytrn.setPayment_type("Cash");
				gen_order_payment.add(gen_order_paytrn);
			}
		}	
		return gen_order_payment;
	}

	@Override
	public String getOrderDeliveryFee(OrderAndCredit om) {
		// Reads the delivery charge for every delivery type, not only for dispatches.
		String dlvfee = ToOrderFormatUtils.frmAgorotToNis(om.getOrder().delivery.charge.toString());
		return dlvfee;
	}

	/**
	 * Indexes the menu's charges by id, where a later charge overwrites an earlier one with the
	 * same id. It then sums, via intValue, the amounts of order charges whose charge type is
	 * "tip". Discount and other types do not change the result; for example, tip charges of 500
	 * and 250 give frmAgorotToNis("750").
	 */
	@Override
	public String getOrderTip(OrderAndCredit om, SoMenuMap somm) {
		int totalCharges = 0; 
		Map<String, Charge> chargesMap = new HashMap<>();
		for (Charge charge : somm.getChargesV2()) {
			chargesMap.put(charge.id, charge);
		}
		int totalTip =0;
		// Null orderCharges yields a tip of 0, still formatted through frmAgorotToNis.
		if (om.getOrder().orderCharges != null) {
			for (OrderCharge orderCharge : om.getOrder().orderCharges) {
				// A chargeId missing from the menu's charges, or a charge with no type, adds
				// nothing.
				Charge charge = chargesMap.get(orderCharge.chargeId);
				if (charge == null || charge.type == null) {
					continue;
				}
				switch (charge.type) {
				case("tip"):
					totalTip+=orderCharge.amount.intValue();
					break;
				case("discount"):
					totalCharges+=orderCharge.amount.intValue();
					break;
				default:
					break;
				}
			}
		}
		// Only the tip charges are summed into the result
		return ToOrderFormatUtils.frmAgorotToNis(Integer.toString(totalTip));
	}

	/**
	 * Uses the same charge lookup as getOrderTip, but sums the "discount" amounts and negates the
	 * total. If discount amounts are stored as -300 and -200, they sum to -500, which becomes 500
	 * before frmAgorotToNis.
	 */
	@Override
	public String getOrderDiscount(OrderAndCredit om, SoMenuMap somm) {
		int totalDiscount =0; 
		Map<String, Charge> chargesMap = new HashMap<>();
		for (Charge charge : somm.getChargesV2()) {
			chargesMap.put(charge.id, charge);
		}
		int totalTip =0;
		// With no order charges the method returns the plain string "0", without passing it
		// through frmAgorotToNis.
		if (om.getOrder().orderCharges == null) {
			return Integer.toString(totalTip);
		}
		for (OrderCharge orderCharge : om.getOrder().orderCharges) {
			Charge charge = chargesMap.get(orderCharge.chargeId);
			if (charge == null || charge.type == null) {
				continue;
			}
			switch (charge.type) {
			case("tip"):
				totalTip+=orderCharge.amount.intValue();
				break;
			case("discount"):
				totalDiscount+=orderCharge.amount.intValue();
				break;
			default:
				break;
			}
		}
		totalDiscount*=-1;
		return ToOrderFormatUtils.frmAgorotToNis(Integer.toString(totalDiscount));
	}

	@Override
	public String getOrderTotal(OrderAndCredit om) {
		// The order price is passed through as the total; the delivery fee, tip and discount are
		// reported by their own getters and are not added here.
		String total = ToOrderFormatUtils.frmAgorotToNis(om.getOrder().price.toString());
		return total;
	}

	@Override
	public String getOrderComment(OrderAndCredit om) {
		String order_comment = ToOrderFormatUtils.frmString(om.getOrder().comment); 
		return order_comment;
	}

	@Override
	public RestPosParams getRestPosParams(OrderAndCredit om) {
		// Returns default POS parameters; the order is not read.
		RestPosParams rst_params = new RestPosParams();
		return rst_params;
	}

	@Override
	public int getNumOfDinners(OrderAndCredit om) {
		// A null takeoutPacks counts as 0; otherwise its int value is returned.
		int takeoutPack = om.getOrder().takeoutPacks==null?0:om.getOrder().takeoutPacks.intValue();
		return takeoutPack;
	}
	
	
}
