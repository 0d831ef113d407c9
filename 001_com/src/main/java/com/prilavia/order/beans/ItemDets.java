/*
 * Copies one order line's display details out of a menu by scanning the menu items for the one
 * whose id equals the order item's id, then storing id, POS id, localized title, price and
 * comment. The two overloads differ only in whether the locale and the externalIds key come from
 * the class defaults or from the caller. If no menu item matches, the fields keep their earlier
 * values, null on a fresh instance.
 */
package com.prilavia.order.beans;

import com.prilavia.v1_1.Item;
import com.prilavia.v1_1.Menu;
import com.prilavia.v1_1.OrderItem;
import com.wix.restaurants.i18n.Locale;

import java.math.BigDecimal;

public class ItemDets {

	/**
	 * These two values are the locale and externalIds key that the two-argument overload uses.
	 */
	static final Locale lang = new Locale("he_IL");
	static String posId = "il.co.rsd";
	
	private String	itemId;
	private String  itemPosId;
	private String	itemName;
	private String	itemPrice;
	private String	itemComment;
	
	
	public ItemDets() {
	}

	
	public ItemDets setItemDetails(OrderItem oi, Menu menu) {

		for (Item soMenuItem : menu.items) {
			if (oi.itemId.equals(soMenuItem.id)) {
				itemId = oi.itemId; 
				// Falls back to "0-" plus the item id when the external id is absent or empty,
				// e.g. item "42" with no entry gives "0-42".
				itemPosId = (soMenuItem.externalIds.get(posId) != null && !soMenuItem.externalIds.get(posId).isEmpty()) ? soMenuItem.externalIds.get(posId) : "0-" + this.itemId;
				itemName = soMenuItem.title.get(lang);
				itemPrice = oi.price.toString();
				// Overwrites the line above: the price is read as whole hundredths, so 1250
				// becomes "12.50", and intValue drops any fraction first.
				itemPrice = new BigDecimal(oi.price.intValue()).movePointLeft(2).toString();
				itemComment = oi.comment;
				break;
			}
		}
		// Returns this so the call can be chained onto the constructor.
		return this;
	}

	public ItemDets setItemDetails(OrderItem oi, Menu menu,
			com.wix.restaurants.i18n.Locale lang, String posId) {

		for (Item soMenuItem : menu.items) {
			if (oi.itemId.equals(soMenuItem.id)) {
				itemId = oi.itemId; 
				itemPosId = (soMenuItem.externalIds.get(posId) != null && !soMenuItem.externalIds.get(posId).isEmpty()) ? soMenuItem.externalIds.get(posId) : "0-" + this.itemId;
				itemName = soMenuItem.title.get(lang);
				itemPrice = oi.price.toString();
				itemPrice = new BigDecimal(oi.price.intValue()).movePointLeft(2).toString();
				itemComment = oi.comment;
				break;
			}
		}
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
		return itemPosId;
	}
		
}
