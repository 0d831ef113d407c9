/*
 * Getters only, with no setters or constructor, so whatever builds it sets the private fields
 * directly; a part it does not set stays null.
 */
package com.prilavia.order.beans.v3;

/**
 * The delivery address, with what the courier does on arrival.
 */
public class Address	{
	private String city;
	private String street;
	private String streetNumber;
	private String entrance;
	private String floor;
	private String apt;
	/**
	 * Free text, like the comment; no values are checked.
	 */
	private String onArrival;
	private String comment;

	public String getCity() {
		return city;
	}
	public String getStreet() {
		return street;
	}
	public String getStreetNumber() {
		return streetNumber;
	}
	public String getEntrance() {
		return entrance;
	}
	public String getFloor() {
		return floor;
	}
	public String getApt() {
		return apt;
	}
	public String getOnArrival() {
		return onArrival;
	}
	public String getComment() {
		return comment;
	}
}
