/*
 * One payment of an order; its amount is a String, unlike the Double prices of the lines, and its
 * card starts as an empty CreditCard.
 */
package com.calsadex.bean;

public class Payment {

	private String type;
	private String amount;
	private CreditCard card = new CreditCard();

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public CreditCard getCard() {
		return card;
	}

	public void setCard(CreditCard card) {
		this.card = card;
	}

}
