/*
 * Payment subtype that adds a card-number string to the id, type and amount passed up to Payment;
 * the card number stays an empty string when the three-argument constructor is used.
 */
package com.lanvobex.bean;

public class PaymentTenBis extends Payment {
    private String tenbisCardNum = "";
    private String tenbisUid = "";


    public PaymentTenBis() {
    }

    public PaymentTenBis(int payment_id, String paymentType, String tenbisAmount) {
        super(payment_id, paymentType, tenbisAmount);
    }

    public PaymentTenBis(int payment_id, String paymentType, String tenbisAmount, String tenbisCardNum) {
        super(payment_id, paymentType, tenbisAmount);
        this.tenbisCardNum = tenbisCardNum;
    }

    public String getTenbisCardNum() {
        return tenbisCardNum;
    }

    public void setTenbisCardNum(String tenbisCardNum) {
        this.tenbisCardNum = tenbisCardNum;
    }
}
