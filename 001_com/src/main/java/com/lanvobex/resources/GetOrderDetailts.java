/*
 * Declares, for a source order type O, one getter for each part of an order. Each getter reads
 * that part from an O and returns a shared lanvobex bean or a plain value, so a converter can
 * build a general order field by field. Fee, discount and total come back as Strings, and the two
 * restaurant lookups may throw checked exceptions.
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

import java.util.Date;
import java.util.List;

public interface GetOrderDetailts<O> {
	
	/**
	 * This is the only getter without an O parameter, so the id cannot come from a passed-in
	 * order.
	 */
	public String getOrderId();
	
	public Address getOrderAddress(O bord);
		
	public Date getOrderDateDeliveryTime(O bord);	
	
	public List<OrderContact> getOrderContacts(O bord);

	public List<OrderItem> getOrderItems(O bord);
	
	public OrderLog getOrderLog(O bord);
	
	public OrderRestaurant getOrderRestaurant(O bord) throws Exception;
	
	/**
	 * Takes a restaurant id string instead of an O and returns a String code.
	 */
	public String getToOrderRestCode(String rest_id) throws Exception;

	public OrderSource getOrderSource(O bord);
	
	public OrderStatus getOrderStatus(O bord);
	
	public List<Payment> getOrderPayment(O bord);
	
	public String getOrderDeliveryFee(O bord);		
		
	public String getOrderDiscount(O bord);
		
	public String getOrderTotal(O bord);
	
	public String getOrderComment(O bord);	

	public RestPosParams getRestPosParams(O bord);	
	
	public int getNumOfDinners(O bord);
	
}
