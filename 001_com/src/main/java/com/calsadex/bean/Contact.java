/*
 * Mutable holder of an order's contact name and phone; every field starts null and the setters
 * store what they are given without checks.
 */
package com.calsadex.bean;

public class Contact {

	private String firstName;
	private String lastName;
	private String phone;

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

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

}
