/*
 * Turns a general order, already held by the inherited getGord(), into a lorlenix OrderInfo stored
 * in the lorlenixOrder field. ConvertGenToLorlenixOrder replaces that field with a new OrderInfo
 * and copies the contact, address, timing and money fields across. It then fills the items through
 * getOrderItems and the payments through getPaymentList. getOrderItems makes each level-0 line a
 * top-level item and attaches the level>0 lines after it to the item added last, so the order of
 * lines in the general order matters. Callers read the result through getLorlenixOrder once the
 * conversion returns.
 */
package com.lanvobex.resources;

import com.lorlenix.bean.Item;
import com.lorlenix.bean.OrderInfo;
import com.lorlenix.bean.Payment;
import com.renbedor.resources.pos.RenbedorException;
import com.lanvobex.bean.GeneralOrder;
import com.lanvobex.bean.PaymentCibus;
import com.elnorel.resources.ToOrderFormatUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * Builds a lorlenix OrderInfo from the general order returned by getGord(); call
 * ConvertGenToLorlenixOrder only after that order has been filled in.
 */
public class ConvertSoToLorlenixOrder extends ConvertSoOrderToGeneralOrder  
{	
	// **************************************************************************
	//		class	:	ConvertGenToLorlenixOrder
	//		what	:	get base order
	//		param	:	
	//		ret		:	
	// **************************************************************************
	public void ConvertGenToLorlenixOrder() throws RenbedorException
	{			
		// Each call starts from a fresh OrderInfo, so a second conversion replaces the first
		// result instead of merging into it.
		this.lorlenixOrder = new OrderInfo();					
		// Name, email and phone all come from the first contact only, so the contact list must
		// hold at least one entry or get(0) throws IndexOutOfBoundsException.
		this.getLorlenixOrder().setFirstName(this.getGord().getOrder_contact().get(0).getContact_firstname());			 
		this.getLorlenixOrder().setLastName(this.getGord().getOrder_contact().get(0).getContact_lastname());
		this.getLorlenixOrder().setEmail(this.getGord().getOrder_contact().get(0).getContact_email());
		
		// A city of exactly "TAW" (case-sensitive) gives order type 0 and any other city gives 2;
		// a null city throws NullPointerException here.
		if (this.getGord().getAddress().getCity().equals("TAW"))
		{
			this.getLorlenixOrder().setOrderType(0);
		}
		else
		{
			this.getLorlenixOrder().setOrderType(2);
		}
		this.getLorlenixOrder().setOuterCompOrderId(this.getGord().getOrder_source().getSource_order_id());
		this.getLorlenixOrder().setPhone(this.getGord().getOrder_contact().get(0).getContact_cellular());						
		this.getLorlenixOrder().setRemarks(this.getGord().getOrder_remark());
		this.getLorlenixOrder().setTip(Double.valueOf(this.getGord().getOrder_tip()));
		// The date and the time are formatted by two separate calls on the same delivery date and
		// joined by one space, giving the pattern "dd/MM/yyyy HH:mm".
		this.getLorlenixOrder().setArrivalTime(ToOrderFormatUtils.frmDateTime(this.getGord().getOrder_date_delivery(), "dd/MM/yyyy") + " " + ToOrderFormatUtils.frmDateTime(this.getGord().getOrder_date_delivery(), "HH:mm"));
		this.getLorlenixOrder().setDiscountSum(this.getGord().getOrder_discount());
		this.getLorlenixOrder().setDinners(this.getGord().getNum_of_dinners());
		// The delivery fields are written through getDeliveryInfo(), so this relies on the new
		// OrderInfo already carrying a delivery object.
		this.getLorlenixOrder().getDeliveryInfo().setCity(this.getGord().getAddress().getCity());
		this.getLorlenixOrder().getDeliveryInfo().setStreet(this.getGord().getAddress().getStreet());
		this.getLorlenixOrder().getDeliveryInfo().setHomeNum(this.getGord().getAddress().getHouse_number());
		this.getLorlenixOrder().getDeliveryInfo().setFloor(this.getGord().getAddress().getFloor_num());
		this.getLorlenixOrder().getDeliveryInfo().setAppatrtment(this.getGord().getAddress().getAppartment());
		this.getLorlenixOrder().getDeliveryInfo().setDeliveryCost(Double.valueOf(this.getGord().getDelivery_fee()));
		// Address remark and order remark are joined with a space; a missing one is left blank.
		this.getLorlenixOrder().getDeliveryInfo().setDeliveryRemarks(ToOrderFormatUtils.frmString(this.getGord().getAddress().getAddress_remark()) + " " + ToOrderFormatUtils.frmString(this.getGord().getOrder_remark()));		
		// Items are built before payments, so when getOrderItems throws on a non-numeric code the
		// payments are never set.
		this.getLorlenixOrder().setItems(this.getOrderItems(this.getGord()));
		this.getLorlenixOrder().setPayments(this.getPaymentList(this.getGord()));
			
	}
	
	// **************************************************************************
	//		class	:	getPaymentList
	//		what	:	get general order payments and convert to lorlenix one 
	//		param	:	gen_ord
	//		ret		:	LinkedList<Payment> - lorlenix's
	// **************************************************************************
	private List<Payment> getPaymentList(GeneralOrder gen_ord)
	{
		// Builds one lorlenix payment per general payment, in the same order. The three checks
		// below run one after another, so a later match overwrites the type set by an earlier one,
		// and a payment that matches none of them gets no type here.
		List<Payment> bee_payment_list = new LinkedList<Payment>();
		Payment bee_payment;
		Integer payment_type;
		
		for(com.lanvobex.bean.Payment genord_pay : gen_ord.getPayments() )
		{
			bee_payment = new Payment();
			bee_payment.setPaymentSum(Double.valueOf(genord_pay.getAmount()));
			if ( genord_pay.getPayment_id() == 3 )
			{ 
				payment_type = Integer.valueOf("1");	  // 1 = credit card
				bee_payment.setPaymentType(payment_type);
				// An empty card number changes the type from 1 to 6 and copies no card fields; a
				// null number fails this test and goes to the branch that copies the card fields.
				if ( "".equals(genord_pay.getPayment_card_dets().getCc_number()) )
				{
				payment_type = Integer.valueOf("6");
				bee_payment.setPaymentType(payment_type);
				}
				else
				{
					bee_payment.setCreditCard(genord_pay.getPayment_card_dets().getCc_number());
					// Slashes are removed from the expiry, so "12/27" becomes "1227".
					bee_payment.setCreditCardTokef(genord_pay.getPayment_card_dets().getCc_exp().replace("/", ""));
					bee_payment.setCreditCardCvv(genord_pay.getPayment_card_dets().getCc_cvv());
					bee_payment.setCreditCardHolderID(genord_pay.getPayment_card_dets().getCc_owner_id());
				}
			}
			if ( genord_pay.getPayment_id() == 1)
			{
				payment_type = Integer.valueOf("2");	  // 2 = cash
				bee_payment.setPaymentType(payment_type);
			}
			// This check runs last, so a PaymentCibus gets type 38 even when its payment id also
			// matched 3 or 1.
			if ( genord_pay instanceof PaymentCibus )
			{
				payment_type = Integer.valueOf("38");
				bee_payment.setPaymentType(payment_type);
			}
		
			bee_payment_list.add(bee_payment);
		}
			
		return  bee_payment_list;		
	}

	// **************************************************************************
	//		class	:	getOrderItems
	//		what	:	get all items and convert to lorlenix items
	//		param	:	gen_ord 
	//		ret		:	LinkedList<Item>
	// **************************************************************************
	private List<Item> getOrderItems(GeneralOrder gen_ord) throws RenbedorException
	{
		// Walks the order lines in order. A level-0 line becomes a new top-level item, and a
		// level>0 line is attached to the item added last as a topping, as a sub-item, or only as
		// text in that item's remarks.
		List<Item> lorlenix_item_list = new LinkedList<Item>();					
		Item lorlenix_item;
		Item lorlenix_topping ;
		String item_code = "";
		String item_type = "";
		String cur_rems =  "";
		// Holds the code of the last top-level line, or the marker text once a marker line has
		// been seen, and carries over from one loop pass to the next.
		String main_item_code = "";
		
		for(com.lanvobex.bean.OrderItem itm : gen_ord.getOrder_items() )
		{
			lorlenix_item = new Item();
			// Both objects are created on every pass, and the line's level decides which one is
			// used.
			lorlenix_topping = new Item();
			item_code = itm.getItem_pos_id();
			item_type = "";
			
			try 
			{				
				// A code such as "123|t" gives item_code "123" and item_type "t". Everything after
				// the first '|' goes into item_type, so "123|x|t" gives "x|t", which still counts
				// as type t.
				if (item_code.contains("|"))
				{
					item_code.split("|");
					item_type = item_code.substring(item_code.indexOf("|") + 1);
					item_code = item_code.substring(0, item_code.indexOf("|"));					
				}
				
				// A line whose code contains the marker text is not converted; it only sets
				// main_item_code.
				if (item_code.contains("וירטואלי"))
				{
					main_item_code = "וירטואלי";
					continue;
				}
				
				int itm_lvl = itm.getItem_level();
				
				// Right after a marker line this branch is skipped, so the next line is added as a
				// top-level item whatever its level, and its own code then replaces the marker.
				if ((itm_lvl > 0) && (main_item_code != "וירטואלי"))
				{
					lorlenix_topping.setNetId(Integer.parseInt(item_code));
					lorlenix_topping.setBelongTo("");
					lorlenix_topping.setItemName(itm.getItem_name());
					// The quantity is cut to an int, so 2.9 becomes 2, and the price is the unit
					// price times that int: 12.5 × 2 = 25.0.
					lorlenix_topping.setQuantity(Double.valueOf(itm.getItem_qty()).intValue());
					lorlenix_topping.setRemarks(itm.getItem_comment());
					lorlenix_topping.setUnitPrice(Double.valueOf(itm.getItem_price()));
					lorlenix_topping.setPrice(lorlenix_topping.getUnitPrice() * lorlenix_topping.getQuantity());
					// "c" is tested before "t", so a type of "ct" only appends the line's name to
					// the parent's remarks, after a space, and adds no topping.
					if ( item_type.contains("c") )
					{
						// Every attach step uses the last element of the list, so a level>0 line
						// needs at least one top-level line before it or get(size()-1) throws
						// IndexOutOfBoundsException.
						cur_rems = lorlenix_item_list.get(lorlenix_item_list.size()-1).getRemarks();
						lorlenix_item_list.get(lorlenix_item_list.size()-1).setRemarks(cur_rems + " "  + lorlenix_topping.getItemName());
						continue;
					}
					if ( item_type.contains("t") )
					{
						lorlenix_item_list.get(lorlenix_item_list.size()-1).getToppings().add(lorlenix_topping);
					}
					else
					{
						// Any type without 'c' or 't', including the empty type of a code that has
						// no '|', makes the line a sub-item.
						lorlenix_item_list.get(lorlenix_item_list.size()-1).getSubItems().add(lorlenix_topping);
					}

					continue;
				}
				
				lorlenix_item.setBelongTo("");
				lorlenix_item.setBillRemarks("");
				lorlenix_item.setItemName(itm.getItem_name());
				lorlenix_item.setNetId(Integer.parseInt(item_code));
				lorlenix_item.setQuantity(Double.valueOf(itm.getItem_qty()).intValue());
				lorlenix_item.setRemarks(itm.getItem_comment());
				lorlenix_item.setUnitPrice(Double.valueOf(itm.getItem_price()));
				lorlenix_item.setPrice(lorlenix_item.getUnitPrice() * lorlenix_item.getQuantity());
				// Recording the code here is what lets the level>0 lines that follow attach to
				// this item instead of being promoted.
				main_item_code = item_code;				
				lorlenix_item_list.add(lorlenix_item);
				
			} catch (NumberFormatException ex)
			{ 
				// Any NumberFormatException raised in the try block is rethrown with the line's
				// source id and name, and the items converted so far are discarded with the list.
				throw new RenbedorException(new com.renbedor.resources.pos.Error(com.renbedor.resources.pos.Error.ERROR_POS_MISSING_ITEM_NUMBER,
					       "Pos item id isn't numeric " + itm.getItem_source_id() + "|" + itm.getItem_name())) ;
			} 									
						
		}
		// The list is empty when the order has no lines or only marker lines.
		return lorlenix_item_list;
	}

	/**
	 * Returns null until ConvertGenToLorlenixOrder has run or setLorlenixOrder has been called.
	 */
	public OrderInfo getLorlenixOrder() {
		return lorlenixOrder;
	}

	public void setLorlenixOrder(OrderInfo lorlenixOrder) {
		this.lorlenixOrder = lorlenixOrder;
	}	

	private OrderInfo lorlenixOrder;
}
