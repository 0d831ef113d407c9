package com.calsadex.bean;

/**
 * A charge on the whole order, such as its discount.
 */
public class OrderCharges {

	private Double amount;

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

}
