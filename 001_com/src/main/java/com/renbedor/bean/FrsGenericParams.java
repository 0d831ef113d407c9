/*
 * Holds fixed codes, item ids, label prefixes and size limits as public constants for building
 * order data; nothing here is computed or changed at run time.
 */
package com.renbedor.bean;

public class FrsGenericParams {

	/**
	 * The street code begins with the city code value, 5000.
	 */
	public static final String generic_streetCode = "5000-033";
	public static final String generic_cityCode = "5000";
	public static final String paidPaymentCode = "70";
	public static final String fromInternetSale = "2";
	public static final String orderCommentItemId = "10";
	/**
	 * The label strings keep their trailing spaces, and those spaces are part of the constant
	 * values.
	 */
	public static final String orderCommentItemTag = "הערה להזמנה";
	public static final String orderDiscountItemId = "2";
	public static final String orderDiscountTag = "הנחה ";
	public static final String orderAddressEntryTag = "כניסה  ";
	public static final String orderAddressFloorTag = "קומה  ";
	public static final String orderAddressAptTag = "דירה ";
	public static final String orderItemSeparator = " ------------- ";
	public static final int orderItemLineSize = 16;
	public static final String orderAdderessItemID = "995018";
	public static final String orderCommentAdrressTag = "הערה לכתובת ";
	public static final String orderDeliveryFeeItemId = "1";
	public static final String orderDeliveryFeeTag = "דמי משלוח ";
	public static final String orderTagSpliter = ":";
	public static final int frsRemarkMaxLen = 254;
	public static final String frsCibusPaymentId = "601";

}
