/*
 * Carries one payment as an int id, a type label and an amount kept as text, plus optional detail
 * objects (payment_card_dets, payment_cibus, payment_tenbis, payment_goodi). The constructors fill
 * at most one of these, and the rest stay null.
 */
package com.lanvobex.bean;

import java.io.Serializable;

/**
 * Because the class is Serializable, each detail object it holds must be serializable too.
 * Cloneable lets Object.clone make a shallow field copy when a subclass calls super.clone().
 */
public class Payment implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;
	private int payment_id;
	private String payment_type;
	private String amount;
	private PaymentCreditCardDets payment_card_dets;
	private PaymentCibus payment_cibus;
	private PaymentTenBis payment_tenbis;
	private PaymentGoodi payment_goodi;

	public Payment() {
	}

	/**
	 * Leaves every detail reference null; PaymentCibus reaches it through super(...).
	 */
	public Payment(int payment_id, String payment_type, String amount) {
		this.amount = amount;
		this.payment_type = payment_type;
		this.payment_id = payment_id;
	}

	// cibus constructor
	public Payment(int payment_id, String payment_type, String amount, PaymentCibus payment_cibus) {
		// These constructors overload on the type of the fourth parameter, so a bare null there is
		// ambiguous with the PaymentTenBis overload and needs a cast.
		this.payment_id = payment_id;
		this.payment_type = payment_type;
		this.amount = amount;
		this.payment_cibus = payment_cibus;
	}
	
	// Ten Bis constructor
	public Payment(int payment_id, String payment_type, String amount, PaymentTenBis payment_tenbis ) {
		this.payment_id = payment_id;
		this.payment_type = payment_type;
		this.amount = amount;
		this.payment_tenbis = payment_tenbis;
	}

	public int getPayment_id() {
		return payment_id;
	}

	public void setPayment_id(int payment_id) {
		this.payment_id = payment_id;
	}

	public String getPayment_type() {
		return payment_type;
	}

	public void setPayment_type(String payment_type) {
		this.payment_type = payment_type;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public PaymentCreditCardDets getPayment_card_dets() {
		return payment_card_dets;
	}

	public void setPayment_card_dets(PaymentCreditCardDets payment_card_dets) {
		this.payment_card_dets = payment_card_dets;
	}

	public PaymentCibus getPayment_cibus() {
		return payment_cibus;
	}

	public void setPayment_cibus(PaymentCibus payment_cibus) {
		this.payment_cibus = payment_cibus;
	}


	public PaymentTenBis getPayment_tenbis() {
		return payment_tenbis;
	}

	public void setPayment_tenbis(PaymentTenBis payment_tenbis) {
		this.payment_tenbis = payment_tenbis;
	}

	public PaymentGoodi getPayment_goodi() {
		return payment_goodi;
	}

	public void setPayment_goodi(PaymentGoodi payment_goodi) {
		this.payment_goodi = payment_goodi;
	}



}
