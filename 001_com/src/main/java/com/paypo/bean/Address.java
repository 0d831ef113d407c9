/*
 * Parts of the delivery address of a PaypoOrder. The order creates one and has no setter for it,
 * so these setters fill that instance in place; every part, house number included, is an unchecked
 * string.
 */
package com.paypo.bean;

public class Address {

	private String city;
	private String street;
	private String number;
	private String entrance;
	private String floor;
	private String apt;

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

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getEntrance() {
		return entrance;
	}

	public void setEntrance(String entrance) {
		this.entrance = entrance;
	}

	public String getFloor() {
		return floor;
	}

	public void setFloor(String floor) {
		this.floor = floor;
	}

	public String getApt() {
		return apt;
	}

	public void setApt(String apt) {
		this.apt = apt;
	}

}
