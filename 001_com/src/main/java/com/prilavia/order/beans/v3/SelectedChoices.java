package com.prilavia.order.beans.v3;

/**
 * A choice selected in a dish option. It carries what a line item carries, its own options
 * included.
 */
public class SelectedChoices extends LineItem	{
}
