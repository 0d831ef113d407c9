/*
 * Turns a ToOrderHeader into one '~'-delimited text record whose field order is fixed by the
 * position constants, and stores received records so that they can be parsed elsewhere. The
 * constructor that takes a ToOrderHeader fills a list of headerSize empty strings, writes each
 * getter's value at its position, then joins positions 1 to 70 into header_record.
 * setHeader_record stores an incoming record with a leading '~', so splitting it on '~' gives each
 * field the same index as its constant. ToOrderOrder uses the no-argument constructor followed by
 * setHeader_record for received orders.
 */
package com.elnorel.bean;

import java.util.ArrayList;
import java.util.List;

public class ToOrderHeaderShema {

	/**
	 * This is the number of slots, positions 0 to 70. Position 0 is never emitted, so a built
	 * record has 70 fields, each followed by '~'.
	 */
	public static final short headerSize						=71;
	
	/**
	 * Each constant is a field's index in the list and, once setHeader_record has added the
	 * leading '~', its index in the split record. Gaps such as 10 and 12 remain empty strings in
	 * built records.
	 */
	public static final short custPhoneNumberPoz 				=1;
	public static final short custNamePoz						=2;
	public static final short orderAddressStreetPoz				=3;
	public static final short orderReceiveTimePoz				=4;
	public static final short orderDestDatePoz					=5;
	public static final short orderDestTimePoz					=6;
	public static final short orderAddressCommentPoz			=7;
	public static final short orderDiscounNISPoz				=8;
	public static final short orderDeliveryFeeNISPoz			=9;
	public static final short orderTotalPoz						=11;
	public static final short orderAddressFloorPoz				=13;
	public static final short orderAddressFlatPoz				=14;
	public static final short orderAddressHousePoz				=15;
	public static final short orderAddressEntrancePoz			=16;
	public static final short orderClientCreditTotalPoz			=17;
	public static final short orderCollectorId 					=18;
	public static final short orderTypeOfPaymentPoz				=21;
	public static final short orderDeliveryFeeInPersentPoz		=23;	
	public static final short orderNumOfDinners					=24;
	public static final short orderCustomerNumberPoz			=27;
	public static final short orderNumberPoz					=30;
	public static final short orderAddressCityPoz				=31;
	public static final short orderMobilePhoneNumberPoz			=32;
	public static final short orderMinimumPricePoz				=33;
	public static final short orderCommentPoz					=34;
	public static final short orderPriceCanceldeliveryFeePoz	=37;
	public static final short orderDiscountInPercentPoz			=38;
	public static final short orderPaymentCibusCompanyIdPoz		=45;
	public static final short orderPaymentCibusCardNumPoz		=46;
	public static final short orderCustomerCompanyNamePoz		=47;
	public static final short orderCreditCardNumberPoz			=48;
	public static final short orderCreditCardValidityPoz		=49;
	public static final short orderCreditOwnerIDPoz				=50;
	public static final short orderSourcePoz					=51;
	public static final short orderPaymentTenbisCompanyIDPoz	=52;
	public static final short orderPaymentTenbisCardNumPoz		=53;
	public static final short orderPaymentTenbisSumPoz			=54;

	public static final short orderCustomerEmailPoz				=56;
	public static final short orderCustomerPostIndexPoz			=57;
	public static final short orderCustomerFaxNumberPoz			=58;
	public static final short orderCustomerPhoneNumPoz			=59;
	public static final short orderCustomerOrderIdPoz			=60;
	public static final short orderCreditCardCVVPoz				=61;
	public static final short orderCreditCardSumPoz				=62;
	public static final short orderCibusSumPoz					=68;
	public static final short orderGoodiesCardPoz				=69;
	public static final short orderGoodiesSumPoz				=70;

	private String header_record="";
	public ToOrderHeaderShema() {
	
	}
	public ToOrderHeaderShema(ToOrderHeader toorder_header) {
		
		// Every slot must be pre-filled with an empty string, because List.set throws
		// IndexOutOfBoundsException on a slot that was never added. The fill also makes each
		// position without a value come out as an empty field between two '~'.
		List headerDets=new ArrayList(headerSize);
		for(short i=0; i<headerSize;i++){
			headerDets.add("");
		}
		// Every value is later converted with toString, so a null from any of these getters makes
		// the join below throw NullPointerException.
		headerDets.set(custPhoneNumberPoz, toorder_header.getCustPhoneNumber());
		headerDets.set(custNamePoz, toorder_header.getCustName());
		headerDets.set(orderAddressStreetPoz, toorder_header.getOrderAddressStreet());
		headerDets.set(orderReceiveTimePoz, toorder_header.getOrderReceiveTime());
		headerDets.set(orderDestDatePoz, toorder_header.getOrderDestDate());
		headerDets.set(orderDestTimePoz, toorder_header.getOrderDestTime());
		headerDets.set(orderAddressCommentPoz, toorder_header.getOrderAddressComment());
		headerDets.set(orderDiscounNISPoz, toorder_header.getOrderDiscounNIS());
		headerDets.set(orderDeliveryFeeNISPoz, toorder_header.getOrderDeliveryFeeNIS());
		headerDets.set(orderTotalPoz, toorder_header.getOrderTotal());
		headerDets.set(orderAddressFloorPoz, toorder_header.getOrderAddressFloor());
		headerDets.set(orderAddressFlatPoz, toorder_header.getOrderAddressFlat());
		headerDets.set(orderAddressHousePoz, toorder_header.getOrderAddressHouse());
		headerDets.set(orderAddressEntrancePoz, toorder_header.getOrderAddressEntrance());
		headerDets.set(orderClientCreditTotalPoz, toorder_header.getOrderClientCreditTotal());
		headerDets.set(orderCollectorId, toorder_header.getOrderCollectorID());
		headerDets.set(orderTypeOfPaymentPoz, toorder_header.getOrderTypeOfPayment());
		headerDets.set(orderCustomerNumberPoz, toorder_header.getOrderCustomerNumber());
		headerDets.set(orderNumOfDinners, toorder_header.getOrderNumOfDinners());
		headerDets.set(orderAddressCityPoz, toorder_header.getOrderAddressCity());
		headerDets.set(orderMobilePhoneNumberPoz, toorder_header.getOrderMobilePhoneNumber());
		headerDets.set(orderCommentPoz, toorder_header.getOrderComment());
		headerDets.set(orderDiscountInPercentPoz, toorder_header.getOrderDiscountInPercent());
		// These positions are always written as empty strings, whatever the header holds.
		headerDets.set(orderPaymentCibusCompanyIdPoz, "");
		headerDets.set(orderPaymentCibusCardNumPoz, "");
		headerDets.set(orderCustomerCompanyNamePoz, toorder_header.getOrderCustomerCompanyName());
		headerDets.set(orderCreditCardNumberPoz, toorder_header.getOrderCreditCardNumber());
		headerDets.set(orderCreditCardValidityPoz, toorder_header.getOrderCreditCardValidity());
		headerDets.set(orderCreditOwnerIDPoz, toorder_header.getOrderCreditOwnerID());
		headerDets.set(orderSourcePoz, toorder_header.getOrderSource());
		headerDets.set(orderPaymentTenbisCompanyIDPoz, "");
		headerDets.set(orderPaymentTenbisCardNumPoz, "");
		headerDets.set(orderPaymentTenbisSumPoz, toorder_header.getOrderPaymentTenbisSum());
		headerDets.set(orderCustomerEmailPoz, toorder_header.getOrderCustomerEmail());
		headerDets.set(orderCustomerPostIndexPoz, "");
		headerDets.set(orderCustomerFaxNumberPoz, toorder_header.getOrderCustomerFaxNumber());
		headerDets.set(orderCustomerPhoneNumPoz, toorder_header.getOrderCustomerPhoneNum());
		headerDets.set(orderCustomerOrderIdPoz, toorder_header.getOrderCustomerOrderId());
		headerDets.set(orderCreditCardCVVPoz, toorder_header.getOrderCreditCardCVV());
		headerDets.set(orderCreditCardSumPoz, toorder_header.getOrderCreditCardSum());
		headerDets.set(orderCibusSumPoz, toorder_header.getOrderPaymentCibusSum());
		headerDets.set(orderGoodiesCardPoz, toorder_header.getOrderGoodiesCard());
		headerDets.set(orderGoodiesSumPoz, toorder_header.getOrderGoodiesSum());
		 
		 // fields are joined from position 1 on, each followed by '~'
		 for(short i=1; i< headerSize;i++){
			 // Example: "A" at position 1 and "B" at position 2, with all other positions empty,
			 // give "A~B~" followed by 68 more '~', 70 in total.
			 header_record+=(headerDets.get(i)).toString()+"~";
		 }
		
	}
	
	/**
	 * Splits the record but keeps nothing; header_record stays empty. Fields missing at the end
	 * (split drops trailing empty ones) are taken as empty.
	 */
	public ToOrderHeaderShema(String msmOrderHeader) {
		List headerDets=new ArrayList(headerSize);
		// Unlike setHeader_record, this adds no leading '~', so the first field of the input lands
		// at index 0. A null argument throws NullPointerException here.
		String[] msmHdrArr = msmOrderHeader.split("~");
		 for(short i=0; i< headerSize;i++){
			 headerDets.add(i < msmHdrArr.length ? msmHdrArr[i] : "");
		 } 
		
	}
	
	
	/**
	 * The record has no leading '~' when it was built from a ToOrderHeader, but has one when it
	 * was stored through setHeader_record.
	 */
	public String getHeader_record() {
		return header_record;
	}
	/**
	 * The added '~' shifts the fields so that split("~") puts the first field at index 1, matching
	 * custPhoneNumberPoz. For example, "A~B~" is stored as "~A~B~" and splits to ["", "A", "B"].
	 */
	public void setHeader_record(String header_record) {
		this.header_record = "~"+header_record;
	}		
	
}
