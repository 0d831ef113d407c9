package com.renbedor.resources.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

/** The FRS answer "CODE - TEXT" as Response.parse reads it. */
public class ResponseTest {

	@Test
	public void codeAndDescriptionAreSplit() throws Exception {
		Response ok = Response.parse("0 - 1001");
		assertEquals("0", ok.getCode());
		assertEquals("1001", ok.getDescription());
		Response moved = Response.parse("5 Item - not found");
		assertEquals("5", moved.getCode());
		assertEquals("Item not found", moved.getDescription());
		try {
			Response.parse("5 - item - not found");
			fail();
		} catch (RenbedorException e) {
			assertEquals("invalid_data", e.getError().getCode());
		}
	}
}
