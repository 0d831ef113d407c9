/*
 * Posts the sample order to the SaveOrder API so at least one order is stored, then renders
 * example.jsp. It checks the query table, the count of rows and columns, and the stored-orders
 * message. It then fetches the first two chart images the page links to and checks that each is a
 * PNG.
 */
package com.jalrerix.taglibs.mumps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import com.jalrerix.mserver.TestWebApp;

/** The example page's m: tags and its two Cewolf charts. */
public class ExamplePageTest {

	@Test
	public void rendersQueryAndCharts() throws Exception {
		TestWebApp.request("/api/restgenord/SaveOrder", TestWebApp.ORDER);
		String page = TestWebApp.request("/example.jsp", null).text();
		assertTrue(page, page.contains("<th>Orders</th><th>Items</th><th>Total</th></tr>"));
		// Requires a row for restaurant 101 with a nonzero order count.
		Matcher row = Pattern.compile("<tr><td>\\d+</td><td>101</td><td>[1-9]\\d*</td><td>\\d+</td><td>-?[\\d.]+</td></tr>").matcher(page);
		assertTrue(page, row.find());
		// Each row begins with "<tr><td>", so splitting on it gives one piece more than the rows.
		int rows = page.split("<tr><td>").length - 1;
		assertTrue(page, page.contains("<p>Restaurants: " + rows + ", columns: 4</p>"));
		assertTrue(page, page.contains("Orders are stored."));
		assertFalse(page, page.contains("No orders stored yet."));

		Matcher img = Pattern.compile("<IMG [^>]*src=\"([^\"]*)\"").matcher(page);
		for (int i = 0; i < 2; i++) {
			assertTrue(page, img.find());
			// The src attribute is HTML-escaped, so "&amp;" is turned back into "&" before
			// requesting the image.
			TestWebApp.Answer chart = TestWebApp.request(img.group(1).replace("&amp;", "&"), null);
			assertEquals(200, chart.status);
			assertEquals("image/png", chart.type);
			// Bytes 1 to 3 of a PNG file's signature read "PNG".
			assertEquals("PNG", new String(chart.body, 1, 3, "ISO-8859-1"));
		}
	}
}
