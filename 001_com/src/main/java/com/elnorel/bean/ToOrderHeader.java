/*
 * Holds one order header as a set of string fields, filled in one of three ways: left empty,
 * mapped from a GeneralOrder, or split out of a '~'-separated record laid out by
 * ToOrderHeaderShema. The GeneralOrder path reads the first contact, the address, the delivery
 * date and the payments list, formats text through ToOrderFormatUtils, and settles on one payment
 * type code. Card numbers and card owner ids pass through msmEncr, which takes the phone number
 * and the delivery date and time, so those fields are filled before the payment loop runs. msmDecr
 * undoes msmEncr when it is given the same digits-only phone, date, time and order id.
 */
package com.elnorel.bean;

import com.lanvobex.bean.GeneralOrder;
import com.lanvobex.bean.OrderContact;
import com.lanvobex.bean.Payment;
import com.elnorel.resources.ToOrderFormatUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Every field is a String that starts as "", so any field a constructor does not assign reads back
 * as "" rather than null.
 */
public class ToOrderHeader{
	
	/**
	 * Resolved phone: the table number, else the first contact's cellular, else that contact's
	 * landline; its digits are also fed into msmEncr.
	 */
	private	String	custPhoneNumber="";
	private String  custName="";
	private String  orderAddressStreet="";
	private String  orderReceiveTime="";
	private String  orderDestDate="";
	/**
	 * Stored as "HH:mm", the shape msmEncr slices into hours and minutes.
	 */
	private String  orderDestTime="";
	private String  orderAddressComment="";
	private String  orderDiscounNIS="";
	private String  orderDeliveryFeeNIS="";
	private String  orderTotal="";
	private String  orderAddressFloor="";
	private String  orderAddressFlat="";
	private String  orderAddressHouse="";
	private String  orderAddressEntrance="";
	/**
	 * Set only from payments with id 14 or 16 in the GeneralOrder constructor, and it has no
	 * setter.
	 */
	private String  orderClientCreditTotal="";
	private String  orderCollectorID="";
	/**
	 * Numeric payment code kept as text; the GeneralOrder constructor leaves it at the highest
	 * payment id in the order.
	 */
	private String  orderTypeOfPayment="";
	private String  orderDeliveryFeeInPersent="";
	private String  orderNumOfDinners="";
	private String  orderCustomerNumber="";
	/**
	 * Filled only by the GeneralOrder constructor; the record constructor leaves it "".
	 */
	private String  orderNumber="";
	private String  orderAddressCity="";
	private String  orderMobilePhoneNumber="";
	private String  orderMinimumPrice="";
	private String  orderComment="";
	private String  orderPriceCancelDeliveryFee="";
	private String  orderPriceCanceldeliveryFee="";
	private String  orderDiscountInPercent="";
	private String  orderPaymentCibusCompanyId="";
	private String  orderPaymentCibusCardNum="";
	private String  orderCustomerCompanyName="";
	/**
	 * With several card payments this holds the encrypted numbers joined by "^"; validity, CVV and
	 * sum use ";" and owner ids use "^", so the nth entry of each belongs to the same card.
	 */
	private String  orderCreditCardNumber="";
	private String  orderCreditCardValidity= "";
	private	String	orderCustomerID="";
	private	String	orderSource="";
	private	String	orderPaymentTenbisCompanyID="";
	private	String	orderPaymentTenbisCardNum="";
	private	String	orderPaymentTenbisSum="";
	private	String	orderCustomerEmail="";
	private	String	orderCustomerPostIndex="";
	private	String	orderCustomerFaxNumber="";
	private	String	orderCustomerPhoneNum="";
	private	String	orderCustomerOrderId="";
	private	String	orderCreditOwnerID="";
	private	String	orderCreditCardCVV="";
	private	String	orderCreditCardSum="";
	private	String	orderPaymentCibusSum="";
	private String  orderGoodiesCard="";
	private String  orderGoodiesSum="";

	/**
	 * Leaves every field "", for callers that fill the header through setters.
	 */
	public ToOrderHeader(){		
	}

	/**
	 * Reads only the first entry of the contact list, so an order with no contacts fails with
	 * IndexOutOfBoundsException at the first get(0); number parsing here and in msmEncr throws
	 * when totals, tips, card numbers or ids are not numeric.
	 */
	public ToOrderHeader(GeneralOrder gen_ord)throws Exception	  
	{
		
		//Add customer phone number 
		List<OrderContact> gen_order_contacts = new LinkedList<OrderContact>(gen_ord.getOrder_contact());
		// A non-null table number wins over the cellular; with no table number and cellular "",
		// the next line replaces the value with the contact's landline.
		custPhoneNumber = (gen_ord.getTable_num() !=null)? gen_ord.getTable_num(): gen_order_contacts.get(0).getContact_cellular();
		
		// Falls back only on an empty string; a null carried over from the previous line is kept.
		custPhoneNumber = (!("".equals(custPhoneNumber)))? custPhoneNumber : gen_order_contacts.get(0).getContact_phone();
		
		//Add customer name
		custName = ToOrderFormatUtils.frmToMSMString(gen_order_contacts.get(0).getContact_lastname()+" "+gen_order_contacts.get(0).getContact_firstname());
		//Add address location
		orderAddressStreet = ToOrderFormatUtils.frmToMSMString(gen_ord.getAddress().getStreet());
		//Add time when this order was received 
		Date date_now= new Date();
		// Date and time of construction, joined by two spaces.
		orderReceiveTime = ToOrderFormatUtils.frmDateTime(date_now, "dd.MM.yy")+" "+" "+ToOrderFormatUtils.frmDateTime(date_now, "HH:mm");
		//Add order delivery date
		orderDestDate = ToOrderFormatUtils.frmDateTime(gen_ord.getOrder_date_delivery(), "dd.MM.yy");
		//Add order delivery time
		orderDestTime = ToOrderFormatUtils.frmDateTime(gen_ord.getOrder_date_delivery(), "HH:mm");				
		//Add address remark as comment for order
		orderAddressComment = ToOrderFormatUtils.frmToMSMString(gen_ord.getAddress().getAddress_remark());
		//Add order discount in NIS 
		orderDiscounNIS = ToOrderFormatUtils.frmString(gen_ord.getOrder_discount());
		//Add delivery fee 
		orderDeliveryFeeNIS = ToOrderFormatUtils.frmString(gen_ord.getDelivery_fee());
		//Add order total
		Double orderTotalWithOutTip = Double.valueOf(gen_ord.getOrder_total());
		// The stored total leaves out the tip: a total of 120.5 with a tip of 20 gives 100.5,
		// which frmString then formats.
		if(gen_ord.getOrder_tip()!=null){
			Double tip=Double.valueOf(gen_ord.getOrder_tip());
			orderTotalWithOutTip=orderTotalWithOutTip-tip;
		}
		orderTotal = ToOrderFormatUtils.frmString(String.valueOf(orderTotalWithOutTip));
		//Add number of dinners 
		orderNumOfDinners = Integer.toString(gen_ord.getNum_of_dinners());
		//Add number of floor where this order need to be send
		orderAddressFloor = ToOrderFormatUtils.frmToMSMString(gen_ord.getAddress().getFloor_num());
		//Add number of apartment where this order need to be send
		orderAddressFlat = ToOrderFormatUtils.frmToMSMString(gen_ord.getAddress().getAppartment());
		//Add number of house where this order need to be send
		orderAddressHouse = ToOrderFormatUtils.frmToMSMString(gen_ord.getAddress().getHouse_number());
		//Add number of entrance where this order need to be send
		orderAddressEntrance = ToOrderFormatUtils.frmToMSMString(gen_ord.getAddress().getEntrance());
		//Add collector ID
		orderCollectorID = ToOrderFormatUtils.frmString(gen_ord.getCollector_id());
		//Add Type of payment
		orderTypeOfPayment = "";
		//Add delivery fee in persents 
		orderDeliveryFeeInPersent = gen_ord.getDelivery_fee();
		//Add customer number
		orderCustomerNumber = custPhoneNumber;
		//Add address city
		orderAddressCity = ToOrderFormatUtils.frmToMSMString(gen_ord.getAddress().getCity());
		//Add mobile phone number
		orderMobilePhoneNumber = gen_order_contacts.get(0).getContact_cellular();
		//Add minimum delivery price
		orderMinimumPrice = "";
		//Add order comments
		orderComment = ToOrderFormatUtils.frmToMSMString(gen_ord.getOrder_remark());
		//Add Price for cancel deliveryfee
		orderPriceCancelDeliveryFee = "";
		//Add discount in percent
		orderDiscountInPercent = "";
		//Add cibus company id
		orderPaymentCibusCompanyId = "";
		//Add Cibus card owner 
		orderPaymentCibusCardNum = "";
		orderPaymentCibusSum = "";
		//Add customer company name 
		orderCustomerCompanyName = ToOrderFormatUtils.frmToMSMString(gen_ord.getCompany_name());
		//Add credit card number
		orderCreditCardNumber = "";
		//Add credit card validity
		orderCreditCardValidity= "";
		// First pass over payments. Card payments (id 3) that carry details append one entry per
		// card to the joined card fields. Ids 1, 4, 5, 6, 7, 12, 14 and 16 set the type code, and
		// all of these except 1 and 4 also copy the amount into a sum field. Each matching payment
		// overwrites the code, so the last one in the list decides it.
		for(Payment genord_pay : gen_ord.getPayments()){
			if(genord_pay.getPayment_id()==3){
				// An id 3 payment without card details only sets the code and adds no card entry.
				if(null ==genord_pay.getPayment_card_dets()){
					orderTypeOfPayment="3";
				}else{
					// Separators go in before every card but the first, so one card gives "enc1"
					// and two give "enc1^enc2", with the other card fields growing in step.
					if(! "".equals(orderCreditCardNumber) ){
						orderCreditCardNumber+="^";
						orderCreditCardValidity+= ";";
						orderCreditCardCVV+= ";";
						orderCreditOwnerID+="^";
						orderCreditCardSum+= ";";
					}
					String enccard="";
					String enccustid="";
					String custid="";
					String ccard=genord_pay.getPayment_card_dets().getCc_number();
					String cctype=genord_pay.getPayment_card_dets().getCc_card_type();
					if(cctype.equals("visa")){
					}
					// Whatever type the card reports, cctype becomes "2", and that text is written
					// into the card number list when the card number is empty.
					cctype="2";
					
					// Card number and phone are cut down to digits before encryption;
					// orderDestDate and orderDestTime are already set above, which this call
					// depends on.
					if (!"".equals(ccard)){
							enccard=msmEncr(
							custPhoneNumber.replaceAll("\\D+", ""),
							ccard.replaceAll("\\D+", ""), 
							orderDestDate,
							orderDestTime,
							gen_ord.getOrder_id());
					}else{
						enccard=cctype;
					}
					// An owner id with no digits appends an empty entry, so the "^" positions
					// still line up with the other card fields.
					custid=genord_pay.getPayment_card_dets().getCc_owner_id().replaceAll("\\D+", "");
					if(custid.length()>0){
						enccustid=msmEncr(custPhoneNumber.replaceAll("\\D+", ""),
										  custid,
										  orderDestDate,
										  orderDestTime,
										  gen_ord.getOrder_id());
					}
					orderCreditCardNumber+=enccard;
					// The expiry is stored with every "/" removed.
					orderCreditCardValidity+=genord_pay.getPayment_card_dets().getCc_exp().replace("/", ""); 
					orderCreditCardCVV+=genord_pay.getPayment_card_dets().getCc_cvv();
					orderCreditOwnerID+=enccustid;
					orderCreditCardSum+=genord_pay.getAmount();
				}
			}
			if(genord_pay.getPayment_id()==1)orderTypeOfPayment="1";
			if(genord_pay.getPayment_id()==4)orderTypeOfPayment="4";
			//Goodies
			if (genord_pay.getPayment_id()==6){orderTypeOfPayment="6"; orderGoodiesSum=genord_pay.getAmount();}
			if (genord_pay.getPayment_id()==5){orderTypeOfPayment="5"; orderPaymentCibusSum=genord_pay.getAmount();}
			if (genord_pay.getPayment_id()==7){orderTypeOfPayment="7"; orderPaymentTenbisSum=genord_pay.getAmount();}
			// Id 12 replaces orderCreditCardSum outright instead of appending to it.
			if (genord_pay.getPayment_id()==12){orderTypeOfPayment="12"; orderCreditCardSum=genord_pay.getAmount();}
			// Ids 14 and 16 both write orderClientCreditTotal, so a later one overwrites an
			// earlier one.
			if (genord_pay.getPayment_id()==14){orderClientCreditTotal=genord_pay.getAmount();orderTypeOfPayment="14";}
			if (genord_pay.getPayment_id()==16){orderClientCreditTotal=genord_pay.getAmount();orderTypeOfPayment="16";}
			//default payment is credit
			if(orderTypeOfPayment == ""){
			orderTypeOfPayment = "3"; }
		}
		
		//The highest payment id determines the type of payment
		for(Payment genord_pay : gen_ord.getPayments()){
			if(Integer.valueOf(orderTypeOfPayment).intValue() < genord_pay.getPayment_id()){
				orderTypeOfPayment = String.valueOf(genord_pay.getPayment_id());
			}
		}
		//Add Order Customer Id
		orderCustomerID = ToOrderFormatUtils.frmString(gen_order_contacts.get(0).getContact_id());
		ToOrderFormatUtils.frmString(gen_ord.getOrder_source().getSource_order_id());
		//Add Order Number
		orderNumber =   ToOrderFormatUtils.frmString(gen_ord.getOrder_source().getSource_order_id());
		//Add Customer email
		orderCustomerEmail = ToOrderFormatUtils.eng2Upper(gen_order_contacts.get(0).getContact_email());
		//Add Customer post index
		orderCustomerPostIndex = "";
		//Add Customer fax number 
		orderCustomerFaxNumber = gen_order_contacts.get(0).getContact_fax();
		//Add Customer phone number
		orderCustomerPhoneNum = gen_order_contacts.get(0).getContact_phone();
		//Add Order Source and Customer Order Id
		orderSource = ToOrderFormatUtils.frmToMSMString( String.valueOf(gen_ord.getOrder_source().getSource_id()) );
		orderCustomerOrderId = ToOrderFormatUtils.frmToMSMString(gen_ord.getOrder_source().getSource_order_id());
    }
	
	/**
	 * Rebuilds a header from the '~'-separated record. String.split drops trailing empty fields,
	 * and the loop pads the list back up to headerSize with "", so positions below headerSize are
	 * always present and missing ones read as "". Fields past headerSize are ignored.
	 */
	public ToOrderHeader(ToOrderHeaderShema tohdrshema){
		
		List headerDets = new ArrayList(ToOrderHeaderShema.headerSize);
		String[] hdrarr = tohdrshema.getHeader_record().split("~");
		
		for(short i = 0; i < ToOrderHeaderShema.headerSize; i++){
			
			if (i >= hdrarr.length){
				headerDets.add("");
			}else{
				headerDets.add(hdrarr[i]);
			}
		}
		
		this.custPhoneNumber = headerDets.get(ToOrderHeaderShema.custPhoneNumberPoz).toString();
		this.custName = headerDets.get(ToOrderHeaderShema.custNamePoz).toString();
		this.orderAddressStreet = headerDets.get(ToOrderHeaderShema.orderAddressStreetPoz).toString();
		this.orderReceiveTime = headerDets.get(ToOrderHeaderShema.orderReceiveTimePoz).toString();
		this.orderDestDate = headerDets.get(ToOrderHeaderShema.orderDestDatePoz).toString();
		this.orderDestTime = headerDets.get(ToOrderHeaderShema.orderDestTimePoz).toString();
		this.orderAddressComment = headerDets.get(ToOrderHeaderShema.orderAddressCommentPoz).toString();
		this.orderDiscounNIS = headerDets.get(ToOrderHeaderShema.orderDiscounNISPoz).toString();
		this.orderDeliveryFeeNIS = headerDets.get(ToOrderHeaderShema.orderDeliveryFeeNISPoz).toString();
		this.orderTotal = headerDets.get(ToOrderHeaderShema.orderTotalPoz).toString();
		this.orderNumOfDinners = headerDets.get(ToOrderHeaderShema.orderNumOfDinners).toString();
		this.orderAddressFloor = headerDets.get(ToOrderHeaderShema.orderAddressFloorPoz).toString();
		this.orderAddressFlat = headerDets.get(ToOrderHeaderShema.orderAddressFlatPoz).toString();
		this.orderAddressHouse = headerDets.get(ToOrderHeaderShema.orderAddressHousePoz).toString();
		this.orderAddressEntrance = headerDets.get(ToOrderHeaderShema.orderAddressEntrancePoz).toString();
		this.orderCollectorID = headerDets.get(ToOrderHeaderShema.orderCollectorId).toString();
		this.orderDeliveryFeeInPersent = headerDets.get(ToOrderHeaderShema.orderDeliveryFeeInPersentPoz).toString();
		this.orderCustomerNumber = headerDets.get(ToOrderHeaderShema.orderCustomerNumberPoz).toString();
		this.orderAddressCity = headerDets.get(ToOrderHeaderShema.orderAddressCityPoz).toString();
		this.orderMobilePhoneNumber = headerDets.get(ToOrderHeaderShema.orderMobilePhoneNumberPoz).toString();
		// Fields with no position in the record are reset to "" here and below; orderNumber and
		// orderClientCreditTotal are not touched and stay "".
		this.orderMinimumPrice="";
		this.orderComment = headerDets.get(ToOrderHeaderShema.orderCommentPoz).toString();	
		this.orderPriceCancelDeliveryFee="";
		this.orderDiscountInPercent="";
		this.orderPaymentCibusCompanyId="";
		this.orderPaymentCibusCardNum="";
		this.orderCustomerCompanyName = headerDets.get(ToOrderHeaderShema.orderCustomerCompanyNamePoz).toString();
		this.orderTypeOfPayment = headerDets.get(ToOrderHeaderShema.orderTypeOfPaymentPoz).toString();
		this.orderCreditCardNumber = headerDets.get(ToOrderHeaderShema.orderCreditCardNumberPoz).toString();
		this.orderCreditCardValidity= headerDets.get(ToOrderHeaderShema.orderCreditCardValidityPoz).toString();
		this.orderCreditCardCVV = headerDets.get(ToOrderHeaderShema.orderCreditCardCVVPoz).toString();
		this.orderCreditOwnerID = headerDets.get(ToOrderHeaderShema.orderCreditOwnerIDPoz).toString();
		this.orderCreditCardSum = headerDets.get(ToOrderHeaderShema.orderCreditCardSumPoz).toString();
		// Read from the same position as orderCustomerNumber, so both fields hold the same text
		// after this constructor.
		this.orderCustomerID = headerDets.get(ToOrderHeaderShema.orderCustomerNumberPoz).toString();
		this.orderPaymentTenbisCompanyID="";
		this.orderPaymentTenbisCardNum="";
		this.orderPaymentTenbisSum = headerDets.get(ToOrderHeaderShema.orderPaymentTenbisSumPoz).toString();
		this.orderCustomerEmail = headerDets.get(ToOrderHeaderShema.orderCustomerEmailPoz).toString();
		this.orderCustomerPostIndex="";
		this.orderCustomerFaxNumber = headerDets.get(ToOrderHeaderShema.orderCustomerFaxNumberPoz).toString();
		this.orderCustomerPhoneNum = headerDets.get(ToOrderHeaderShema.orderCustomerPhoneNumPoz).toString();
		this.orderSource = headerDets.get(ToOrderHeaderShema.orderSourcePoz).toString();
		this.orderCustomerOrderId = headerDets.get(ToOrderHeaderShema.orderCustomerOrderIdPoz).toString();
		this.orderGoodiesCard = headerDets.get(ToOrderHeaderShema.orderGoodiesCardPoz).toString();
		this.orderGoodiesSum = headerDets.get(ToOrderHeaderShema.orderGoodiesSumPoz).toString();
	}
	
	public String getCustPhoneNumber() {
		return custPhoneNumber;
	}
	public void setCustPhoneNumber(String custPhoneNumber) {
		this.custPhoneNumber = custPhoneNumber;
	}
	public String getCustName() {
		return custName;
	}
	public void setCustName(String custName) {
		this.custName = custName;
	}
	public String getOrderAddressStreet() {
		return orderAddressStreet;
	}
	public void setOrderAddressStreet(String orderAddressStreet) {
		this.orderAddressStreet = orderAddressStreet;
	}
	public String getOrderReceiveTime() {
		return orderReceiveTime;
	}
	public void setOrderReceiveTime(String orderReceiveTime) {
		this.orderReceiveTime = orderReceiveTime;
	}
	public String getOrderDestDate() {
		return orderDestDate;
	}
	public void setOrderDestDate(String orderDestDate) {
		this.orderDestDate = orderDestDate;
	}
	public String getOrderDestTime() {
		return orderDestTime;
	}
	public void setOrderDestTime(String orderDestTime) {
		this.orderDestTime = orderDestTime;
	}
	public String getOrderComment() {
		return orderComment;
	}
	public void setOrderComment(String orderComment) {
		this.orderComment = orderComment;
	}
	public String getOrderDiscounNIS() {
		return orderDiscounNIS;
	}
	public void setOrderDiscounNIS(String orderDiscounNIS) {
		this.orderDiscounNIS = orderDiscounNIS;
	}
	public String getOrderDeliveryFeeNIS() {
		return orderDeliveryFeeNIS;
	}
	public void setOrderDeliveryFeeNIS(String orderDeliveryFeeNIS) {
		this.orderDeliveryFeeNIS = orderDeliveryFeeNIS;
	}
	public String getOrderTotal() {
		return orderTotal;
	}
	public void setOrderTotal(String orderTotal) {
		this.orderTotal = orderTotal;
	}
	public String getOrderAddressFloor() {
		return orderAddressFloor;
	}
	public void setOrderAddressFloor(String orderAddressFloor) {
		this.orderAddressFloor = orderAddressFloor;
	}
	public String getOrderAddressFlat() {
		return orderAddressFlat;
	}
	public void setOrderAddressFlat(String orderAddressFlat) {
		this.orderAddressFlat = orderAddressFlat;
	}
	public String getOrderAddressHouse() {
		return orderAddressHouse;
	}
	public void setOrderAddressHouse(String orderAddressHouse) {
		this.orderAddressHouse = orderAddressHouse;
	}
	public String getOrderAddressEntrance() {
		return orderAddressEntrance;
	}
	public void setOrderAddressEntrance(String orderAddressEntrance) {
		this.orderAddressEntrance = orderAddressEntrance;
	}
	/**
	 * Numeric code as text, or "" for a header built from an order with no payments.
	 */
	public String getOrderTypeOfPayment() {
		return orderTypeOfPayment;
	}
	public void setOrderTypeOfPayment(String orderTypeOfPayment) {
		this.orderTypeOfPayment = orderTypeOfPayment;
	}
	public String getOrderDeliveryFeeInPersent() {
		return orderDeliveryFeeInPersent;
	}
	public void setOrderDeliveryFeeInPersent(String orderDeliveryFeeInPersent) {
		this.orderDeliveryFeeInPersent = orderDeliveryFeeInPersent;
	}
	public String getOrderCustomerNumber() {
		return orderCustomerNumber;
	}
	public void setOrderCustomerNumber(String orderCustomerNumber) {
		this.orderCustomerNumber = orderCustomerNumber;
	}
	public String getOrderNumber() {
		return orderNumber;
	}
	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}
	public String getOrderAddressCity() {
		return orderAddressCity;
	}
	public void setOrderAddressCity(String orderAddressCity) {
		this.orderAddressCity = orderAddressCity;
	}
	public String getOrderMobilePhoneNumber() {
		return orderMobilePhoneNumber;
	}
	public void setOrderMobilePhoneNumber(String orderMobilePhoneNumber) {
		this.orderMobilePhoneNumber = orderMobilePhoneNumber;
	}
	public String getOrderMinimumPrice() {
		return orderMinimumPrice;
	}
	public void setOrderMinimumPrice(String orderMinimumPrice) {
		this.orderMinimumPrice = orderMinimumPrice;
	}
	public String getOrderPriceCancelDeliveryFee() {
		return orderPriceCancelDeliveryFee;
	}
	public void setOrderPriceCancelDeliveryFee(String orderPriceCancelDeliveryFee) {
		this.orderPriceCancelDeliveryFee = orderPriceCancelDeliveryFee;
	}
	public String getOrderPriceCanceldeliveryFee() {
		return orderPriceCanceldeliveryFee;
	}
	public void setOrderPriceCanceldeliveryFee(String orderPriceCanceldeliveryFee) {
		this.orderPriceCanceldeliveryFee = orderPriceCanceldeliveryFee;
	}
	public String getOrderDiscountInPercent() {
		return orderDiscountInPercent;
	}
	public void setOrderDiscountInPercent(String orderDiscountInPercent) {
		this.orderDiscountInPercent = orderDiscountInPercent;
	}
	public String getOrderPaymentCibusCompanyId() {
		return orderPaymentCibusCompanyId;
	}
	public void setOrderPaymentCibusCompanyId(String orderPaymentCibusCompanyId) {
		this.orderPaymentCibusCompanyId = orderPaymentCibusCompanyId;
	}
	public String getOrderPaymentCibusCardNum() {
		return orderPaymentCibusCardNum;
	}
	public void setOrderPaymentCibusCardNum(String orderPaymentCibusCardNum) {
		this.orderPaymentCibusCardNum = orderPaymentCibusCardNum;
	}
	public String getOrderCustomerCompanyName() {
		return orderCustomerCompanyName;
	}
	public void setOrderCustomerCompanyName(String orderCustomerCompanyName) {
		this.orderCustomerCompanyName = orderCustomerCompanyName;
	}
	/**
	 * Encrypted card numbers joined by "^", one per card, as built by the GeneralOrder
	 * constructor; decode an entry with msmDecr.
	 */
	public String getOrderCreditCardNumber() {
		return orderCreditCardNumber;
	}
	public void setOrderCreditCardNumber(String orderCreditCardNumber) {
		this.orderCreditCardNumber = orderCreditCardNumber;
	}
	public String getOrderCreditCardValidity() {
		return orderCreditCardValidity;
	}
	public void setOrderCreditCardValidity(String orderCreditCardValidity) {
		this.orderCreditCardValidity = orderCreditCardValidity;
	}
	public String getOrderCustomerID() {
		return orderCustomerID;
	}
	public void setOrderCustomerID(String orderCustomerID) {
		this.orderCustomerID = orderCustomerID;
	}
	public String getOrderSource() {
		return orderSource;
	}
	public void setOrderSource(String orderSource) {
		this.orderSource = orderSource;
	}
	public String getOrderPaymentTenbisCompanyID() {
		return orderPaymentTenbisCompanyID;
	}
	public void setOrderPaymentTenbisCompanyID(String orderPaymentTenbisCompanyID) {
		this.orderPaymentTenbisCompanyID = orderPaymentTenbisCompanyID;
	}
	public String getOrderPaymentTenbisCardNum() {
		return orderPaymentTenbisCardNum;
	}
	public void setOrderPaymentTenbisCardNum(String orderPaymentTenbisCardNum) {
		this.orderPaymentTenbisCardNum = orderPaymentTenbisCardNum;
	}
	public String getOrderPaymentTenbisSum() {
		return orderPaymentTenbisSum;
	}
	public void setOrderPaymentTenbisSum(String orderPaymentTenbisSum) {
		this.orderPaymentTenbisSum = orderPaymentTenbisSum;
	}
	public String getOrderCustomerEmail() {
		return orderCustomerEmail;
	}
	public void setOrderCustomerEmail(String orderCustomerEmail) {
		this.orderCustomerEmail = orderCustomerEmail;
	}
	public String getOrderCustomerPostIndex() {
		return orderCustomerPostIndex;
	}
	public void setOrderCustomerPostIndex(String orderCustomerPostIndex) {
		this.orderCustomerPostIndex = orderCustomerPostIndex;
	}
	public String getOrderCustomerFaxNumber() {
		return orderCustomerFaxNumber;
	}
	public void setOrderCustomerFaxNumber(String orderCustomerFaxNumber) {
		this.orderCustomerFaxNumber = orderCustomerFaxNumber;
	}
	public String getOrderCustomerPhoneNum() {
		return orderCustomerPhoneNum;
	}
	public void setOrderCustomerPhoneNum(String orderCustomerPhoneNum) {
		this.orderCustomerPhoneNum = orderCustomerPhoneNum;
	}
	public String getOrderCustomerOrderId() {
		return orderCustomerOrderId;
	}
	public void setOrderCustomerOrderId(String orderCustomerOrderId) {
		this.orderCustomerOrderId = orderCustomerOrderId;
	}
	/**
	 * Encrypted owner ids joined by "^", with an empty entry for a card whose owner id had no
	 * digits.
	 */
	public String getOrderCreditOwnerID() {
		return orderCreditOwnerID;
	}
	public void setOrderCreditOwnerID(String orderCreditOwnerID) {
		this.orderCreditOwnerID = orderCreditOwnerID;
	}
	public String getOrderCreditCardCVV() {
		return orderCreditCardCVV;
	}
	public void setOrderCreditCardCVV(String orderCreditCardCVV) {
		this.orderCreditCardCVV = orderCreditCardCVV;
	}	 	

	/**
	 * Holds card amounts joined by ";" by the GeneralOrder constructor; a payment with id 12 also
	 * writes its amount here.
	 */
	public String getOrderCreditCardSum() {
		return orderCreditCardSum;
	}

	public void setOrderCreditCardSum(String orderCreditCardSum) {
		this.orderCreditCardSum = orderCreditCardSum;
	}	
	
	public String getOrderNumOfDinners() {
		return orderNumOfDinners;
	}

	public void setOrderNumOfDinners(String orderNumOfDinners) {
		this.orderNumOfDinners = orderNumOfDinners;
	}
	
	
	 // Offsets the number by phone, date, time and order id, then shifts each digit character by 18
	 public String msmEncr(String custPhoneNumber,String toenc,String dat,String hour,String ordid){
         
         // Result is built one character at a time from the shifted decimal digits of the sum
         // below.
         String out="";
         Long orig;      
         // toenc must be digits once trimmed and must fit in a long, or Long.valueOf throws
         // NumberFormatException.
         orig=Long.valueOf(toenc.trim());
         // Whatever datToMdat returns for the date must parse as a long, because it is multiplied
         // by the seconds below.
         String mdat=ToOrderFormatUtils.datToMdat(dat);
         // hour must be "HH:mm": the first two characters are hours and everything from the fourth
         // on is minutes, so "14:30" gives 14*3600 + 30*60 = 52200 seconds.
         Long timetosec = ( (Long.valueOf(hour.substring(0, 2)) )*3600);
         timetosec+= ( Integer.valueOf(hour.substring(3)).intValue() * 60);
         // Adds phone times order id, date value times seconds, and 17101957 times order id; ordid
         // must parse as an int. The long sums wrap past Long.MAX_VALUE, and the matching
         // subtractions in msmDecr wrap back, so the value is still recovered.
         orig += (Long.valueOf(custPhoneNumber)*Integer.valueOf(ordid));
         orig += (Long.valueOf(mdat)*timetosec);
         orig+=(17101957l*Long.valueOf(ordid));
         String origstr=String.valueOf(orig);
         // Each character of the decimal text moves up 18 code points, so the digits '0' to '9'
         // become 'B' to 'K' and a minus sign becomes '?'.
         for (int i=0;i<origstr.length();i++){
                 int j=origstr.charAt(i)+18;
                 out+=(char)j;
         }
         return(out);
 	}
 	 
     // Reverses msmEncr
     public String msmDecr(String custPhoneNumber,String todec,String dat,String hour,String ordid){
         
         String out="";
         // Only hyphens are stripped here, so the phone must otherwise match the digits-only value
         // that msmEncr was given.
         custPhoneNumber=custPhoneNumber.replace("-", "");
         Long timetosec = ( (Long.valueOf(hour.substring(0, 2)) )*3600);
         timetosec+= ( Integer.valueOf(hour.substring(3)).intValue() * 60);
         String origstr=String.valueOf(todec);
         // Moves each character back down 18 code points before parsing, undoing the last step of
         // msmEncr.
         for (int i=0;i<origstr.length();i++){
                 int j=origstr.charAt(i)-18;
                 out+=(char)j;
         }
         String mdat=ToOrderFormatUtils.datToMdat(dat);
         // Subtracts the same three terms msmEncr added, so the same phone, date, hour and order
         // id must be passed or a different number comes out; a card number with leading zeros
         // comes back without them, because msmEncr parsed it as a long.
         Long val=Long.valueOf(out);
         val-=Long.valueOf(custPhoneNumber)*Integer.valueOf(ordid);      
         val-=Long.valueOf(mdat)*timetosec;
         val-=17101957l*Long.valueOf(ordid);
          out=String.valueOf(val);
         return(out);
 	}
		
	public String getOrderAddressComment() {
		return orderAddressComment;
	}

	/**
	 * Only setter for orderAddressComment.
	 */
	public void setOrderAddressCommentPoz(String orderAddressCommentPoz){
		this.orderAddressComment = orderAddressCommentPoz;
	}
	
	public String getOrderCollectorID(){
		return(this.orderCollectorID);
	}
	
	public void setOrderCollectorID(String orderCollectorID){
		this.orderCollectorID = orderCollectorID;
	}

	/**
	 * @return the orderGoodiesCard
	 */
	public String getOrderGoodiesCard() {
		return orderGoodiesCard;
	}

	/**
	 * @param orderGoodiesCard the orderGoodiesCard to set
	 */
	public void setOrderGoodiesCard(String orderGoodiesCard) {
		this.orderGoodiesCard = orderGoodiesCard;
	}

	/**
	 * @return the orderGoodiesSum
	 */
	public String getOrderGoodiesSum() {
		return orderGoodiesSum;
	}

	/**
	 * @param orderGoodiesSum the orderGoodiesSum to set
	 */
	public void setOrderGoodiesSum(String orderGoodiesSum) {
		this.orderGoodiesSum = orderGoodiesSum;
	}	 

	/**
	 * @return the orderPaymentCibusSum
	 */
	public String getOrderPaymentCibusSum() {
		return orderPaymentCibusSum;
	}

	/**
	 * @param orderPaymentCibusSum the orderPaymentCibusSum to set
	 */
	public void setOrderPaymentCibusSum(String orderPaymentCibusSum) {
		this.orderPaymentCibusSum = orderPaymentCibusSum;
	}

	/**
	 * @return the orderClientCreditTotal
	 */
	public String getOrderClientCreditTotal() {
		return orderClientCreditTotal;
	}	
}
