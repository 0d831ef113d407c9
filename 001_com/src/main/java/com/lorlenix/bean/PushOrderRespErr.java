package com.lorlenix.bean;

/**
 * The order centre's answer to a push: whether it took the order, and why not.
 */
public class PushOrderRespErr {

	private Boolean result;
	private String message;

	public Boolean getResult() {
		return result;
	}

	public void setResult(Boolean result) {
		this.result = result;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
