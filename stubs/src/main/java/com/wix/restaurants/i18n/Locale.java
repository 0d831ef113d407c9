// Stand-in for wix-restaurants' i18n Locale, which Maven Central does not serve: a locale named by
// its code (e.g. "he_IL"). Equal codes are equal locales, so it keys the menu's localized titles,
// also as a JSON map key (read through the String constructor, written through toString).
package com.wix.restaurants.i18n;

public class Locale {

	private final String code;

	public Locale(String code) {
		this.code = code;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Locale && code.equals(((Locale) o).code);
	}

	@Override
	public int hashCode() {
		return code.hashCode();
	}

	@Override
	public String toString() {
		return code;
	}
}
