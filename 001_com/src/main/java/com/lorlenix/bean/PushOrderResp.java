package com.lorlenix.bean;

public class PushOrderResp extends PushOrderRespErr
{
	private String orderCenterId;
	
	/**
	 * @return the orderCenterId
	 */
	public String getOrderCenterId()
	{
		return orderCenterId;
	}

	/**
	 * @param orderCenterId the orderCenterId to set
	 */
	public void setOrderCenterId(String orderCenterId)
	{
		this.orderCenterId = orderCenterId;
	}

}
