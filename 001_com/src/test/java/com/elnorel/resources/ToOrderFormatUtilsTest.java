/*
 * Checks the conversions between program text and ToOrder's M records. Null becomes empty. Text is
 * upper-cased, with tildes, tabs and line breaks removed, and Hebrew runs are reversed. The 7-bit
 * letters turn back into Hebrew, and phone numbers get a dashed area code.
 */
package com.elnorel.resources;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The conversions between the program's text and the ToOrder (MUMPS) records. */
public class ToOrderFormatUtilsTest {

	@Test
	public void textToMsmIsUpperCasedCleanedAndHebrewReversed() {
		assertEquals("", ToOrderFormatUtils.frmToMSMString(null));
		assertEquals("ABC", ToOrderFormatUtils.frmToMSMString("a~b\tc\r\n"));
		assertEquals("12 םולש ", ToOrderFormatUtils.frmToMSMString("שלום 12"));
	}

	@Test
	public void msmToTextTurnsSevenBitHebrewBack() {
		assertEquals("קלם ABC ", ToOrderFormatUtils.frmMSMStoUTFString("ABC mlw"));
		assertEquals("", ToOrderFormatUtils.frmMSMStoUTFString(null));
	}

	@Test
	public void phonesGetTheirAreaCode() {
		// The +972 prefix becomes a leading 0, a bare 8-digit number gets a 0, and an already
		// dashed number stays as it is.
		assertEquals("052-1234567", ToOrderFormatUtils.frmPhone("+972521234567"));
		assertEquals("03-1234567", ToOrderFormatUtils.frmPhone("31234567"));
		assertEquals("03-1234567", ToOrderFormatUtils.frmPhone("03-1234567"));
	}
}
