/*
 * Parses and formats one-line responses made of a code, the separator " - " and a description.
 */
package com.renbedor.resources.pos;

public class Response {

	private final String code;

	private final String description;

	public Response(String code, String description) {
		this.code = code;
		this.description = description;
	}

	/**
	 * Requires exactly one " - "; the text before its first space becomes the code, and the rest
	 * joins the description. For example, "5 Not found - item 7" gives code "5" and description
	 * "Not found item 7", while "0 - OK" gives code "0" and description "OK".
	 */
	public static Response parse(String responseText) throws RenbedorException {
		String[] parts = responseText.split(" - ");
		if (parts.length != 2) {
			throw new RenbedorException(new Error("invalid_data", "invalid response: '" + responseText + "'"));
		}
		String code, description;
		int index = parts[0].indexOf(' ');
		if (index >= 0) {
			code = parts[0].substring(0, index);
			description = parts[0].substring(index + 1) + ' ' + parts[1];
		} else {
			code = parts[0];
			description = parts[1];
		}
		return new Response(code, description);
	}

	/**
	 * Round-trips through parse only when the description has no " - " and the code has no space.
	 */
	public static String stringify(Response response) {
		return response.code + " - " + response.description;
	}

	public Response() {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	public String getCode() {
		return code;
	}

	public String getDescription() {
		return description;
	}
}
