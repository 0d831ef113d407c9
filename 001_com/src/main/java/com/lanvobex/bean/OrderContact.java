/*
 * Seven string fields with plain accessors, filled either all at once by the full constructor or
 * one by one through setters after the empty one.
 */
package com.lanvobex.bean;

/**
 * Plain contact holder of a general order: who ordered and how to reach them.
 */
public class OrderContact {

	private String contact_firstname;
	private String contact_lastname;
	private String contact_phone;
	private String contact_cellular;
	private String contact_email;
	private String contact_fax;
	/**
	 * A string like the rest; nothing here checks its form or uniqueness.
	 */
	private String contact_id;

	/**
	 * Leaves every field null for the setters to fill.
	 */
	public OrderContact() {
	}

	/**
	 * Arguments go in field order: first name, last name, phone, cellular, email, fax, id. All are
	 * strings, so two swapped arguments compile without error and land in the wrong fields.
	 */
	public OrderContact(String contact_firstname, String contact_lastname, String contact_phone,
			String contact_cellular, String contact_email, String contact_fax, String contact_id) {
		this.contact_firstname = contact_firstname;
		this.contact_lastname = contact_lastname;
		this.contact_phone = contact_phone;
		this.contact_cellular = contact_cellular;
		this.contact_email = contact_email;
		this.contact_fax = contact_fax;
		this.contact_id = contact_id;
	}

	/**
	 * Accessor names keep the fields' underscores, as in getContact_firstname.
	 */
	public String getContact_firstname() {
		return contact_firstname;
	}

	public void setContact_firstname(String contact_firstname) {
		this.contact_firstname = contact_firstname;
	}

	public String getContact_lastname() {
		return contact_lastname;
	}

	public void setContact_lastname(String contact_lastname) {
		this.contact_lastname = contact_lastname;
	}

	public String getContact_phone() {
		return contact_phone;
	}

	public void setContact_phone(String contact_phone) {
		this.contact_phone = contact_phone;
	}

	public String getContact_cellular() {
		return contact_cellular;
	}

	public void setContact_cellular(String contact_cellular) {
		this.contact_cellular = contact_cellular;
	}

	public String getContact_email() {
		return contact_email;
	}

	public void setContact_email(String contact_email) {
		this.contact_email = contact_email;
	}

	public String getContact_fax() {
		return contact_fax;
	}

	public void setContact_fax(String contact_fax) {
		this.contact_fax = contact_fax;
	}

	public String getContact_id() {
		return contact_id;
	}

	public void setContact_id(String contact_id) {
		this.contact_id = contact_id;
	}
}
