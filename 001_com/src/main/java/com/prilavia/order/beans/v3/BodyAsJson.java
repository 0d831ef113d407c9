package com.prilavia.order.beans.v3;

/**
 * The body of an action event: the order acted on.
 */
public class BodyAsJson	{
	private Order order;

	public Order getOrder() {
		return order;
	}
}
