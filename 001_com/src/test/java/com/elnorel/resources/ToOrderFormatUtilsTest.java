package com.elnorel.resources;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The conversions between the program's text and the ToOrder (MUMPS) records. */
public class ToOrderFormatUtilsTest {

	@Test
	public void textToMsmIsUpperCasedCleanedAndHebrewReversed() {
		assertEquals("", ToOrderFormatUtils.frmToMSMString(null));
		assertEquals("ABC", ToOrderFormatUtils.frmToMSMString("a~b\tc\r\n"));
		assertEquals("BIG PIZZA ", ToOrderFormatUtils.frmToMSMString("big pizza"));
		assertEquals("12 םולש ", ToOrderFormatUtils.frmToMSMString("שלום 12"));
	}

	@Test
	public void msmToTextTurnsSevenBitHebrewBack() {
		assertEquals("PIZZA", ToOrderFormatUtils.frmMSMStoUTFString("PIZZA"));
		assertEquals("קלם ABC ", ToOrderFormatUtils.frmMSMStoUTFString("ABC mlw"));
		assertEquals("", ToOrderFormatUtils.frmMSMStoUTFString(null));
	}

	@Test
	public void phonesAndAmounts() {
		assertEquals("052-1234567", ToOrderFormatUtils.frmPhone("+972521234567"));
		assertEquals("03-1234567", ToOrderFormatUtils.frmPhone("31234567"));
		assertEquals("03-1234567", ToOrderFormatUtils.frmPhone("03-1234567"));
		assertEquals("7.00", ToOrderFormatUtils.frmIntToDecimal("7"));
		assertEquals("7.5", ToOrderFormatUtils.frmIntToDecimal("7.5"));
		assertEquals("12.50", ToOrderFormatUtils.frmAgorotToNis("1250"));
	}
}
