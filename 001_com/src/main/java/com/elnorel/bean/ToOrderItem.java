package com.elnorel.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One order line: level, POS code, name, price and quantity, all kept as strings.
 */
public class ToOrderItem {

	private String itemLevel;
	private String itemPOSCode;
	private String itemName;
	private String itemPrice;
	private String itemQty;
	private String itemComment;
	
	/**
	 * itemComment stays null in every constructor.
	 */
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
	 * Reads a record set through setItem_record, whose leading '~' makes index 0 empty, so fields
	 * start at index 1.
	 */
	public ToOrderItem(ToOrderItemSchema toordshema){
		String[] itmarr=toordshema.getItem_record().split("~");
		List itemDets=new ArrayList(6);
		// missing trailing fields are filled with empty strings
		for(short i=0; i<6;i++){
			// split drops trailing empty fields, for example "~1~A~" gives three elements, so the
			// rest are padded.
			if(i>=itmarr.length){itemDets.add("");}else{itemDets.add(itmarr[i]);}
		}
		this.itemLevel=itemDets.get(1).toString();
		this.itemName = itemDets.get(3).toString();
		this.itemPOSCode = itemDets.get(2).toString();
		this.itemPrice = itemDets.get(4).toString();
		this.itemQty = itemDets.get(5).toString();
		
		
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
