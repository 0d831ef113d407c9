/*
 * Root of the order tree: OrderItem lines hold OrderAddons children, which in turn hold
 * OrderAddsofAdds, beside the contact, delivery, order-wide charges, price and payments. All
 * fields are plain references set through setters with no checks.
 */
package com.calsadex.bean;

import java.util.List;

/**
 * A Presto order, written as JSON to the order's .bok file.
 */
public class Order {

	private String id;
	private Contact contact;
	private Delivery delivery;
	/**
	 * Starts null, unlike the children lists inside OrderItem and OrderAddons, which start empty;
	 * the setter keeps the caller's list itself, so later changes to that list show here.
	 */
	private List<OrderItem> orderItems;
	private String comment;
	private Integer takeoutPacks;
	private List<OrderCharges> orderCharges;
	/**
	 * Boxed Double, null until set; nothing here sums the lines to check it.
	 */
	private Double price;
	private List<Payment> payments;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Contact getContact() {
		return contact;
	}

	public void setContact(Contact contact) {
		this.contact = contact;
	}

	public Delivery getDelivery() {
		return delivery;
	}

	public void setDelivery(Delivery delivery) {
		this.delivery = delivery;
	}

	public List<OrderItem> getOrderItems() {
		return orderItems;
	}

	public void setOrderItems(List<OrderItem> orderItems) {
		this.orderItems = orderItems;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public Integer getTakeoutPacks() {
		return takeoutPacks;
	}

	public void setTakeoutPacks(Integer takeoutPacks) {
		this.takeoutPacks = takeoutPacks;
	}

	public List<OrderCharges> getOrderCharges() {
		return orderCharges;
	}

	public void setOrderCharges(List<OrderCharges> orderCharges) {
		this.orderCharges = orderCharges;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public List<Payment> getPayments() {
		return payments;
	}

	public void setPayments(List<Payment> payments) {
		this.payments = payments;
	}

}
