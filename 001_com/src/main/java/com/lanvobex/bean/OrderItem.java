/*
 * Holds one order line as item position, level, type, ids, name and money fields, all stored as
 * given with no arithmetic, plus an enum of item kinds numbered 0 to 3.
 */
package com.lanvobex.bean;

public class OrderItem {

	private int item_pozition;
	private int item_level;
	/**
	 * Kept as a String; nothing in this class converts it to or from ItemTypes.
	 */
	private String item_type;
	private String item_source_id;
	private String item_pos_id;
	private String item_name;
	/**
	 * Price, quantity, discount and total are independent text values. item_total is not derived
	 * from price and quantity here, so whoever sets one must keep the others consistent.
	 */
	private String item_price;
	private String item_qty;
	private String item_discount;
	private String item_total;
	private String item_comment;

	public String getItem_type() {
		return item_type;
	}

	public void setItem_type(String item_type) {
		this.item_type = item_type;
	}
	
	public String getItem_comment() {
		return item_comment;
	}

	public void setItem_comment(String item_comment) {
		this.item_comment = item_comment;
	}

	/**
	 * Each constant carries a fixed int (MAIN 0, SET 1, ADDON 2, ORDER_OWNER 3). The value field
	 * is private with no getter, so outside code can only use the constant or ordinal(), which
	 * here happen to match.
	 */
	public static enum ItemTypes {

		MAIN(0),
		SET(1),
		ADDON(2),
		ORDER_OWNER(3);


		private int value;

		private ItemTypes(int value) {
			this.value = value;
		}
	}



	public OrderItem() {

	}

	/**
	 * Takes eleven parameters, nine of them Strings in a fixed order; swapping two of those
	 * compiles without error.
	 */
	public OrderItem(int item_pozition, int item_level, String item_type, String item_source_id, String item_pos_id, String item_name,
			String item_price, String item_qty, String item_discount, String item_total, String item_comment) {
		super();
		this.item_pozition = item_pozition;
		this.item_level = item_level;
		this.item_type = item_type;
		this.item_source_id = item_source_id;
		this.item_pos_id = item_pos_id;
		this.item_name = item_name;
		this.item_price = item_price;
		this.item_qty = item_qty;
		this.item_discount = item_discount;
		this.item_total = item_total;
		this.item_comment = item_comment;
	}

	public int getItem_pozition() {
		return item_pozition;
	}

	public void setItem_pozition(int item_pozition) {
		this.item_pozition = item_pozition;
	}

	public int getItem_level() {
		return item_level;
	}

	public void setItem_level(int item_level) {
		this.item_level = item_level;
	}

	public String getItem_source_id() {
		return item_source_id;
	}

	public void setItem_source_id(String item_source_id) {
		this.item_source_id = item_source_id;
	}

	public String getItem_pos_id() {
		return item_pos_id;
	}

	public void setItem_pos_id(String item_pos_id) {
		this.item_pos_id = item_pos_id;
	}

	public String getItem_name() {
		return item_name;
	}

	public void setItem_name(String item_name) {
		this.item_name = item_name;
	}

	public String getItem_price() {
		return item_price;
	}

	public void setItem_price(String item_price) {
		this.item_price = item_price;
	}

	public String getItem_qty() {
		return item_qty;
	}

	public void setItem_qty(String item_qty) {
		this.item_qty = item_qty;
	}

	public String getItem_discount() {
		return item_discount;
	}

	public void setItem_discount(String item_discount) {
		this.item_discount = item_discount;
	}

	public String getItem_total() {
		return item_total;
	}

	public void setItem_total(String item_total) {
		this.item_total = item_total;
	}

}
