/*
 * Serialises a ToOrderItem into a '~'-delimited item record and defines the field positions that
 * ToOrderItem uses to read one back.
 */
package com.elnorel.bean;

import java.util.ArrayList;
import java.util.List;

public class ToOrderItemSchema {
	
	public static final short itemLevelPoz		=1;
	public static final short itemPOSCodePoz	=2;
	public static final short itemNamePoz		=3;
	public static final short itemPricePoz		=4;
	public static final short itemQtyPoz		=5;
	
	/**
	 * The slot count includes position 0, which is never written, so built records hold positions
	 * 1 to 5.
	 */
	public static final short itemRecodSize		=6;

	
	private String item_record="";
	public ToOrderItemSchema(ToOrderItem torder_item) {
		
		List itemDets=new ArrayList(itemRecodSize);
		for(short i=0; i<itemRecodSize;i++){
			itemDets.add("");
		}
		
		itemDets.set(itemLevelPoz,torder_item.getItemLevel());
		itemDets.set(itemPOSCodePoz, torder_item.getItemPOSCode());
		itemDets.set(itemNamePoz, torder_item.getItemName());
		itemDets.set(itemPricePoz, torder_item.getItemPrice());
		itemDets.set(itemQtyPoz, torder_item.getItemQty());
		
		 // Example: level "0", code "123", name "Pizza", price "40.00" and quantity "1.00" give
		 // "0~123~Pizza~40.00~1.00~".
		 for(short i=1; i< itemRecodSize;i++){
			 item_record+=(itemDets.get(i)).toString()+"~";
		 }
		
	}
	
	public ToOrderItemSchema() {
	
	}
	
	
	public String getItem_record() {
		return item_record;
	}
	/**
	 * Prepending '~' makes index 1 of split("~") the level, as ToOrderItem expects.
	 */
	public void setItem_record(String item_record) {
		this.item_record = "~"+item_record;
	}
	
	
}
