/*
 * Describes an order status by numeric id, description and remark, plus the id and name of whoever
 * changed it; the no-argument constructor leaves the id at 0 and the strings null.
 */
package com.lanvobex.bean;

public class OrderStatus {

	private int status_id;
	private String status_description;
	private String status_remark;
	private String changed_by_id;
	private String changed_by_name;


	public OrderStatus() {

	}

	/**
	 * After the int come four Strings in the order description, remark, changer id, changer name;
	 * swapping any two of them compiles.
	 */
	public OrderStatus(int status_id, String status_description,
			String status_remark, String changed_by_id,
			String changed_by_name) {
		super();
		this.status_id = status_id;
		this.status_description = status_description;
		this.status_remark = status_remark;
		this.changed_by_id = changed_by_id;
		this.changed_by_name = changed_by_name;
	}

	/**
	 * Named in camelCase, unlike the other accessors, so JavaBeans-based tools see the property as
	 * statusId while the field stays status_id.
	 */
	public int getStatusId() {
		return status_id;
	}

	public void setStatusId(int status_id) {
		this.status_id = status_id;
	}

	public String getStatus_description() {
		return status_description;
	}

	public void setStatus_description(String status_description) {
		this.status_description = status_description;
	}

	public String getStatus_remark() {
		return status_remark;
	}

	public void setStatus_remark(String status_remark) {
		this.status_remark = status_remark;
	}

	public String getChanged_by_id() {
		return changed_by_id;
	}

	public void setChanged_by_id(String changed_by_id) {
		this.changed_by_id = changed_by_id;
	}

	public String getChanged_by_name() {
		return changed_by_name;
	}

	public void setChanged_by_name(String changed_by_name) {
		this.changed_by_name = changed_by_name;
	}


}
