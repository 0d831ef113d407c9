package com.renbedor.resources.pos;

/**
 * A POS error: a code (the code part of a Response, or a protocol error name) and its description.
 */
public class Error {

	public static final String ERROR_POS_MISSING_ITEM_NUMBER = ErrorCodes.missingItemNumber;

	private final String code;

	private final String description;

	public Error(String code, String description) {
		this.code = code;
		this.description = description;
	}

	public String getCode() {
		return code;
	}

	public String getDescription() {
		return description;
	}

	@Override
	public String toString() {
		return code + " - " + description;
	}
}
