/*
 * Holds two ticket strings and a worker number as a mutable bean. The no-argument constructor
 * starts them as empty strings and worker 1, while the three-argument constructor stores whatever
 * it is given, nulls included.
 */
package com.calsadex.bean;

public class PrestoParams {
	private String costicket;
	private String crediticket;
	private Integer worker;

	public PrestoParams() {
		this.costicket = "";
		this.crediticket = "";
		this.worker = 1;
	}
	
	public PrestoParams(String costicket,String crediticket,Integer worker) {
		this.costicket = costicket;
		this.crediticket = crediticket;
		this.worker = worker;
	}
	
	public String getCosticket() {
		return costicket;
	}

	public void setCosticket(String costicket) {
		this.costicket = costicket;
	}

	public String getCrediticket() {
		return crediticket;
	}

	public void setCrediticket(String crediticket) {
		this.crediticket = crediticket;
	}

	public Integer getWorker() {
		return worker;
	}

	public void setWorker(Integer worker) {
		this.worker = worker;
	}

}
