/*
 * Mutable holder of a payment's card; Payment creates one by default, so a payment's card is
 * non-null until setCard replaces it.
 */
package com.calsadex.bean;

public class CreditCard {

	private String number;
	/**
	 * Boxed Integers, so an unset month or year reads as null rather than 0; no range is checked
	 * for either.
	 */
	private Integer expireMonth;
	private Integer expireYear;
	private String csc;
	private String holderId;
	private String holderName;

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public Integer getExpireMonth() {
		return expireMonth;
	}

	public void setExpireMonth(Integer expireMonth) {
		this.expireMonth = expireMonth;
	}

	public Integer getExpireYear() {
		return expireYear;
	}

	public void setExpireYear(Integer expireYear) {
		this.expireYear = expireYear;
	}

	public String getCsc() {
		return csc;
	}

	public void setCsc(String csc) {
		this.csc = csc;
	}

	public String getHolderId() {
		return holderId;
	}

	public void setHolderId(String holderId) {
		this.holderId = holderId;
	}

	public String getHolderName() {
		return holderName;
	}

	public void setHolderName(String holderName) {
		this.holderName = holderName;
	}

}
