/*
 * Identifies the restaurant of an order by a source id, a local id and a name, all strings.
 */
package com.lanvobex.bean;

public class OrderRestaurant {

	private String rest_source_id;
	private String rest_local_id;
	private String rest_name;

	public OrderRestaurant() {

	}

	/**
	 * Argument order is source id, local id, name; since all three are Strings, swapping the two
	 * ids compiles and silently stores them reversed.
	 */
	public OrderRestaurant(String rest_source_id, String rest_local_id, String rest_name) {
		super();
		this.rest_source_id = rest_source_id;
		this.rest_local_id = rest_local_id;
		this.rest_name = rest_name;
	}

	public String getRest_source_id() {
		return rest_source_id;
	}

	public void setRest_source_id(String rest_source_id) {
		this.rest_source_id = rest_source_id;
	}

	public String getRest_local_id() {
		return rest_local_id;
	}

	public void setRest_local_id(String rest_local_id) {
		this.rest_local_id = rest_local_id;
	}

	public String getRest_name() {
		return rest_name;
	}

	public void setRest_name(String rest_name) {
		this.rest_name = rest_name;
	}

}
