package com.prilavia.order.beans.v3;

/**
 * Dine-in details of a fulfillment; the order intake reads none of their fields.
 */
public class DineInDetails	{
}
