package com.prilavia.v1_1;

/**
 * An ordered item: the menu item's id, its price in agorot and the customer's comment.
 */
public class OrderItem {

	public String itemId;

	public Integer price;

	public String comment;
}
