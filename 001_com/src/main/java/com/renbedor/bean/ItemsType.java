package com.renbedor.bean;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ItemsType complex type: the order's lines, one Item element each.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ItemsType", propOrder = { "item" })
public class ItemsType {

	@XmlElement(name = "Item")
	protected List<ItemType> item;

	/**
	 * Gets the live list of items; it is created empty on first use.
	 */
	public List<ItemType> getItem() {
		if (item == null) {
			item = new ArrayList<ItemType>();
		}
		return item;
	}

}
