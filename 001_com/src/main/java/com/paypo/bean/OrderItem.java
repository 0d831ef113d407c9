/*
 * One line of a PaypoOrder; its variations hold further OrderItems, so toppings are items
 * themselves and lines can nest.
 */
package com.paypo.bean;

import java.util.List;

public class OrderItem {

	private Integer id;
	private String name;
	/**
	 * Stored as given; nothing here multiplies it by quantity or adds the variations' prices.
	 */
	private Double price;
	private Integer quantity;
	private String remarks;
	/**
	 * Starts null, unlike the item list inside each OrderItemVariation, which starts empty.
	 */
	private List<OrderItemVariation> variations;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public Integer getQuantity() {
		return quantity;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public List<OrderItemVariation> getVariations() {
		return variations;
	}

	public void setVariations(List<OrderItemVariation> variations) {
		this.variations = variations;
	}

}
