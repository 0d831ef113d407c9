package com.prilavia.order.beans.v3;

import java.util.ArrayList;
import java.util.List;

/**
 * One ordered dish: its catalog reference, price, quantity, comment and the options chosen for it.
 */
public class LineItem	{
	private CatalogReference catalogReference;
	private String price;
	private Integer quantity;
	private String comment;
	private List<DishOption> dishOptions = new ArrayList<DishOption>();

	public CatalogReference getCatalogReference() {
		return catalogReference;
	}
	public String getPrice() {
		return price;
	}
	public Integer getQuantity() {
		return quantity;
	}
	public String getComment() {
		return comment;
	}
	public List<DishOption> getDishOptions() {
		return dishOptions;
	}
}
