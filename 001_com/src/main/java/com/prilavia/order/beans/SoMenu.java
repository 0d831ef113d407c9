package com.prilavia.order.beans;

import com.prilavia.v1_1.Menu;

/**
 * The full menu of a restaurant as the menu API answers it.
 */
public class SoMenu {

	private Menu menu;

	public Menu getMenu() {
		return menu;
	}
}
