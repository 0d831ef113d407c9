/*
 * Holds one order line as text and can rebuild that line from a '~'-delimited item record. The
 * constructor that takes a ToOrderItemSchema splits the record and picks each field by the
 * schema's position constants, so it expects the record as setItem_record stores it, with a
 * leading '~'.
 */
package com.elnorel.bean;

import java.util.ArrayList;
import java.util.List;

public class ToOrderItem {

	private String itemLevel;
	private String itemPOSCode;
	private String itemName;
	private String itemPrice;
	private String itemQty;
	private String itemComment;
	
	public ToOrderItem() {
		itemLevel="";
		itemPOSCode="";
		itemName="";
		itemPrice="";
		itemQty="";
	}
	
	public ToOrderItem(String itemLevel,String itemPOSCode,String itemName, String itemPrice, String itemQty) {
		this.itemLevel=itemLevel;
		this.itemName = itemName;
		this.itemPOSCode = itemPOSCode;
		this.itemPrice = itemPrice;
		this.itemQty = itemQty;
	}

	/**
	 * A record without the leading '~' shifts every field down one position, so the level would be
	 * read from the POS code slot.
	 */
	public ToOrderItem(ToOrderItemSchema toordshema){
		String[] itmarr=toordshema.getItem_record().split("~");
		List itemDets=new ArrayList(ToOrderItemSchema.itemRecodSize);
		// missing trailing fields are filled with empty strings
		for(short i=0; i<ToOrderItemSchema.itemRecodSize;i++){
			// Example: "~0~123~Pizza~" splits to ["", "0", "123", "Pizza"]. Slots 4 and 5 are
			// padded, so the price and the quantity become empty strings.
			if(i>=itmarr.length){itemDets.add("");}else{itemDets.add(itmarr[i]);}
		}
		// Fields are read by the schema constants rather than by argument order, so the name comes
		// from position 3 and the POS code from position 2.
		this.itemLevel=itemDets.get(ToOrderItemSchema.itemLevelPoz).toString();
		this.itemName = itemDets.get(ToOrderItemSchema.itemNamePoz).toString();
		this.itemPOSCode = itemDets.get(ToOrderItemSchema.itemPOSCodePoz).toString();
		this.itemPrice = itemDets.get(ToOrderItemSchema.itemPricePoz).toString();
		this.itemQty = itemDets.get(ToOrderItemSchema.itemQtyPoz).toString();
		
		
	}
	public String getItemLevel() {
		return itemLevel;
	}
	public void setItemLevel(String itemLevel) {
		this.itemLevel = itemLevel;
	}
	public String getItemPOSCode() {
		return itemPOSCode;
	}
	public void setItemPOSCode(String itemPOSCode) {
		this.itemPOSCode = itemPOSCode;
	}
	
	public String getItemName() {
		return itemName;
	}
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
	
	public String getItemPrice() {
		return itemPrice;
	}
	public void setItemPrice(String itemPrice) {
		this.itemPrice = itemPrice;
	}
	public String getItemQty() {
		return itemQty;
	}
	public void setItemQty(String itemQty) {
		this.itemQty = itemQty;
	}
	
	
	
}
