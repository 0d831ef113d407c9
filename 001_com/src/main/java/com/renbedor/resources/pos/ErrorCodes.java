/*
 * Package-private static result codes held as numeric strings, visible only inside this package.
 */
package com.renbedor.resources.pos;

public class ErrorCodes {
	static String ok = "0";
	static String creditError = "3";
	static String itemNotFound = "5";
	static String invalidXml = "10";
	static String duplicate = "11";
	static String missingItemNumber = "12";
}
