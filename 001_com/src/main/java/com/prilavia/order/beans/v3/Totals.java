/*
 * Amounts are strings, not numbers, so callers parse them and must handle null or non-numeric text
 * themselves.
 */
package com.prilavia.order.beans.v3;

/**
 * The order's totals, as strings.
 */
public class Totals	{
	private String delivery;
	private String tip;
	private String discount;
	private String total;

	public String getDelivery() {
		return delivery;
	}
	public String getTip() {
		return tip;
	}
	public String getDiscount() {
		return discount;
	}
	public String getTotal() {
		return total;
	}
}
