package com.prilavia.order.beans.v3;

/**
 * The created part of an event: the new order.
 */
public class CreatedEvent	{
	private Entity entity;

	public Entity getEntity() {
		return entity;
	}
}
