package com.lanvobex.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import com.elnorel.resources.DBFuncs;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.jalrerix.mserver.TestWebApp;

/** The SaveOrder service of the running web application, storing into the MUMPS stand-in. */
public class SaveGenOrderTest {

	@Test
	public void savesPostedOrderInMumps() throws Exception {
		assertEquals("OK", TestWebApp.request("/api/restgenord/SaveOrder", null).text());

		String answer = TestWebApp.request("/api/restgenord/SaveOrder", TestWebApp.ORDER).text();
		Matcher m = Pattern.compile("\\{\"value\" :\\{\"orderId\":\"(\\d+)\"\\}\\}").matcher(answer);
		assertTrue(answer, m.matches());
		// header and item lines went through ^TMPORD and PUT^W3ORDVW: the restaurant's stored orders hold them
		String stored = DBFuncs.getRestOrdersFromDB("101", "1234");
		int at = stored.indexOf("<OrderNumber>" + m.group(1) + "</OrderNumber>");
		assertTrue(stored, at >= 0);
		String order = stored.substring(at, stored.indexOf("</Order>", at));
		assertTrue(order, order.startsWith("<OrderNumber>" + m.group(1) + "</OrderNumber><OrderHeader>0521234567~LEVI DANA ~HERZL~"));
		assertTrue(order, order.contains("1||0~P1~PIZZA~50.00~1.00~"));
		assertTrue(order, order.contains("2||1~P1-C~NO ONIONS ~0.00~1.00~"));

		// the parser's message, quotes and line breaks in it, stays inside valid JSON
		String error = TestWebApp.request("/api/restgenord/SaveOrder", "{\"order_total\":").text();
		assertTrue(error, error.startsWith("{\"error\" :{\"code\":\"internal\""));
		assertTrue(new ObjectMapper().readTree(error).at("/error/description").asText().contains("\"order_total\""));
	}
}
