package com.calsadex.bean;

import java.util.LinkedList;
import java.util.List;

/**
 * An addon of an order line (an item or an option), with its own addons as children.
 */
public class OrderAddons {

	private String type;
	private String id;
	private Double price;
	private String comment;
	private List<OrderAddsofAdds> children = new LinkedList<OrderAddsofAdds>();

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

	public List<OrderAddsofAdds> getChildren() {
		return children;
	}

}
