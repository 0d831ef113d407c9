/*
 * Maps the general order returned by the inherited getGord() onto a PaypoOrder.
 * convertGenToPaypoOrder copies the customer, delivery type, address and fee, fills items and
 * payments through the two private builders, and sets status 0. Money strings become integers by
 * removing the decimal point, so "25.90" becomes 2590. Item lines arrive flat, with item_level
 * above zero marking toppings of the preceding top-level item, and getOrderItems regroups them
 * into variations.
 */
package com.lanvobex.resources;

import com.renbedor.resources.pos.Error;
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

	private PaypoOrder paypoOrder;
	
	/**
	 * The customer's name and cellular number come from the first contact. A city of "TAW" means
	 * pickup and any other city means delivery; the address is copied in both cases.
	 */
	public void convertGenToPaypoOrder() throws RenbedorException{
		paypoOrder = new PaypoOrder();
		
		getPaypoOrder().getCustomer().setFirstName(getGord().getOrder_contact().get(0).getContact_firstname());
		getPaypoOrder().getCustomer().setLastName(getGord().getOrder_contact().get(0).getContact_lastname());
		if (getGord().getAddress().getCity().equals("TAW")){
			getPaypoOrder().setDeliveryType("pickup");
		}
		else
		{
			getPaypoOrder().setDeliveryType("delivery");
		}
		getPaypoOrder().setId(getGord().getOrder_source().getSource_order_id()); 
		getPaypoOrder().getCustomer().setPhone(getGord().getOrder_contact().get(0).getContact_cellular());
		// The created date is the delivery time in epoch seconds, its milliseconds divided by
		// 1000.
		getPaypoOrder().setCreatedDate(getGord().getOrder_date_delivery().getTime()/1000);
		getPaypoOrder().getAddress().setCity(getGord().getAddress().getCity());
		getPaypoOrder().getAddress().setStreet(getGord().getAddress().getStreet());
		getPaypoOrder().getAddress().setNumber(getGord().getAddress().getHouse_number());
		getPaypoOrder().getAddress().setEntrance(getGord().getAddress().getEntrance());
		getPaypoOrder().getAddress().setFloor(getGord().getAddress().getFloor_num());
		getPaypoOrder().getAddress().setApt(getGord().getAddress().getAppartment());
		getPaypoOrder().setDeliveryFee(Double.valueOf(getGord().getDelivery_fee().replace(".", "")));
		// Joins the address remark and the order remark with a single space.
		getPaypoOrder().setComments(getGord().getAddress().getAddress_remark() + " " + getGord().getOrder_remark());
		getPaypoOrder().setItems(getOrderItems(getGord()));
		getPaypoOrder().setPayments(getPaymentList(getGord()));
		getPaypoOrder().setStatus(Integer.valueOf("0"));
	}
	
	/**
	 * Payment id 3 maps to credit_card with no card suffix or transaction id, and id 1 maps to
	 * cash; other ids get no type. A non-empty order discount is added as a separate discount
	 * payment, with its decimal point removed.
	 */
	private List<OrderPayment> getPaymentList(GeneralOrder gen_ord){
		List<OrderPayment> paypo_payment_list = new LinkedList<OrderPayment>();
		//Build Payment structure...

		for (Payment genord_pay :gen_ord.getPayments()){
			OrderPayment paypo_payment = new OrderPayment();
			paypo_payment.setAmount(Integer.valueOf(genord_pay.getAmount().replace(".", "")));

			if (genord_pay.getPayment_id() == 3){
				paypo_payment.setCardSuffix(null);
				paypo_payment.setTransactionId(null);
				paypo_payment.setType("credit_card");
			}
			
			if (genord_pay.getPayment_id() == 1){
				paypo_payment.setType("cash");
			}
			paypo_payment_list.add(paypo_payment);
		}	
		//Add discount to payment list
		if(!gen_ord.getOrder_discount().isEmpty()){
			OrderPayment paypo_payment = new OrderPayment();
			paypo_payment.setAmount(Integer.valueOf(gen_ord.getOrder_discount().replace(".", "")));
			paypo_payment.setType("discount");
			paypo_payment_list.add(paypo_payment);
		}
			
		return paypo_payment_list;
	}

	/**
	 * Toppings collect in paypo_topping until the next top-level line arrives. They are then
	 * wrapped in one variation and set on the last item already in the list before the new item is
	 * added. Example: A, t1, t2, B gives A with one variation holding t1 and t2, followed by B.
	 */
	private List<OrderItem> getOrderItems(GeneralOrder gen_ord) throws RenbedorException{
		
		List<OrderItem> paypo_item_list = new LinkedList<OrderItem>();
		List<OrderItemVariation> paypo_var_list = new LinkedList<OrderItemVariation>();
		String item_code = "";
		String item_type = "";
		OrderItemVariation paypo_topping = new OrderItemVariation();

		for (com.lanvobex.bean.OrderItem itm : gen_ord.getOrder_items()){
			OrderItem paypo_item = new OrderItem();
			item_code = itm.getItem_pos_id();
			item_type = "";
			int itm_lvl = itm.getItem_level();
				try {
					// Id, price and quantity are all parsed as integers; any parsing failure is
					// reported as a non-numeric item id.
					paypo_item.setId(Integer.valueOf(itm.getItem_pos_id()));
					paypo_item.setName(itm.getItem_name());
					paypo_item.setPrice(Integer.valueOf(itm.getItem_price().replace(".", "")));
					paypo_item.setQuantity(Integer.valueOf(itm.getItem_qty()));
					paypo_item.setRemarks(itm.getItem_comment());
					if (itm_lvl > 0){
						paypo_topping.getItems().add(paypo_item);
					}else{
						// attach the collected toppings to the previous top-level item
						if (!paypo_topping.getItems().isEmpty()){
							paypo_var_list.add(paypo_topping);	
							paypo_item_list.get(paypo_item_list.size() - 1).setVariations(paypo_var_list);
							paypo_topping = new OrderItemVariation();
							paypo_var_list = new LinkedList<OrderItemVariation>();
						}
						paypo_item_list.add(paypo_item);
					}
				}catch (NumberFormatException ex){
					throw new RenbedorException(new Error(Error.ERROR_POS_MISSING_ITEM_NUMBER,"Pos item id isn't numeric " + itm.getItem_source_id() +"|" + itm.getItem_name()));
				}
			}
			// Toppings after the last top-level item are attached here, because no later top-level
			// line triggers the in-loop step.
			if (!paypo_topping.getItems().isEmpty()){
				paypo_var_list.add(paypo_topping);	
				paypo_item_list.get(paypo_item_list.size() - 1).setVariations(paypo_var_list);
			}
		return paypo_item_list;
	}
	
	public PaypoOrder getPaypoOrder() {
		return paypoOrder;
	}

	public void setPaypoOrder(PaypoOrder paypoOrder) {
		this.paypoOrder = paypoOrder;
	}
}
