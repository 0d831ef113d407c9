package com.jalrerix.mserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** M code run through the servlet of the running web application. */
public class MumpsServletTest {

	@Test
	public void runsCodeWithRequestValues() throws Exception {
		String code = URLEncoder.encode("W \"<\",X,\">&'\",Y", StandardCharsets.UTF_8);
		TestWebApp.Answer answer = TestWebApp.request("/MumpsServlet?CODE=" + code + "&X=a%22b&Y=2", null);
		assertEquals("<?xml version=\"1.0\" encoding=\"ISO-8859-1\" ?><root>&lt;a&quot;b&gt;&amp;&apos;2</root>", answer.text());
		assertTrue(answer.type.startsWith("text/xml"));

		// without CODE: a bad request, and no output
		answer = TestWebApp.request("/MumpsServlet?X=1", null);
		assertEquals(400, answer.status);
		assertFalse(answer.text().contains("<root>"));
	}
}
