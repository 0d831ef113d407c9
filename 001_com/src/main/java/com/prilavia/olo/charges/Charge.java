package com.prilavia.olo.charges;

/**
 * A charge of a menu (e.g. a tip or a discount), named by its id.
 */
public class Charge {

	public String id;
}
