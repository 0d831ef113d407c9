/*
 * Maps a type code string to one of the int constants below, using only its first character.
 */
package com.jalrerix.mserver;

public class MumpsTypes {

	public static final int OTHER = 0;
	public static final int NUMBER = 1;
	public static final int INTEGER = 2;
	public static final int STRING = 3;
	public static final int HEB_STRING = 4;
	public static final int DATE = 5;

	public static int get(String type) {

		// Matching is case-sensitive; an empty string throws StringIndexOutOfBoundsException. For
		// example, "Num" returns INTEGER and "Str" returns NUMBER.
		switch (type.charAt(0)) {
			case 'N':
				return INTEGER;
			case 'S':
				return NUMBER;
			case 'E':
				return STRING;
			case 'H':
				return HEB_STRING;
			case 'D':
				return DATE;
			default:
				return OTHER;
		}
	}
}
