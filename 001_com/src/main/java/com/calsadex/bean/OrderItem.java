/*
 * Middle link of the order tree: an Order holds these lines, and each line holds OrderAddons, all
 * with plain accessors.
 */
package com.calsadex.bean;

import java.util.LinkedList;
import java.util.List;

/**
 * A line of the order: an item or a deal, with its addons as children.
 */
public class OrderItem {

	private String type;
	private String id;
	private Double price;
	private String comment;
	/**
	 * Starts empty and has no setter, so addons are added to the list getChildren returns rather
	 * than replaced.
	 */
	private List<OrderAddons> children = new LinkedList<OrderAddons>();

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public List<OrderAddons> getChildren() {
		return children;
	}

}
