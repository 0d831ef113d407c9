/*
 * Serves as the card-detail part of a Payment, reached through Payment.payment_card_dets, with a
 * public clone that copies all seven fields.
 */
package com.lanvobex.bean;

import java.io.Serializable;

/**
 * Holds raw card number, CVV and owner details as plain strings. It does not extend Payment and
 * does not implement Cloneable; it is Serializable, as the Payment that holds it.
 */
public class PaymentCreditCardDets implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cc_number;
	private String cc_card_type;
	/**
	 * Expiry is free text; no format is enforced here.
	 */
	private String cc_exp;
	private String cc_cvv;
	private String cc_owner_name;
	private String cc_owner_id;
	private String cc_owner_phone;


	public PaymentCreditCardDets() {
	}

	/**
	 * The parameter order starts with card type and then number, unlike the field order. All seven
	 * are Strings, so a swap compiles and stores values in the wrong fields.
	 */
	public PaymentCreditCardDets(String cc_card_type,String cc_number, String cc_exp,
			String cc_cvv, String cc_owner_name, String cc_owner_id,
			String cc_owner_phone) {
		super();
		this.cc_card_type = cc_card_type;
		this.cc_number = cc_number;
		this.cc_exp = cc_exp;
		this.cc_cvv = cc_cvv;
		this.cc_owner_name = cc_owner_name;
		this.cc_owner_id = cc_owner_id;
		this.cc_owner_phone = cc_owner_phone;
	}
	
    /**
     * Builds the copy through the constructor instead of super.clone(). This matters because the
     * class is not Cloneable, and Object.clone would throw CloneNotSupportedException. The
     * arguments follow the constructor's order, type before number, and the String references are
     * shared since String values cannot change.
     */
    @Override
    public Object clone() {
        return new PaymentCreditCardDets(
        		this.cc_card_type,
        		this.cc_number,
        		this.cc_exp,
        		this.cc_cvv,
        		this.cc_owner_name,
        		this.cc_owner_id,
        		this.cc_owner_phone);
    }

	public String getCc_number() {
		return cc_number;
	}


	public void setCc_number(String cc_number) {
		this.cc_number = cc_number;
	}

	public String getCc_exp() {
		return cc_exp;
	}


	public void setCc_exp(String cc_exp) {
		this.cc_exp = cc_exp;
	}


	public String getCc_cvv() {
		return cc_cvv;
	}


	public void setCc_cvv(String cc_cvv) {
		this.cc_cvv = cc_cvv;
	}


	public String getCc_owner_name() {
		return cc_owner_name;
	}


	public void setCc_owner_name(String cc_owner_name) {
		this.cc_owner_name = cc_owner_name;
	}


	public String getCc_owner_id() {
		return cc_owner_id;
	}


	public void setCc_owner_id(String cc_owner_id) {
		this.cc_owner_id = cc_owner_id;
	}


	public String getCc_owner_phone() {
		return cc_owner_phone;
	}


	public void setCc_owner_phone(String cc_owner_phone) {
		this.cc_owner_phone = cc_owner_phone;
	}

	public String getCc_card_type() {
		return cc_card_type;
	}

	public void setCc_card_type(String cc_card_type) {
		this.cc_card_type = cc_card_type;
	}

	public void pay() {

	}

}
