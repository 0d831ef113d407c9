/*
 * Extends Payment with a card number and a uid. Its static payment_id and payment_name are
 * class-wide and separate from the inherited instance id.
 */
package com.lanvobex.bean;

public class PaymentGoodi extends Payment {
	
	static int payment_id = 6;
    static String payment_name = "Goodi";
    
	private String goodiCardNum = "";
	private String goodiUid = "";
	

	public void pay() {
		
	}

	public String getGoodiCardNum() {
		return goodiCardNum;
	}

	public void setGoodiCardNum(String goodiCardNum) {
		this.goodiCardNum = goodiCardNum;
	}

}
