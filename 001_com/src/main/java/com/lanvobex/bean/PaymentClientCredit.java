/*
 * Adds a credit client id to Payment, empty by default.
 */
package com.lanvobex.bean;

public class PaymentClientCredit extends Payment {
	
	
	
	private String creditClientId = "";
	

	public PaymentClientCredit() {
	}
	
	public PaymentClientCredit(String creditClientId) {
		this.creditClientId = creditClientId;
	}
	
	public String getCreditClientId() {
		return creditClientId;
	}

	public void setCreditClientId(String creditClientId) {
		this.creditClientId = creditClientId;
	}


	public void pay() {
		
	}
    /**
     * The copy keeps creditClientId and the inherited id, type and amount.
     */
    @Override
    public Object clone() {
        // Builds the copy through the constructor instead of super.clone(), so detail objects such
        // as payment_card_dets or payment_cibus are not carried over and stay null on the copy.
        PaymentClientCredit copy = new PaymentClientCredit(this.creditClientId);
        copy.setPayment_id(getPayment_id());
        copy.setPayment_type(getPayment_type());
        copy.setAmount(getAmount());
        return copy;
    }
}
