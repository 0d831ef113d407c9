/*
 * Items nest: each holds toppings and sub-items that are Items too, so one order line can form a
 * tree of any depth, walked through the two list getters.
 */
package com.lorlenix.bean;

import java.util.LinkedList;
import java.util.List;

/**
 * An order line; toppings and sub-items are lines of their own under their main item.
 */
public class Item {

	private Integer netId;
	private String itemName;
	private Integer quantity;
	/**
	 * Unit price and price are stored as given; nothing here multiplies by quantity or sums
	 * toppings, so a caller keeps them consistent.
	 */
	private Double unitPrice;
	private Double price;
	private String remarks;
	private String billRemarks;
	private String belongTo;
	/**
	 * Both lists start empty and have no setters, so children are added to the lists the getters
	 * return; neither starts null.
	 */
	private List<Item> toppings = new LinkedList<Item>();
	private List<Item> subItems = new LinkedList<Item>();

	public Integer getNetId() {
		return netId;
	}

	public void setNetId(Integer netId) {
		this.netId = netId;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public Integer getQuantity() {
		return quantity;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	public Double getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(Double unitPrice) {
		this.unitPrice = unitPrice;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getBillRemarks() {
		return billRemarks;
	}

	public void setBillRemarks(String billRemarks) {
		this.billRemarks = billRemarks;
	}

	public String getBelongTo() {
		return belongTo;
	}

	public void setBelongTo(String belongTo) {
		this.belongTo = belongTo;
	}

	public List<Item> getToppings() {
		return toppings;
	}

	public List<Item> getSubItems() {
		return subItems;
	}

}
