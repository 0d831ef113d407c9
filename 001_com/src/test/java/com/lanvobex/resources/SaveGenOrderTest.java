package com.lanvobex.resources;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.jalrerix.mserver.TestWebApp;

public class SaveGenOrderTest {

	@Test
	public void answersOkToGet() throws Exception {
		assertEquals("OK", TestWebApp.request("/api/restgenord/SaveOrder", null).text());
	}
}
