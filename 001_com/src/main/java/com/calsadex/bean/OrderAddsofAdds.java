/*
 * Leaf of the order tree: the addon of an addon, with type, id, price and comment but no children
 * list, so nesting ends at this level.
 */
package com.calsadex.bean;

public class OrderAddsofAdds {

	private String type;
	private String id;
	private Double price;
	private String comment;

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

}
