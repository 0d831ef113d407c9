package com.prilavia.v1_1;

import com.wix.restaurants.i18n.Locale;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A menu item: its id, its ids in the POS systems (keyed by POS type) and its title per locale.
 */
public class Item {

	public String id;

	public Map<String,String> externalIds = new LinkedHashMap<String,String>();

	public Map<Locale,String> title = new LinkedHashMap<Locale,String>();
}
