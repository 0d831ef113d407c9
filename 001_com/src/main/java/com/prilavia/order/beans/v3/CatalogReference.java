/*
 * Plain bean naming a catalog item by id, name, description and media, all as strings. ItemDetsV3
 * reads the id and name from here and uses the id as the key into SoMenuMap's mapped menu, so the
 * id must match a menu item id.
 */
package com.prilavia.order.beans.v3;

public class CatalogReference	{
	private String catalogItemId;
	private String catalogItemName;
	private String catalogItemdescription;
	private String catalogItemMedia;
	
	public String getCatalogItemId() {
		return catalogItemId;
	}
	public void setCatalogItemId(String catalogItemId) {
		this.catalogItemId = catalogItemId;
	}
	public String getCatalogItemName() {
		return catalogItemName;
	}
	public void setCatalogItemName(String catalogItemName) {
		this.catalogItemName = catalogItemName;
	}
	public String getCatalogItemdescription() {
		return catalogItemdescription;
	}
	public void setCatalogItemdescription(String catalogItemdescription) {
		this.catalogItemdescription = catalogItemdescription;
	}
	public String getCatalogItemMedia() {
		return catalogItemMedia;
	}
	public void setCatalogItemMedia(String catalogItemMedia) {
		this.catalogItemMedia = catalogItemMedia;
	}
	
}
