package com.prilavia.order.beans.v3;

/**
 * A choice a dish option offers; the order intake reads none of its fields.
 */
public class AvailableChoices	{
}
