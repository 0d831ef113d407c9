/*
 * Fills one order line's details from a prebuilt SoMenuMap instead of scanning a menu. The id and
 * comment come from the order item, the POS id and name from the map entry keyed by that id, and
 * the price from the order item read as hundredths. SoMenuMap also uses the setters when it builds
 * its entries.
 */
package com.prilavia.order.beans;

import com.prilavia.v1_1.OrderItem;

import java.math.BigDecimal;

public class ItemDetsV2 {

	private String	itemId;
	private String  itemPosId;
	private String	itemName;
	private String	itemPrice;
	private String	itemComment;
	
	
	public ItemDetsV2() {
	}

	
	public ItemDetsV2 setItemDetails(OrderItem oi, SoMenuMap somm) {

		setItemId(oi.itemId);
		// The item id must be a key in the map; otherwise get returns null and the field access
		// throws NullPointerException.
		setItemPosId(somm.getMappedMenu().get(oi.itemId).itemPosId);
		setItemName(somm.getMappedMenu().get(oi.itemId).itemName);
		setItemPrice(oi.price.toString());
		// Replaces the value set just above, e.g. 1250 yields "12.50".
		setItemPrice(new BigDecimal(oi.price.intValue()).movePointLeft(2).toString());
		setItemComment(oi.comment);
		return this;
	}


	public String getItemId() {
		return itemId;
	}

	public String getItemName() {
		return itemName;
	}

	public String getItemPrice() {
		return itemPrice;
	}

	public String getItemComment() {
		return itemComment;
	}
	
	/**
	 * Returns the same value as getItemPosId; the two getter spellings coexist.
	 */
	public String getItemPosID() {
		return getItemPosId();
	}

	
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}


	public String getItemPosId() {
		return itemPosId;
	}


	public void setItemPosId(String itemPosId) {
		this.itemPosId = itemPosId;
	}


	public void setItemName(String itemName) {
		this.itemName = itemName;
	}


	public void setItemPrice(String itemPrice) {
		this.itemPrice = itemPrice;
	}


	public void setItemComment(String itemComment) {
		this.itemComment = itemComment;
	}
	
		
}
