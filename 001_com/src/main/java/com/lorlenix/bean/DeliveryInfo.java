/*
 * Address and cost of delivery for an order pushed to the Lorlenix order centre. OrderInfo creates
 * one and offers no setter for it, so callers fill this instance in place through its setters.
 */
package com.lorlenix.bean;

public class DeliveryInfo {

	private String city;
	private String street;
	private String homeNum;
	private String floor;
	private String appatrtment;
	/**
	 * Boxed Double, null until set, beside the OrderInfo tip; the house number, floor and remarks
	 * are strings with no checks.
	 */
	private Double deliveryCost;
	private String deliveryRemarks;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getHomeNum() {
		return homeNum;
	}

	public void setHomeNum(String homeNum) {
		this.homeNum = homeNum;
	}

	public String getFloor() {
		return floor;
	}

	public void setFloor(String floor) {
		this.floor = floor;
	}

	public String getAppatrtment() {
		return appatrtment;
	}

	public void setAppatrtment(String appatrtment) {
		this.appatrtment = appatrtment;
	}

	public Double getDeliveryCost() {
		return deliveryCost;
	}

	public void setDeliveryCost(Double deliveryCost) {
		this.deliveryCost = deliveryCost;
	}

	public String getDeliveryRemarks() {
		return deliveryRemarks;
	}

	public void setDeliveryRemarks(String deliveryRemarks) {
		this.deliveryRemarks = deliveryRemarks;
	}

}
