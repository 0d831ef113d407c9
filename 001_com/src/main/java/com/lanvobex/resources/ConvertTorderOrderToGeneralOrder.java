/*
 * Fills the GeneralOrder held in gord from a ToOrderOrder, taking each part from the per-field
 * getters the parent class provides.
 */
package com.lanvobex.resources;

import com.lanvobex.bean.GeneralOrder;
import com.elnorel.bean.ToOrderOrder;

public class ConvertTorderOrderToGeneralOrder extends GetToOrderDetailts 
{		
	/**
	 * setGord must be called first, because gord starts null and every step writes into it; the
	 * contacts are fetched twice and the second list is the one kept.
	 */
	public void ConvertTOorderToGeneralOrder(ToOrderOrder toord) throws Exception
	{
		this.getGord().setOrder_id(toord.getToorder_id());
		this.getGord().setAddress(getOrderAddress(toord));
		this.getGord().setOrder_date_delivery(getOrderDateDeliveryTime(toord));
		this.getGord().setDelivery_fee(getOrderDeliveryFee(toord));
		this.getGord().setOrder_contact(getOrderContacts(toord));
		this.getGord().setOrder_items(getOrderItems(toord));
		this.getGord().setOrder_source(getOrderSource(toord));			
		this.getGord().setOrder_contact(getOrderContacts(toord));
		this.getGord().setOrder_remark(getOrderComment(toord));
		this.getGord().setPayments(getOrderPayment(toord));
		this.getGord().setOrder_rest(getOrderRestaurant(toord));
		this.getGord().setOrder_total(getOrderTotal(toord));
	}

	public GeneralOrder getGord() {
		return gord;
	}


	public void setGord(GeneralOrder gord) {
		this.gord = gord;
	}

	/**
	 * Starts null; no code in this class creates it.
	 */
	private GeneralOrder gord;				
}
