/*
 * Customer and address are created with the order and have only getters, so they are filled in
 * place; items and payments start null and are set as whole lists.
 */
package com.paypo.bean;

import java.util.List;

/**
 * An order posted to the Paypo API.
 */
public class PaypoOrder {

	private String id;
	private String deliveryType;
	/**
	 * Boxed Long, null until set; the class stores whatever number it is given.
	 */
	private Long createdDate;
	private Customer customer = new Customer();
	private Address address = new Address();
	/**
	 * Null until set; not added to any total here.
	 */
	private Double deliveryFee;
	private String commment;
	/**
	 * Setting a list stores the caller's list itself, so later changes to it show in the order.
	 */
	private List<OrderItem> items;
	private List<OrderPayment> payments;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDeliveryType() {
		return deliveryType;
	}

	public void setDeliveryType(String deliveryType) {
		this.deliveryType = deliveryType;
	}

	public Long getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Long createdDate) {
		this.createdDate = createdDate;
	}

	public Customer getCustomer() {
		return customer;
	}

	public Address getAddress() {
		return address;
	}

	public Double getDeliveryFee() {
		return deliveryFee;
	}

	public void setDeliveryFee(Double deliveryFee) {
		this.deliveryFee = deliveryFee;
	}

	public String getCommment() {
		return commment;
	}

	public void setCommment(String commment) {
		this.commment = commment;
	}

	public List<OrderItem> getItems() {
		return items;
	}

	public void setItems(List<OrderItem> items) {
		this.items = items;
	}

	public List<OrderPayment> getPayments() {
		return payments;
	}

	public void setPayments(List<OrderPayment> payments) {
		this.payments = payments;
	}

}
