/*
 * Indexes a menu's items by id into ItemDetsV2 entries that hold the id, POS id and localized
 * name, and copies the menu's charge list. Callers such as ItemDetsV2 and ItemDetsV3 then look
 * items up by key. The no-arg constructor leaves both collections empty for object mappers.
 */
package com.prilavia.order.beans;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.prilavia.olo.charges.Charge;
import com.prilavia.v1_1.Item;
import com.wix.restaurants.i18n.Locale;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties( ignoreUnknown = true )
public class SoMenuMap {
	private Map<String,ItemDetsV2> mappedMenu = new HashMap<String,ItemDetsV2>();
	private List<Charge> chargesV2 =  new ArrayList<Charge>();

	public SoMenuMap() {}
	
	public SoMenuMap(SoMenu menu, Locale lang, String posId) {
		for (Item itm : menu.getMenu().items) {
			ItemDetsV2 itmv2 = new ItemDetsV2(); 
			// These blanks are replaced on the next lines; the real id must be set before the POS
			// id line, which reads it for the "0-" fallback, e.g. id "42" without an external id
			// gives "0-42".
			itmv2.setItemId("");
			itmv2.setItemName("");
			itmv2.setItemPosId("");
			itmv2.setItemId(itm.id);
			itmv2.setItemPosId(itm.externalIds.get(posId) != null && !itm.externalIds.get(posId).isEmpty() ? itm.externalIds.get(posId) : "0-" + itmv2.getItemId());
			itmv2.setItemName(itm.title.get(lang));
			// A later item with the same id replaces the earlier entry.
			getMappedMenu().put(itm.id, itmv2);
		}
		// Appends references to the menu's charges, so the Charge objects are shared with the
		// menu.
		chargesV2.addAll(menu.getMenu().chargesV2);
	}

	public Map<String, ItemDetsV2> getMappedMenu() {
		return mappedMenu;
	}

	public void setMappedMenu(Map<String, ItemDetsV2> mappedMenu) {
		this.mappedMenu = mappedMenu;
	}
	public List<Charge> getChargesV2() {
		return chargesV2;
	}


	public void setChargesV2(List<Charge> chargesV2) {
		this.chargesV2 = chargesV2;
	}
}
