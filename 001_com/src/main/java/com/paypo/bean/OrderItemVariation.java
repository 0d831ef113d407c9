package com.paypo.bean;

import java.util.LinkedList;
import java.util.List;

/**
 * Toppings of an order item.
 */
public class OrderItemVariation {

	private List<OrderItem> items = new LinkedList<OrderItem>();

	public List<OrderItem> getItems() {
		return items;
	}

}
