/*
 * One payment of a PaypoOrder: its type, a Double amount, a card suffix and a transaction id, all
 * null until set; nothing here checks them against the order's total.
 */
package com.paypo.bean;

public class OrderPayment {

	private String type;
	private Double amount;
	private String cardSuffix;
	private String transactionId;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public String getCardSuffix() {
		return cardSuffix;
	}

	public void setCardSuffix(String cardSuffix) {
		this.cardSuffix = cardSuffix;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

}
