package com.prilavia.order.beans.v3;

/**
 * The "data" claim of a signed order notification: its own "data" holds the v3 event (Data) as
 * JSON text.
 */
public class Root	{
	private String data;

	public String getData() {
		return data;
	}
}
