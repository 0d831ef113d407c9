/*
 * Wraps a POS Error in a checked exception whose message is the error's "code - description" text.
 */
package com.renbedor.resources.pos;

public class RenbedorException extends Exception {

	private final Error error;

	public RenbedorException(Error error) {
		super(error.toString());
		this.error = error;
	}

	public Error getError() {
		return error;
	}
}
