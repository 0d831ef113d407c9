/*
 * Fills one order line from a v3 LineItem or a SelectedChoices entry. The id and name come from
 * the catalog reference, the price, quantity and comment come straight from the source, and the
 * POS id comes from the SoMenuMap entry keyed by that catalog item id. Unlike ItemDetsV2, the
 * price is copied as given with no scaling, and a quantity is added.
 */
package com.prilavia.order.beans.v3;

import com.prilavia.order.beans.SoMenuMap;

public class ItemDetsV3 {

	private String	itemId;
	private String  itemPosId;
	private String	itemName;
	private String	itemPrice;
	private String	itemComment;
	private Integer	itemQty;
	
	
	public ItemDetsV3() {
	}

	
	/**
	 * setItemId must run first, because the next line looks up the map by the itemId field it
	 * stores; a catalog id missing from the map makes get return null and throws
	 * NullPointerException.
	 */
	public ItemDetsV3 setItemDetails(LineItem oi, SoMenuMap somm) {  
		
		setItemId(oi.getCatalogReference().getCatalogItemId()); 
		setItemPosId(somm.getMappedMenu().get(itemId).getItemPosID());
		setItemName(oi.getCatalogReference().getCatalogItemName());
		setItemPrice(oi.getPrice());
		setItemQty(oi.getQuantity());
		// Sets the same price a second time, so the result is unchanged.
		setItemPrice(oi.getPrice());
		setItemComment(oi.getComment());
		return this;
	}
	
	/**
	 * Follows the same steps and the same ordering requirement as the LineItem overload, applied
	 * to a selected choice.
	 */
	public ItemDetsV3 setItemDetails(SelectedChoices oi, SoMenuMap somm) {  
		
		setItemId(oi.getCatalogReference().getCatalogItemId()); 
		setItemPosId(somm.getMappedMenu().get(itemId).getItemPosID());
		setItemName(oi.getCatalogReference().getCatalogItemName());
		setItemPrice(oi.getPrice());
		setItemQty(oi.getQuantity());
		setItemPrice(oi.getPrice());
		setItemComment(oi.getComment());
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


	public Integer getItemQty() {
		return itemQty;
	}


	public void setItemQty(Integer itemQty) {
		this.itemQty = itemQty;
	}
	
		
}
