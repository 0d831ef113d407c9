/*
 * Getters only, so its four fields are set from outside and stay null when nothing fills them.
 */
package com.prilavia.order.beans.v3;

/**
 * The customer who placed the order.
 */
public class Customer	{
	private String firstName;
	private String lastName;
	private String phone;
	private String email;

	public String getFirstName() {
		return firstName;
	}
	public String getLastName() {
		return lastName;
	}
	public String getPhone() {
		return phone;
	}
	public String getEmail() {
		return email;
	}
}
