package com.utils;

import java.net.ServerSocket;

import org.junit.Test;

/** A mail that cannot be sent is logged; the caller goes on. */
public class TLSEmailTest {

	@Test
	public void failureIsNotThrown() throws Exception {
		int closed;
		try (ServerSocket s = new ServerSocket(0)) {
			closed = s.getLocalPort();
		}
		String port = System.getProperty("mail.smtp.port");
		System.setProperty("mail.smtp.port", String.valueOf(closed));
		try {
			TLSEmail.sendTSLEmail("a@example.com", "pw", "b@example.com", "s", "b", "/no/such/file");
		} finally {
			if (port == null) {
				System.clearProperty("mail.smtp.port");
			} else {
				System.setProperty("mail.smtp.port", port);
			}
		}
	}
}
