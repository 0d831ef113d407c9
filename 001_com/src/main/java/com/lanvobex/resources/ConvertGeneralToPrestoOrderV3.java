/*
 * Turns the general order returned by the inherited getGord() into a Presto Order.
 * ConvertGenToPrestoOrder builds the contact, delivery, line items, order charges, price and
 * payments in that order and stores the result in prestoOrder, which getPrestoOrder reads back.
 * Item ids arrive as strings that may carry a d or o marker. getOrderItems folds these markers
 * into numeric ranges above prestoDealStartId and prestoOptionStartId, uses the range to choose
 * the Presto type, then strips the offset again. prestoParams has to be assigned, through
 * setPrestoParams or getPrestoParams, before conversion, because the worker code and payment card
 * numbers are read from it.
 */
package com.lanvobex.resources;

import com.renbedor.resources.pos.Error;
import com.renbedor.resources.pos.RenbedorException;
import com.lanvobex.bean.GeneralOrder;
import com.lanvobex.bean.PaymentCibus;
import com.prilavia.resources.ConvertSoV3OrderToGeneralOrder;
import com.calsadex.bean.Address;
import com.calsadex.bean.Contact;
import com.calsadex.bean.CreditCard;
import com.calsadex.bean.Delivery;
import com.calsadex.bean.Order;
import com.calsadex.bean.OrderAddons;
import com.calsadex.bean.OrderAddsofAdds;
import com.calsadex.bean.OrderCharges;
import com.calsadex.bean.OrderItem;
import com.calsadex.bean.Payment;
import com.calsadex.bean.PrestoParams;
import com.elnorel.resources.ToOrderFormatUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ConvertGeneralToPrestoOrderV3 extends ConvertSoV3OrderToGeneralOrder {

	/**
	 * Result of the last ConvertGenToPrestoOrder call; each call replaces it with a new Order.
	 */
	private Order prestoOrder;
	private PrestoParams prestoParams;	
	/**
	 * Together with prestoOptionStartId these offsets share one numeric space: plain items below
	 * 100000, deals from 100000 to 199999, and options from 200000 upward.
	 */
	private static final long prestoDealStartId = 100000;
	private static final long prestoOptionStartId = 200000;
	
	/**
	 * Takes name and phone from the first contact in the list, so the general order needs at least
	 * one contact. Throws RenbedorException from getOrderItems when an item id is invalid or not
	 * numeric.
	 */
	public void ConvertGenToPrestoOrder() throws UnsupportedEncodingException, RenbedorException {
		prestoOrder = new Order();

		getPrestoOrder().setId(getGord().getOrder_source().getSource_order_id());

		/* contact details
		 * 
		 */

		String fname = getGord().getOrder_contact().get(0).getContact_firstname();
		String lname = getGord().getOrder_contact().get(0).getContact_lastname();
		// The phone is stored unchanged; only the names are re-encoded.
		String phone = getGord().getOrder_contact().get(0).getContact_phone();
		
		//names are converted from unicode to windows hebrew
		
		fname = ToOrderFormatUtils.unicodeToWindowsHebrew(fname);
		lname = ToOrderFormatUtils.unicodeToWindowsHebrew(lname);
		
		getPrestoOrder().setContact(new Contact());
		getPrestoOrder().getContact().setFirstName(fname);
		getPrestoOrder().getContact().setLastName(lname);
		getPrestoOrder().getContact().setPhone(phone);
		
		/*
		 * delivery details
		 * if city of order is "TAW" then order is set to takeaway, address is emptied
		 */
		
		Address pradd = new Address();
		// The Delivery is created before the branch so both the delivery path and the takeaway
		// path can set its address and type.
		getPrestoOrder().setDelivery(new Delivery());
		
		// A null city is not equal to "TAW", so it takes the delivery branch.
		if(!"TAW".equals(getGord().getAddress().getCity())){			
			
			pradd.setCity(ToOrderFormatUtils.unicodeToWindowsHebrew(getGord().getAddress().getCity()));			
			pradd.setStreet(ToOrderFormatUtils.unicodeToWindowsHebrew(getGord().getAddress().getStreet()));
			pradd.setEntrance(ToOrderFormatUtils.unicodeToWindowsHebrew(getGord().getAddress().getEntrance()));
			pradd.setNumber(ToOrderFormatUtils.unicodeToWindowsHebrew(getGord().getAddress().getHouse_number()));
			// Floor and apartment are copied without re-encoding, unlike the other address parts.
			pradd.setFloor(getGord().getAddress().getFloor_num());
			pradd.setApt(getGord().getAddress().getAppartment());
			pradd.setComment(ToOrderFormatUtils.unicodeToWindowsHebrew(getGord().getAddress().getAddress_remark()));
			// Built from the already converted city and street; for example, city A and street B
			// give "A , B".
			pradd.setFormatted(pradd.getCity() + " , " + pradd.getStreet());
			getPrestoOrder().getDelivery().setAddress(pradd);
			// The delivery fee is parsed from its string form; takeaway orders get no charge set.
			getPrestoOrder().getDelivery().setCharge(Double.valueOf(getGord().getDelivery_fee()));
			getPrestoOrder().getDelivery().setType("delivery");
		}
		else
		{
			// Every takeaway address field is set to an empty string rather than being left unset.
			pradd.setCity("");
			pradd.setStreet("");
			pradd.setEntrance("");
			pradd.setNumber("");
			pradd.setFloor("");
			pradd.setApt("");
			pradd.setComment("");
			pradd.setFormatted("");
			getPrestoOrder().getDelivery().setAddress(pradd);
			getPrestoOrder().getDelivery().setType("takeaway");
		}
		// The diner count and worker code apply to both delivery and takeaway orders.
		getPrestoOrder().getDelivery().setNummpl(String.valueOf(getGord().getNum_of_dinners()));
		getPrestoOrder().getDelivery().setWorkercode(prestoParams.getWorker());

		/*
		 * order line items
		 */
		
		getPrestoOrder().setOrderItems(new ArrayList<OrderItem>()); 		
		getPrestoOrder().getOrderItems().addAll(getOrderItems(getGord()));
		
		/*
		 * order general remark and discount per order
		 */

		getPrestoOrder().setComment(ToOrderFormatUtils.unicodeToWindowsHebrew(getGord().getOrder_remark()) + " | " + pradd.getComment() );
		getPrestoOrder().setTakeoutPacks(0);
		getPrestoOrder().setOrderCharges(new ArrayList<OrderCharges>());
		OrderCharges prord_discount = new OrderCharges();
		// A null discount or tip is replaced by "0.0", so Double.valueOf never receives null here.
		String disc = getGord().getOrder_discount()==null?"0.0":getGord().getOrder_discount();
		OrderCharges prord_tip = new OrderCharges();
		String tip= getGord().getOrder_tip()==null?"0.0":getGord().getOrder_tip();
		prord_discount.setAmount(Double.valueOf(disc));
		prord_tip.setAmount(Double.valueOf(tip));
		
		// only the discount is sent as an order charge; the tip is deducted from the price
		getPrestoOrder().getOrderCharges().add(prord_discount);
		

		// Example: a total of "120.0" and a tip of "10.0" give a price of 110.0; a null tip leaves
		// the total unchanged.
		getPrestoOrder().setPrice((Double.valueOf(getGord().getOrder_total())- Double.valueOf(tip)));
		
		
		/*
		 * payments
		 */
		getPrestoOrder().setPayments(getOrderPayments(getGord(), prestoParams));
	}

	/**
	 * Builds Presto items from the flat general item list, where item_level above 0 marks an addon
	 * of the most recent top-level item. i holds the index of the last top-level item and j the
	 * index of the last V addon under it. Each V line attaches to item i, and each VOV line nests
	 * under child j of item i. Quantities are applied only at the end, by repeating each OrderItem
	 * object.
	 */
	private ArrayList<OrderItem> getOrderItems(GeneralOrder genord) throws UnsupportedEncodingException, RenbedorException{
	
		ArrayList<OrderItem> prItmList = new ArrayList<OrderItem>();
		ArrayList<OrderItem> prItmListByQty = new ArrayList<OrderItem>();
		// The LinkedHashMap keeps items in reading order, so the expanded list follows the input
		// order.
		Map<OrderItem,Integer> prItemMap = new LinkedHashMap<OrderItem,Integer>();
		int i=0,j=0;

		for(com.lanvobex.bean.OrderItem oi:genord.getOrder_items()){
			
			// Any id containing "0-" is rejected before it is trimmed or parsed.
			if(oi.getItem_pos_id().contains("0-"))
				throw new RenbedorException(new Error(Error.ERROR_POS_MISSING_ITEM_NUMBER,"Invalid  Pos item id " + oi.getItem_source_id() +"|" + oi.getItem_name()));
			
			try{
				
				String item_id = oi.getItem_pos_id().trim();

				// skip items marked as virtual
				if(item_id.contains("וירטואלי"))
					continue;

				
				// deal ids are offset by prestoDealStartId, option ids by prestoOptionStartId
				if(item_id.contains("d")){
					// Example: "d12" becomes 12 + 100000 = 100012 and "o7" becomes 200007, while a
					// plain "45" stays 45.
					String id = item_id.replaceAll("d", "");
					item_id = String.valueOf(Long.parseLong(id) + prestoDealStartId);
				}
				
				if(item_id.contains("o")){
					String id = item_id.replaceAll("o", "");
					item_id = String.valueOf(Long.parseLong(id) + prestoOptionStartId);
				}
				
				if(item_id == null)
					throw new RenbedorException(new Error(Error.ERROR_POS_MISSING_ITEM_NUMBER,"Invalid  Pos item id " + oi.getItem_source_id() +"|" + oi.getItem_name()));
				
				// Addon branch, which depends on an earlier top-level line having set i. Ids below
				// 100000 become items; ids of 200000 and above become options with the offset
				// removed, so 200007 becomes option 7.
				if(oi.getItem_level()>0){
					
						OrderAddons prAdd = new OrderAddons();

						if(Long.parseLong(item_id)<prestoDealStartId){
							prAdd.setType("item");
							prAdd.setId(item_id);
						}
						else if(Long.parseLong(item_id)>=prestoOptionStartId){
							prAdd.setType("option");
							prAdd.setId(String.valueOf(Long.parseLong(item_id) - prestoOptionStartId));
						}
							
						prAdd.setComment(ToOrderFormatUtils.unicodeToWindowsHebrew(oi.getItem_comment()));
						prAdd.setPrice(Double.valueOf(oi.getItem_price()));

						// V adds a first-level child to item i and records its position in j for
						// any VOV lines that follow.
						if("V".equals(oi.getItem_type())){
							prItmList.get(i).getChildren().add(prAdd);
							j=prItmList.get(i).getChildren().lastIndexOf(prAdd);
						}
						if("VOV".equals(oi.getItem_type())){
							// VOV copies the addon's id, type, price and comment into an
							// OrderAddsofAdds nested under child j of item i.
							OrderAddsofAdds adOffAdd=new OrderAddsofAdds();
							adOffAdd.setId(prAdd.getId());
							adOffAdd.setType(prAdd.getType());
							adOffAdd.setPrice(prAdd.getPrice());
							adOffAdd.setComment(prAdd.getComment());
							prItmList.get(i).getChildren().get(j).getChildren().add(adOffAdd);

						}

				}
				else{
					OrderItem prItm = new OrderItem();
					// Top-level branch: ids below 100000 stay items, and ids from 100000 to 199999
					// become deals with the offset removed, so 100012 becomes deal 12.
					if(Long.parseLong(item_id)<prestoDealStartId){
						prItm.setType("item");
						prItm.setId(item_id);
					}
					else if(Long.parseLong(item_id)>=prestoDealStartId && Long.parseLong(item_id)<prestoOptionStartId){
						prItm.setType("deal");
						prItm.setId(String.valueOf(Long.parseLong(item_id) - prestoDealStartId));
					}
					prItm.setComment(ToOrderFormatUtils.unicodeToWindowsHebrew(oi.getItem_comment()));
					prItm.setPrice(Double.valueOf(oi.getItem_price()));
					prItmList.add(prItm);
					// i now points at this item, so the addon lines that follow attach to it.
					i=prItmList.lastIndexOf(prItm);
					
					// The quantity is parsed here, so a non-numeric quantity also ends up in the
					// NumberFormatException handler.
					prItemMap.put(prItm,Integer.valueOf(oi.getItem_qty()));
				
				}
	
			}
			catch (NumberFormatException e){
				// Any NumberFormatException in the loop, whether from the id, the price or the
				// quantity, is reported as a non-numeric item id.
				throw new RenbedorException(new Error(Error.ERROR_POS_MISSING_ITEM_NUMBER,"Pos item id isn't numeric " + oi.getItem_source_id() +"|" + oi.getItem_name()));
			}
		}	

		// repeat each item according to its quantity
		for(OrderItem oi: prItemMap.keySet()){
			// Example: an item with qty 3 is added three times as the same object, so all three
			// entries share its children; qty 0 drops the item.
			for(int ii=1;ii<=prItemMap.get(oi);ii++){
				prItmListByQty.add(oi);
			}
		}
		return prItmListByQty;
	}
	
	
	/**
	 * Source ids 4 and 1 return a single costcredit payment of the whole order total with card
	 * number "1", ignoring the order's own payments. Otherwise each general payment maps to one
	 * Presto payment: PaymentCibus becomes costcredit with the costicket number. Payment id 3
	 * becomes costtiket when a crediticket is configured, or credit with the customer's card
	 * otherwise. Anything else becomes cash.
	 */
	private List<Payment> getOrderPayments(GeneralOrder genord, PrestoParams prestoparams){
		List<Payment> prPayList = new ArrayList<Payment>();

		Payment PostCredit = new Payment();
		
		if(genord.getOrder_source().getSource_id()==4 || genord.getOrder_source().getSource_id()==1){
			PostCredit.setAmount(genord.getOrder_total());
			PostCredit.setCard(new CreditCard());
			PostCredit.getCard().setNumber("1");		
			PostCredit.setType("costcredit");
			prPayList.add(PostCredit);
			return prPayList;
		}
		
		for(com.lanvobex.bean.Payment genPay: genord.getPayments()){
			
			Payment prPay = new Payment();
			
			// PaymentCibus is checked first, so it takes this branch even when its payment id is
			// 3.
			if(genPay instanceof PaymentCibus){
				prPay.setAmount(genPay.getAmount());
				prPay.getCard().setNumber(prestoparams.getCosticket());
				// Ticket payments get a fixed expiry month and year of 1 and empty CSC and holder
				// fields.
				prPay.getCard().setExpireMonth(Integer.valueOf("1"));
				prPay.getCard().setExpireYear(Integer.valueOf("1"));
				prPay.getCard().setCsc("");
				prPay.getCard().setHolderId("");
				prPay.getCard().setHolderName("");
				prPay.setType("costcredit");
			}
			else if(genPay.getPayment_id() == 3){
				prPay.setAmount(genPay.getAmount());
				if (null!= prestoparams.getCrediticket()){
					prPay.getCard().setNumber(prestoparams.getCrediticket());
					prPay.getCard().setExpireMonth(Integer.valueOf("1"));
					prPay.getCard().setExpireYear(Integer.valueOf("1"));
					prPay.getCard().setCsc("");
					prPay.getCard().setHolderId("");
					prPay.getCard().setHolderName("");
					prPay.setType("costtiket");
				}
				else{
					prPay.getCard().setNumber(genPay.getPayment_card_dets().getCc_number());
					// Reads the expiry as two month digits, one separator and the year from index
					// 3, prefixed with "20"; "08/27" gives month 8 and year 2027.
					String exp_yy = genPay.getPayment_card_dets().getCc_exp();
					exp_yy=exp_yy.substring(3);
					prPay.getCard().setExpireYear(Integer.parseInt("20" + exp_yy));
					prPay.getCard().setExpireMonth(Integer.parseInt(genPay.getPayment_card_dets().getCc_exp().substring(0, 2))); 
					prPay.getCard().setHolderId(genPay.getPayment_card_dets().getCc_owner_id());
					prPay.getCard().setCsc(genPay.getPayment_card_dets().getCc_cvv());
					prPay.setType("credit");
				}
			}
			else{
				prPay.setAmount(genPay.getAmount());
				prPay.setType("cash");
				// Cash payments carry an empty CreditCard.
				prPay.setCard(new CreditCard());
			}
			prPayList.add(prPay);
		}
		return prPayList;
	}	
	
	public Order getPrestoOrder() {
		return prestoOrder;
	}

	public void setPrestoOrder(Order prestoOrder) {
		this.prestoOrder = prestoOrder;
	}

	/**
	 * Creates an empty PrestoParams on first access, so callers can fill its fields through the
	 * getter.
	 */
	public PrestoParams getPrestoParams() {
		if(prestoParams==null)
			prestoParams = new PrestoParams();
		return prestoParams;
	}

	public void setPrestoParams(PrestoParams prestoParams) {
		this.prestoParams = prestoParams;
	}

	
}
