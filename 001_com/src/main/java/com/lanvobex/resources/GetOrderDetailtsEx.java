/*
 * Gives the same per-part getter contract for a source order type O, with a few changes. The item
 * getter also receives a Locale and a currency string, the payment getter receives the order's
 * currency, and a tip getter is added. Money values such as fee, discount, tip and total are
 * returned as Strings.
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
import com.lanvobex.bean.RestPosParams;
import com.wix.restaurants.i18n.Locale;

import java.util.Date;
import java.util.List;

public interface GetOrderDetailtsEx<O> {
	
	public String getOrderId();
	
	public Address getOrderAddress(O bord);
		
	public Date getOrderDateDeliveryTime(O bord);	
	
	public List<OrderContact> getOrderContacts(O bord);

	/**
	 * Each order line is built with a Locale and a currency string supplied by the caller.
	 */
	public List<OrderItem> getOrderItems( O bord, Locale l , String currency);
	
	public OrderLog getOrderLog(O bord);
	
	public OrderRestaurant getOrderRestaurant(O bord) throws Exception;
	
	public String getToOrderRestCode(String rest_id) throws Exception;

	public OrderSource getOrderSource(O bord);
	
	public OrderStatus getOrderStatus(O bord);
	
	/**
	 * The caller passes the order's currency alongside the order.
	 */
	public List<Payment> getOrderPayment(O bord, String bord_currency);
	
	public String getOrderDeliveryFee(O bord);		
		
	public String getOrderDiscount(O bord);
	
	/**
	 * Tip is returned as a String, like the other money amounts.
	 */
	public String getOrderTip(O bord); 
		
	public String getOrderTotal(O bord);
	
	public String getOrderComment(O bord);	

	public RestPosParams getRestPosParams(O bord);	
	
	public int getNumOfDinners(O bord);
	
}
