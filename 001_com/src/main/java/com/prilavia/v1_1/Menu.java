package com.prilavia.v1_1;

import com.prilavia.olo.charges.Charge;

import java.util.LinkedList;
import java.util.List;

/**
 * A restaurant's menu: its items and its charges.
 */
public class Menu {

	public List<Item> items = new LinkedList<Item>();

	public List<Charge> chargesV2 = new LinkedList<Charge>();
}
