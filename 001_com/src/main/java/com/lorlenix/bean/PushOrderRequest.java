/*
 * Pairs a branch id with order details. orderInfo starts as a new OrderInfo, so getOrderInfo is
 * non-null unless it is set to null.
 */
package com.lorlenix.bean;

public class PushOrderRequest
{

	private String branchId;
	private OrderInfo orderInfo = new OrderInfo();
	
	 public String getBranchId()
	{
		return branchId;
	}
	 
	public void setBranchId(String branchId)
	{
		this.branchId = branchId;
	}
	
	public OrderInfo getOrderInfo()
	{
		return orderInfo;
	}
	
	public void setOrderInfo(OrderInfo orderInfo)
	{
		this.orderInfo = orderInfo;
	}	
	 
}
