/*
 * Records an order's origin as a numeric source id, a source name and the order's id in that
 * source, plus an enum of named source numbers.
 */
package com.lanvobex.bean;

public class OrderSource {

	private int source_id;
	private String source_name;
	private String source_order_id; 

	public String getSource_name() {
		return source_name;
	}

	public void setSource_name(String source_name) {
		this.source_name = source_name;
	}



	public int getSource_id() {
		return source_id;
	}

	public void setSource_id(int source_id) {
		this.source_id = source_id;
	}

	/**
	 * The numbers skip values (1 to 4, then 10, 12, 14, 55), so ordinal() does not equal them.
	 * value has no getter, and source_id is a plain int that is not tied to these constants.
	 */
	public static enum OrderSourceIdName {

		Tafnukia(1),
		Mishlohium(2),
		Rest(3),
		SeferHaOhel(4),
		Tenbis(10),
		Mishloha(12),
		DLVSITE(14),
		Goodi(55);


		private int value;

		private OrderSourceIdName(int value) {
			this.value = value;
		}
	}


	public OrderSource() {

	}

	public OrderSource(int source_id , String source_name , String source_order_id ) {
		super();
		this.source_id = source_id;
		this.source_name = source_name;
		this.source_order_id = source_order_id; 
	}

	public String getSource_order_id() {
		return source_order_id;
	}

	public void setSource_order_id(String source_order_id) {
		this.source_order_id = source_order_id;
	}


}
