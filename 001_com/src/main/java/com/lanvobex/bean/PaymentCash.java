/*
 * Cash payment type that adds no fields to Payment.
 */
package com.lanvobex.bean;

public class PaymentCash extends Payment {

	public PaymentCash() {
	}

	public void pay(){
		//NOT IMPLEMENTED
	}
}
