/*
 * Aggregates one order: the restaurant, delivery address, line items, payments, contacts, source,
 * status and log, plus money amounts kept as strings. The id is either passed in by the full
 * constructor or fetched from the database by genOrder_id, which the single-String constructor
 * calls. Nothing here computes totals or checks that the amounts agree with the items; every value
 * is stored as given.
 */
package com.lanvobex.bean;

import com.elnorel.resources.DBConnector;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class GeneralOrder {

	private String order_id;
	private Date order_date_delivery;
	private OrderRestaurant order_rest;
	private int num_of_dinners;
	private Address address;
	private String collector_id;
	private String collector_name;
	private String table_num;
	/**
	 * Exposed as getOrder_remark and setOrder_remark, so bean-based mappers see a property named
	 * order_remark, not order_comment.
	 */
	private String order_comment;
	/**
	 * Lists are stored by reference, so the caller's list and this order share the same elements
	 * and later changes to either show through.
	 */
	private List<OrderContact> order_contact;
	private List<OrderItem> order_items;
	private List<Payment> payments;
	private String company_name;
	/**
	 * Amounts are kept as text; they must be parsed before any arithmetic.
	 */
	private String delivery_fee;
	private String order_discount;
	private String order_tip;
	private String order_total;
	private OrderSource order_source;
	private OrderLog order_log;
	private OrderStatus order_status;

	public GeneralOrder() {
	}

	/**
	 * Leaves every other field null or zero and gets a new id from the database. Construction
	 * therefore makes a database call, and it throws an Exception with the message
	 * ERR-GET-ORDER-ID when that call fails.
	 */
	public GeneralOrder(String initOrderId) throws Exception {
		order_id = genOrder_id();
	}


	/**
	 * Sets company_name to the empty string and order_tip to "0". The collector fields, table
	 * number, contacts and any other fields not passed in stay null and must be set afterwards if
	 * needed.
	 */
	public GeneralOrder(String order_id, Date date_delivery,
			OrderRestaurant order_rest, int num_of_dinners, Address address,
			String order_comment, List<OrderItem> order_items,
			List<Payment> payments, String delivery_fee,
			String order_discount, String order_total,
			OrderSource order_source, OrderLog order_log,
			OrderStatus order_status) throws Exception {
		super();
		this.order_id = order_id;
		this.order_date_delivery = date_delivery;
		this.order_rest = order_rest;
		this.num_of_dinners = num_of_dinners;
		this.address = address;
		this.order_comment = order_comment;
		this.order_items = order_items;
		this.payments = payments;
		this.delivery_fee = delivery_fee;
		this.order_discount = order_discount;
		this.order_total = order_total;
		this.order_source = order_source;
		this.order_log = order_log;
		this.order_status = order_status;
		this.company_name = "";
		this.order_tip = "0";

	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	/**
	 * Opens a new DBConnector on each call, runs one fixed command with an empty parameter map and
	 * returns the result string as the id. It does not assign the field; the caller stores the
	 * result. Any failure is logged at SEVERE with its cause and replaced by a plain Exception
	 * carrying only ERR-GET-ORDER-ID, so the original stack trace appears only in the log.
	 */
	public String genOrder_id() throws Exception {
		// This local variable shadows the field of the same name, so the field is left untouched
		// here.
		String order_id;

		DBConnector dbc = new DBConnector();
		Map<String, String> global_map = new LinkedHashMap<String, String>();

		try {
			order_id = dbc.execute("W $$^%W1SsID(\"GenOrderId\")", global_map);
		} catch (Exception ex) {
			Logger.getLogger("com.lanvobex.resources.GetSoOrderDetailts").log(Level.SEVERE, "ERR-GET-ORDER-ID", ex);
			throw new Exception("ERR-GET-ORDER-ID");
		}

		return order_id;
	}

	public OrderRestaurant getOrder_rest() {
		return order_rest;
	}

	public void setOrder_rest(OrderRestaurant order_rest) {
		this.order_rest = order_rest;
	}

	public int getNum_of_dinners() {
		return num_of_dinners;
	}

	public void setNum_of_dinners(int num_of_dinners) {
		this.num_of_dinners = num_of_dinners;
	}

	public Address getAddress() {
		return address;
	}

	public void setAddress(Address address) {
		this.address = address;
	}

	public List<OrderItem> getOrder_items() {
		return order_items;
	}

	public void setOrder_items(List<OrderItem> order_items) {
		this.order_items = order_items;
	}

	public List<Payment> getPayments() {
		return payments;
	}

	public void setPayments(List<Payment> payments) {
		this.payments = payments;
	}

	public OrderSource getOrder_source() {
		return order_source;
	}

	public void setOrder_source(OrderSource order_source) {
		this.order_source = order_source;
	}

	public OrderLog getOrder_log() {
		return order_log;
	}

	public void setOrder_log(OrderLog order_log) {
		this.order_log = order_log;
	}

	public OrderStatus getOrder_status() {
		return order_status;
	}

	public void setOrder_status(OrderStatus order_status) {
		this.order_status = order_status;
	}

	public String getOrder_remark() {
		return order_comment;
	}

	public void setOrder_remark(String order_remark) {
		this.order_comment = order_remark;
	}

	public List<OrderContact> getOrder_contact() {
		return order_contact;
	}

	public void setOrder_contact(List<OrderContact> order_contact) {
		this.order_contact = order_contact;
	}

	public String getDelivery_fee() {
		return delivery_fee;
	}

	public void setDelivery_fee(String delivery_fee) {
		this.delivery_fee = delivery_fee;
	}

	public String getOrder_discount() {
		return order_discount;
	}

	public void setOrder_discount(String order_discount) {
		this.order_discount = order_discount;
	}

	public String getOrder_total() {
		return order_total;
	}

	public void setOrder_total(String order_total) {
		this.order_total = order_total;
	}

	public Date getOrder_date_delivery() {
		return order_date_delivery;
	}

	public void setOrder_date_delivery(Date order_date_delivery) {
		this.order_date_delivery = order_date_delivery;
	}

	public String getCompany_name() {
		return company_name;
	}

	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}

	public String getCollector_id() {
		return collector_id;
	}

	public void setCollector_id(String collector_id) {
		this.collector_id = collector_id;
	}

	public String getCollector_name() {
		return collector_name;
	}

	public void setCollector_name(String collector_name) {
		this.collector_name = collector_name;
	}

	public String getTable_num() {
		return table_num;
	}

	public void setTable_num(String table_num) {
		this.table_num = table_num;
	}

	public String getOrder_tip() {
		return order_tip;
	}

	public void setOrder_tip(String tip) {
		this.order_tip = tip;
	}




}
