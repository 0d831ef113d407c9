/*
 * Extends Payment with a company id, a card number and an order id, each defaulting to the empty
 * string rather than null.
 */
package com.lanvobex.bean;

public class PaymentCibus extends Payment{

	private String cibusCompanyId = "" ;
	private String cibusCardNum  = "" ;
	private String cibusOrderId = "";

	public PaymentCibus() {
	}

	/**
	 * Leaves the company id and card number as empty strings; only the inherited id, type and
	 * amount are set.
	 */
	public PaymentCibus(int payment_id , String paymentType , String cibusAmount) {
		super(payment_id,paymentType,cibusAmount);
	}
	
	public PaymentCibus(int payment_id , String paymentType , String cibusAmount , String cibusCompanyId , String cibusCardNum) {
		super(payment_id,paymentType,cibusAmount);
		this.cibusCompanyId = cibusCompanyId;
		this.cibusCardNum = cibusCardNum;
	}

	public String getCibusCompanyId() {
		return cibusCompanyId;
	}

	public void setCibusCompanyId(String cibusCompanyId) {
		this.cibusCompanyId = cibusCompanyId;
	}

	public String getCibusCardNum() {
		return cibusCardNum;
	}

	public void setCibusCardNum(String cibusCardNum) {
		this.cibusCardNum = cibusCardNum;
	}

	public void pay() {

	}

}
