/*
 * Mutable holder of how an order is delivered: its type, address, charge and two further fields,
 * all null until set.
 */
package com.calsadex.bean;

public class Delivery {

	private String type;
	/**
	 * Starts null because no default Address is created, so readers check it before reading its
	 * parts.
	 */
	private Address address;
	private Double charge;
	private String nummpl;
	private Integer workercode;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Address getAddress() {
		return address;
	}

	public void setAddress(Address address) {
		this.address = address;
	}

	public Double getCharge() {
		return charge;
	}

	public void setCharge(Double charge) {
		this.charge = charge;
	}

	public String getNummpl() {
		return nummpl;
	}

	public void setNummpl(String nummpl) {
		this.nummpl = nummpl;
	}

	public Integer getWorkercode() {
		return workercode;
	}

	public void setWorkercode(Integer workercode) {
		this.workercode = workercode;
	}

}
