package com.prilavia.order.beans.v3;

/**
 * One payment of the order: its amount, method and type.
 */
public class Payment	{
	private String amount;
	private String method;
	private String type;

	public String getAmount() {
		return amount;
	}
	public String getMethod() {
		return method;
	}
	public String getType() {
		return type;
	}
}
