/*
 * Gives the per-part getter contract for a source order type O in which only the item getter,
 * getOrderItemsV3, takes a SoMenuMap. Discount and tip read from the order alone. Money amounts
 * come back as Strings, and the restaurant lookups may throw checked exceptions.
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
import com.prilavia.order.beans.SoMenuMap;

import java.util.Date;
import java.util.List;

public interface GetOrderDetailtsExV3<O> {
	
	public String getOrderId();
	
	public Address getOrderAddress(O bord);
		
	public Date getOrderDateDeliveryTime(O bord);	
	
	public List<OrderContact> getOrderContacts(O bord);

	/**
	 * This is the only method in this contract that takes a SoMenuMap alongside the order.
	 */
	public List<OrderItem> getOrderItemsV3( O bord, SoMenuMap m );
			
	public OrderLog getOrderLog(O bord);
	
	public OrderRestaurant getOrderRestaurant(O bord) throws Exception;
	
	public String getToOrderRestCode(String rest_id) throws Exception;

	public OrderSource getOrderSource(O bord);
	
	public OrderStatus getOrderStatus(O bord);
	
	public List<Payment> getOrderPayment(O bord);
	
	public String getOrderDeliveryFee(O bord);		
		
	public String getOrderDiscount(O bord);
	
	public String getOrderTip(O bord); 
		
	public String getOrderTotal(O bord);
	
	public String getOrderComment(O bord);	

	public RestPosParams getRestPosParams(O bord);	
	
	public int getNumOfDinners(O bord);
	
}
