/*
 * Runs the shipped web application in an embedded Jetty on a free port. The server starts the
 * first time any test asks for it and serves every later request. request opens an
 * HttpURLConnection to the server's base URL, sends a JSON body as POST when one is given, and
 * returns the status, content type and raw body bytes. ORDER is the JSON general order that tests
 * post or parse.
 */
package com.jalrerix.mserver;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.eclipse.jetty.annotations.AnnotationConfiguration;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.eclipse.jetty.webapp.WebInfConfiguration;
import org.eclipse.jetty.webapp.WebXmlConfiguration;

/**
 * The web application as it is shipped (001_com/src/main/webapp with its web.xml) in an embedded
 * Jetty with JSP, started once for all tests.
 */
public class TestWebApp {

	/**
	 * Stays null until the first base() call and is not stopped here.
	 */
	private static Server server;

	/** A general order as the order watcher posts it, for restaurant 101 of the stand-in's seed. */
	public static final String ORDER = "{\"order_rest\":{\"rest_source_id\":\"9001\",\"rest_local_id\":\"101\"},"
	    + "\"order_date_delivery\":1765990800000,\"order_contact\":[{\"contact_firstname\":\"Dana\",\"contact_lastname\":\"Levi\","
	    + "\"contact_phone\":\"031234567\",\"contact_cellular\":\"0521234567\",\"contact_email\":\"dana@example.com\",\"contact_fax\":\"\"}],"
	    + "\"address\":{\"city\":\"Haifa\",\"street\":\"Herzl\",\"house_number\":\"5\",\"entrance\":\"1\",\"floor_num\":\"2\",\"appartment\":\"3\"},"
	    + "\"order_items\":[{\"item_pozition\":1,\"item_level\":0,\"item_source_id\":\"S1\",\"item_pos_id\":\"P1\",\"item_name\":\"Pizza\","
	    + "\"item_price\":\"50.00\",\"item_qty\":\"1.00\",\"item_comment\":\"no onions\"}],"
	    + "\"payments\":[{\"payment_id\":1,\"payment_type\":\"Cash\",\"amount\":\"50.00\"}],\"delivery_fee\":\"0\",\"order_total\":\"50.00\","
	    + "\"order_tip\":\"0\",\"order_source\":{\"source_id\":15,\"source_name\":\"Wix\",\"source_order_id\":\"W-1\"}}";

	public static class Answer {
		public int status;
		public String type;
		public byte[] body;

		public String text() {
			// ISO-8859-1 maps each byte to one character, so the text keeps every byte, including
			// binary bodies.
			return new String(body, StandardCharsets.ISO_8859_1);
		}
	}

	/**
	 * Synchronized so that concurrent first callers cannot start two servers.
	 */
	public static synchronized String base() throws Exception {
		if (server == null) {
			server = new Server(0);
			// The webapp path is relative, so tests must run from the directory that holds
			// 001_com.
			WebAppContext context = new WebAppContext("001_com/src/main/webapp", "/");
			// These configurations read WEB-INF, web.xml and annotated classes.
			context.setConfigurations(new Configuration[] { new WebInfConfiguration(), new WebXmlConfiguration(), new AnnotationConfiguration() });
			server.setHandler(context);
			server.start();
		}
		// Port 0 was requested, so the actual port comes from the started server's URI.
		return "http://localhost:" + server.getURI().getPort();
	}

	/** GET when body is null, else POST of the body as JSON. */
	public static Answer request(String path, String body) throws Exception {
		HttpURLConnection con = (HttpURLConnection) new URL(base() + path).openConnection();
		if (body != null) {
			// Enabling output makes HttpURLConnection send a POST.
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", "application/json");
			try (OutputStream os = con.getOutputStream()) {
				os.write(body.getBytes(StandardCharsets.UTF_8));
			}
		}
		Answer answer = new Answer();
		answer.status = con.getResponseCode();
		answer.type = con.getContentType();
		// For 400 and above getInputStream throws, so the error stream is read; it may be null,
		// which gives an empty body.
		InputStream in = answer.status < 400 ? con.getInputStream() : con.getErrorStream();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		if (in != null) {
			in.transferTo(buf);
		}
		answer.body = buf.toByteArray();
		return answer;
	}
}
