package com.prilavia.order.beans.v3;

/**
 * Pickup details of a fulfillment; the order intake reads none of their fields.
 */
public class PickupDetails	{
}
