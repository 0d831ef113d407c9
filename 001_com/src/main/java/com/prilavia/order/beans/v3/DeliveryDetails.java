package com.prilavia.order.beans.v3;

/**
 * Delivery details of a fulfillment: where the order goes.
 */
public class DeliveryDetails	{
	private Address address;

	public Address getAddress() {
		return address;
	}
}
