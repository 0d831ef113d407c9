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
     * The copy keeps only creditClientId. The inherited id, type and amount go back to their
     * defaults.
     */
    @Override
    public Object clone() {
        return new PaymentClientCredit(this.creditClientId);
    }
}
