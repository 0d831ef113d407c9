/*
 * Converts the general order held by the V3 parent into a lorlenix OrderInfo stored in
 * lorlenixOrder. ConvertGenToLorlenixOrder creates that OrderInfo, copies the header, contact and
 * delivery fields, then asks getOrderItems for the item tree and getPaymentList for the payments.
 * getOrderItems relies on the line order: each level>0 line is hung on the top-level item added
 * just before it. The parent must already have filled getGord() before conversion, and the result
 * is read back through getLorlenixOrder.
 */
package com.lanvobex.resources;

import com.lorlenix.bean.Item;
import com.lorlenix.bean.OrderInfo;
import com.lorlenix.bean.Payment;
import com.renbedor.resources.pos.RenbedorException;
import com.lanvobex.bean.GeneralOrder;
import com.lanvobex.bean.PaymentCibus;
import com.prilavia.resources.ConvertSoV3OrderToGeneralOrder;
import com.elnorel.resources.ToOrderFormatUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * Same conversion as ConvertSoToLorlenixOrder, but the general order comes from the V3 parent class.
 */
public class ConvertSoV3ToLorlenixOrder extends ConvertSoV3OrderToGeneralOrder  
{	
	// **************************************************************************
	//		class	:	ConvertGenToLorlenixOrder
	//		what	:	get base order
	//		param	:	
	//		ret		:	
	// **************************************************************************
	public void ConvertGenToLorlenixOrder() throws RenbedorException
	{			
		// A new OrderInfo is made on every call, so nothing from an earlier conversion survives.
		this.lorlenixOrder = new OrderInfo();					
		// Only contact 0 is read; an empty contact list makes get(0) throw
		// IndexOutOfBoundsException.
		this.getLorlenixOrder().setFirstName(this.getGord().getOrder_contact().get(0).getContact_firstname());			 
		this.getLorlenixOrder().setLastName(this.getGord().getOrder_contact().get(0).getContact_lastname());
		this.getLorlenixOrder().setEmail(this.getGord().getOrder_contact().get(0).getContact_email());
		
		// Order type is 0 only for a city equal to "TAW" in exact case, otherwise 2; a null city
		// throws NullPointerException.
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
		// The delivery date is formatted twice, once as "dd/MM/yyyy" and once as "HH:mm", and the
		// two parts are joined with a single space.
		this.getLorlenixOrder().setArrivalTime(ToOrderFormatUtils.frmDateTime(this.getGord().getOrder_date_delivery(), "dd/MM/yyyy") + " " + ToOrderFormatUtils.frmDateTime(this.getGord().getOrder_date_delivery(), "HH:mm"));
		this.getLorlenixOrder().setDiscountSum(this.getGord().getOrder_discount());
		this.getLorlenixOrder().setDinners(this.getGord().getNum_of_dinners());
		// These setters write into the object returned by getDeliveryInfo(), which must already
		// exist on a fresh OrderInfo.
		this.getLorlenixOrder().getDeliveryInfo().setCity(this.getGord().getAddress().getCity());
		this.getLorlenixOrder().getDeliveryInfo().setStreet(this.getGord().getAddress().getStreet());
		this.getLorlenixOrder().getDeliveryInfo().setHomeNum(this.getGord().getAddress().getHouse_number());
		this.getLorlenixOrder().getDeliveryInfo().setFloor(this.getGord().getAddress().getFloor_num());
		this.getLorlenixOrder().getDeliveryInfo().setAppatrtment(this.getGord().getAddress().getAppartment());
		this.getLorlenixOrder().getDeliveryInfo().setDeliveryCost(Double.valueOf(this.getGord().getDelivery_fee()));
		// The address remark comes first, then one space, then the order remark, each passed
		// through frmString.
		this.getLorlenixOrder().getDeliveryInfo().setDeliveryRemarks(ToOrderFormatUtils.frmString(this.getGord().getAddress().getAddress_remark()) + " " + ToOrderFormatUtils.frmString(this.getGord().getOrder_remark()));		
		// Payments are set only after the items convert without an exception.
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
		// Converts each general payment in list order. The card, cash and PaymentCibus checks are
		// independent, so the last one that matches decides the type, and a payment matching none
		// of them gets no type here.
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
				// The type becomes 6 when the card number is the empty string, and no card data is
				// copied; a null number does not match and its card fields are copied.
				if ( "".equals(genord_pay.getPayment_card_dets().getCc_number()) )
				{
				payment_type = Integer.valueOf("6");
				bee_payment.setPaymentType(payment_type);
				}
				else
				{
					bee_payment.setCreditCard(genord_pay.getPayment_card_dets().getCc_number());
					// The expiry loses its slashes, so "08/26" is sent as "0826".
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
			// The instanceof test runs after both id tests, so type 38 overrides 1, 6 or 2 for a
			// PaymentCibus.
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
		// Builds the item tree from the flat line list. A level-0 line opens a new top-level item,
		// and each later level>0 line joins the last added item as a topping or sub-item, or only
		// adds its name to that item's remarks.
		List<Item> lorlenix_item_list = new LinkedList<Item>();					
		Item lorlenix_item;
		Item lorlenix_topping ;
		String item_code = "";
		String item_type = "";
		String cur_rems =  "";
		// Carries the last top-level code, or the marker text, from one line to the next.
		String main_item_code = "";
		
		for(com.lanvobex.bean.OrderItem itm : gen_ord.getOrder_items() )
		{
			lorlenix_item = new Item();
			// Both objects are created on every pass; the line's level decides which one is
			// filled.
			lorlenix_topping = new Item();
			item_code = itm.getItem_pos_id();
			item_type = "";
			
			try 
			{				
				// The part before the first '|' is the numeric code and the rest is the type:
				// "77|c" gives code "77" and type "c".
				if (item_code.contains("|"))
				{
					item_code.split("|");
					item_type = item_code.substring(item_code.indexOf("|") + 1);
					item_code = item_code.substring(0, item_code.indexOf("|"));					
				}
				
				// Marker lines are dropped from the output and only change main_item_code.
				if (item_code.contains("וירטואלי"))
				{
					main_item_code = "וירטואלי";
					continue;
				}
				
				int itm_lvl = itm.getItem_level();
				
				// After a marker line this test fails, so the following line is added as a
				// top-level item even if its level is above 0, and its code becomes the new
				// main_item_code.
				if ((itm_lvl > 0) && (main_item_code != "וירטואלי"))
				{
					lorlenix_topping.setNetId(Integer.parseInt(item_code));
					lorlenix_topping.setBelongTo("");
					lorlenix_topping.setItemName(itm.getItem_name());
					// The quantity is truncated to an int (3.5 gives 3), and the price is the unit
					// price times that int: 4.0 × 3 = 12.0.
					lorlenix_topping.setQuantity(Double.valueOf(itm.getItem_qty()).intValue());
					lorlenix_topping.setRemarks(itm.getItem_comment());
					lorlenix_topping.setUnitPrice(Double.valueOf(itm.getItem_price()));
					lorlenix_topping.setPrice(lorlenix_topping.getUnitPrice() * lorlenix_topping.getQuantity());
					// A type containing "c" adds only the line's name, after a space, to the
					// previous item's remarks; it wins over "t" when both letters appear.
					if ( item_type.contains("c") )
					{
						// These steps read the last list element, so a level>0 line arriving
						// before any top-level line makes get(size()-1) throw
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
						// A line whose type lacks both 'c' and 't', including a code with no '|',
						// becomes a sub-item.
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
				// Storing the code lets the lines that follow attach to this item instead of being
				// promoted to top level.
				main_item_code = item_code;				
				lorlenix_item_list.add(lorlenix_item);
				
			} catch (NumberFormatException ex)
			{ 
				// Only NumberFormatException from a non-numeric code is turned into a
				// RenbedorException.
				throw new RenbedorException(new com.renbedor.resources.pos.Error(com.renbedor.resources.pos.Error.ERROR_POS_MISSING_ITEM_NUMBER,
					       "Pos item id isn't numeric " + itm.getItem_source_id() + "|" + itm.getItem_name())) ;
			} 									
						
		}
		// An order with no lines, or only marker lines, returns an empty list.
		return lorlenix_item_list;
	}

	/**
	 * Stays null until a conversion has run or a value has been set.
	 */
	public OrderInfo getLorlenixOrder() {
		return lorlenixOrder;
	}

	public void setLorlenixOrder(OrderInfo lorlenixOrder) {
		this.lorlenixOrder = lorlenixOrder;
	}	

	private OrderInfo lorlenixOrder;
}
