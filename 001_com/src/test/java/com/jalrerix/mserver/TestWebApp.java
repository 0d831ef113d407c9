package com.jalrerix.mserver;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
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
 * Jetty with JSP, started once for all tests; requests keep the HTTP session's cookie.
 */
public class TestWebApp {

	private static Server server;

	public static class Answer {
		public int status;
		public String type;
		public byte[] body;

		public String text() {
			return new String(body, StandardCharsets.ISO_8859_1);
		}
	}

	public static synchronized String base() throws Exception {
		if (server == null) {
			CookieHandler.setDefault(new CookieManager());
			server = new Server(0);
			WebAppContext context = new WebAppContext("001_com/src/main/webapp", "/");
			context.setConfigurations(new Configuration[] { new WebInfConfiguration(), new WebXmlConfiguration(), new AnnotationConfiguration() });
			server.setHandler(context);
			server.start();
		}
		return "http://localhost:" + server.getURI().getPort();
	}

	/** GET when body is null, else POST of the body as JSON. */
	public static Answer request(String path, String body) throws Exception {
		HttpURLConnection con = (HttpURLConnection) new URL(base() + path).openConnection();
		if (body != null) {
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", "application/json");
			try (OutputStream os = con.getOutputStream()) {
				os.write(body.getBytes(StandardCharsets.UTF_8));
			}
		}
		Answer answer = new Answer();
		answer.status = con.getResponseCode();
		answer.type = con.getContentType();
		InputStream in = answer.status < 400 ? con.getInputStream() : con.getErrorStream();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		if (in != null) {
			in.transferTo(buf);
		}
		answer.body = buf.toByteArray();
		return answer;
	}
}
