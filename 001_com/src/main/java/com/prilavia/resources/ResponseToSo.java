package com.prilavia.resources;

import com.lanvobex.resources.Response;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The answer given back about an order sent to a POS: a Response under the name the order intake
 * uses, also built empty and filled in later.
 */
public class ResponseToSo extends Response {

	public ResponseToSo() {
		super("", new LinkedHashMap<String, String>());
	}

	public ResponseToSo(String tag, Map<String, String> respMessages) {
		super(tag, respMessages);
	}
}
