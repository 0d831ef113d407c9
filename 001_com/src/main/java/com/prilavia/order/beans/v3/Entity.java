/*
 * Root of a v3 order, read through getters only; its fields are set from outside.
 */
package com.prilavia.order.beans.v3;

import java.util.ArrayList;
import java.util.List;

/**
 * A v3 order: restaurant, customer, fulfillment, line items, payments and totals.
 */
public class Entity	{
	private String id;
	private String restaurantId;
	private String comment;
	private Customer customer;
	private Fulfillment fulfillment;
	/**
	 * Both lists start empty, so when nothing fills them they iterate as empty rather than fail;
	 * customer, fulfillment and totals have no default and may be null.
	 */
	private List<LineItem> lineItems = new ArrayList<LineItem>();
	private List<Payment> payments = new ArrayList<Payment>();
	private Totals totals;

	public String getId() {
		return id;
	}
	public String getRestaurantId() {
		return restaurantId;
	}
	public String getComment() {
		return comment;
	}
	public Customer getCustomer() {
		return customer;
	}
	public Fulfillment getFulfillment() {
		return fulfillment;
	}
	public List<LineItem> getLineItems() {
		return lineItems;
	}
	public List<Payment> getPayments() {
		return payments;
	}
	public Totals getTotals() {
		return totals;
	}
}
