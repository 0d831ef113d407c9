/*
 * Mutable holder for one payment: a type, an amount, a display name, card fields and a remark. The
 * constructor sets the amount to 0.0 and the card strings to empty. Name and remark start empty
 * through their initializers, while the type starts null. Setters store whatever they are given
 * without checks, so any field, including those defaults, can be set to null.
 */
package com.lorlenix.bean;

public class Payment
  {

	/**
	 * Stays null until set, so callers that unbox getPaymentType must handle null.
	 */
	private Integer paymentType;
	private Double paymentSum;
	/**
	 * The field starts with a capital letter, but its accessors follow the usual
	 * getPaymentName/setPaymentName form.
	 */
	private String PaymentName = "";
	private String creditCard;
	private String creditCardTokef;
	private String creditCardCvv;
	private String creditCardHolderID;
	private String paymentRemark = "";

	public Payment()
	{
		paymentSum = 0.0;
		creditCard = "";
		creditCardCvv = "";
		creditCardHolderID = "";
		creditCardTokef = "";
	}
	
	public Integer getPaymentType()
	{
		return paymentType;
	}

	public void setPaymentType(Integer paymentType)
	{
		this.paymentType = paymentType;
	}

	public Double getPaymentSum()
	{
		return paymentSum;
	}

	public void setPaymentSum(Double paymentSum)
	{
		this.paymentSum = paymentSum;
	}

	public String getPaymentName()
	{
		return PaymentName;
	}

	public void setPaymentName(String PaymentName)
	{
		this.PaymentName = PaymentName;
	}

	public String getCreditCard()
	{
		return creditCard;
	}

	public void setCreditCard(String creditCard)
	{
		this.creditCard = creditCard;
	}

	public String getCreditCardTokef()
	{
		return creditCardTokef;
	}

	public void setCreditCardTokef(String creditCardTokef)
	{
		this.creditCardTokef = creditCardTokef;
	}

	public String getCreditCardCvv()
	{
		return creditCardCvv;
	}

	public void setCreditCardCvv(String creditCardCvv)
	{
		this.creditCardCvv = creditCardCvv;
	}

	public String getCreditCardHolderID()
	{
		return creditCardHolderID;
	}

	public void setCreditCardHolderID(String creditCardHolderID)
	{
		this.creditCardHolderID = creditCardHolderID;
	}

	public String getPaymentRemark()
	{
		return paymentRemark;
	}

	public void setPaymentRemark(String paymentRemark)
	{
		this.paymentRemark = paymentRemark;
	}

  }
