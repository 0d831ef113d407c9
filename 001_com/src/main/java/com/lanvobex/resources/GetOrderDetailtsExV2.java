/*
 * Gives the per-part getter contract for a source order type O in which the item, discount and tip
 * getters take a SoMenuMap along with the order. The other getters take the order alone. Fee,
 * discount, tip and total are returned as Strings, and the restaurant lookups may throw checked
 * exceptions.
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

public interface GetOrderDetailtsExV2<O> {
	
	public String getOrderId();
	
	public Address getOrderAddress(O bord);
		
	public Date getOrderDateDeliveryTime(O bord);	
	
	public List<OrderContact> getOrderContacts(O bord);

	/**
	 * Lines are built from the order together with a SoMenuMap supplied by the caller.
	 */
	public List<OrderItem> getOrderItemsV2( O bord, SoMenuMap m );
			
	public OrderLog getOrderLog(O bord);
	
	public OrderRestaurant getOrderRestaurant(O bord) throws Exception;
	
	public String getToOrderRestCode(String rest_id) throws Exception;

	public OrderSource getOrderSource(O bord);
	
	public OrderStatus getOrderStatus(O bord);
	
	public List<Payment> getOrderPayment(O bord);
	
	public String getOrderDeliveryFee(O bord);		
		
	/**
	 * Discount and tip are the only money getters that also receive the SoMenuMap.
	 */
	public String getOrderDiscount(O bord, SoMenuMap m);
	
	public String getOrderTip(O bord, SoMenuMap m); 
		
	public String getOrderTotal(O bord);
	
	public String getOrderComment(O bord);	

	public RestPosParams getRestPosParams(O bord);	
	
	public int getNumOfDinners(O bord);
	
}
