/*
 * Encodes text in a named charset; an unknown charset name throws UnsupportedEncodingException.
 */
package com.renbedor.resources.pos;

import java.io.UnsupportedEncodingException;

public class Strings {

	private Strings() {
	}

	public static byte[] bytify(String text, String charsetName) throws UnsupportedEncodingException {
		return text.getBytes(charsetName);
	}
}
