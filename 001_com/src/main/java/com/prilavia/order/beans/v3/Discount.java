/*
 * Bean describing one discount applied to an order: a catalog discount id, type and name, plus the
 * applied amount. The amount is kept as a String, so any arithmetic needs the caller to parse it
 * first. All fields start null and have plain accessors.
 */
package com.prilavia.order.beans.v3;

public class Discount	{
	private String catalogDiscountId;
	private String appliedAmount;
	private String catalogDiscountType;
	private String catalogDiscountName;
	

	public String getAppliedAmount() {
		return appliedAmount;
	}

	public void setAppliedAmount(String appliedAmount) {
		this.appliedAmount = appliedAmount;
	}

	public String getCatalogDiscountType() {
		return catalogDiscountType;
	}

	public void setCatalogDiscountType(String catalogDiscountType) {
		this.catalogDiscountType = catalogDiscountType;
	}

	public String getCatalogDiscountName() {
		return catalogDiscountName;
	}

	public void setCatalogDiscountName(String catalogDiscountName) {
		this.catalogDiscountName = catalogDiscountName;
	}

	public String getCatalogDiscountId() {
		return catalogDiscountId;
	}

	public void setCatalogDiscountId(String catalogDiscountId) {
		this.catalogDiscountId = catalogDiscountId;
	}

	
}
