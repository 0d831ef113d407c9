/*
 * Bean for how an order is fulfilled: a type string, a promised time, an asap flag and a
 * preparation time, plus delivery, pickup and dine-in detail objects. Defaults are an empty type,
 * asap true and a preparation time of 30. The three detail getters create an empty detail object
 * on first read, so they never return null, and a null passed to a setter is replaced on the next
 * read.
 */
package com.prilavia.order.beans.v3;

import java.util.Date;

public class Fulfillment	{
	private String type = "";
	private Date promisedTime;
	private Boolean asap = true;
    private DeliveryDetails deliveryDetails;
    private PickupDetails pickupDetails;
    private DineInDetails dineInDetails;
	private Integer preparationTime = 30;
	
	
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public Date getPromisedTime() {
		return promisedTime;
	}
	public void setPromisedTime(Date promisedTime) {
		this.promisedTime = promisedTime;
	}
	public Boolean getAsap() {
		return asap;
	}
	public void setAsap(Boolean asap) {
		this.asap = asap;
	}
	public DeliveryDetails getDeliveryDetails() {
		// Because the getter creates on demand, a serializer that reads through getters emits all
		// three detail objects, empty ones included.
		if(deliveryDetails == null) deliveryDetails = new DeliveryDetails();
		return deliveryDetails;
	}
	public void setDeliveryDetails(DeliveryDetails deliveryDetails) {
		this.deliveryDetails = deliveryDetails;
	}
	public PickupDetails getPickupDetails() {
		if(pickupDetails == null) pickupDetails = new PickupDetails();
		return pickupDetails;
	}
	public void setPickupDetails(PickupDetails pickupDetails) {
		this.pickupDetails = pickupDetails;
	}
	public DineInDetails getDineInDetails() {
		if(dineInDetails == null) dineInDetails = new DineInDetails();
		return dineInDetails;
	}
	public void setDineInDetails(DineInDetails dineInDetails) {
		this.dineInDetails = dineInDetails;
	}
	public Integer getPreparationTime() {
		return preparationTime;
	}
	public void setPreparationTime(Integer preparationTime) {
		this.preparationTime = preparationTime;
	}
}
