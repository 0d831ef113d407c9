/*
 * Built empty and filled by the caller: the delivery block and the item and payment lists are
 * created with the order, so they start non-null while every scalar field starts null.
 */
package com.lorlenix.bean;

import java.util.LinkedList;
import java.util.List;

/**
 * The order pushed to the Lorlenix order centre (PushOrderRequest's orderInfo).
 */
public class OrderInfo {

	private String firstName;
	private String lastName;
	private String email;
	private String phone;
	private Integer orderType;
	private String outerCompOrderId;
	private String remarks;
	private Double tip;
	/**
	 * A free string; no time format is checked here.
	 */
	private String arrivalTime;
	/**
	 * Held as a String, unlike the Double tip, so the caller decides its text form.
	 */
	private String discountSum;
	private Integer dinners;
	/**
	 * Created here and given no setter, so delivery details are written into this instance through
	 * getDeliveryInfo.
	 */
	private DeliveryInfo deliveryInfo = new DeliveryInfo();
	private List<Item> items = new LinkedList<Item>();
	private List<Payment> payments = new LinkedList<Payment>();

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public Integer getOrderType() {
		return orderType;
	}

	public void setOrderType(Integer orderType) {
		this.orderType = orderType;
	}

	public String getOuterCompOrderId() {
		return outerCompOrderId;
	}

	public void setOuterCompOrderId(String outerCompOrderId) {
		this.outerCompOrderId = outerCompOrderId;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public Double getTip() {
		return tip;
	}

	public void setTip(Double tip) {
		this.tip = tip;
	}

	public String getArrivalTime() {
		return arrivalTime;
	}

	public void setArrivalTime(String arrivalTime) {
		this.arrivalTime = arrivalTime;
	}

	public String getDiscountSum() {
		return discountSum;
	}

	public void setDiscountSum(String discountSum) {
		this.discountSum = discountSum;
	}

	public Integer getDinners() {
		return dinners;
	}

	public void setDinners(Integer dinners) {
		this.dinners = dinners;
	}

	public DeliveryInfo getDeliveryInfo() {
		return deliveryInfo;
	}

	public List<Item> getItems() {
		return items;
	}

	/**
	 * Replaces the list itself: items added before to the old list drop out of this order, and
	 * passing null makes getItems return null.
	 */
	public void setItems(List<Item> items) {
		this.items = items;
	}

	public List<Payment> getPayments() {
		return payments;
	}

	/**
	 * Same as setItems: the list is replaced, not merged.
	 */
	public void setPayments(List<Payment> payments) {
		this.payments = payments;
	}

}
