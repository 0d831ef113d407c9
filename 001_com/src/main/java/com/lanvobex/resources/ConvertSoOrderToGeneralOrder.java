/*
 * Builds a GeneralOrder from order JSON. The public ConvertSOExToGeneralOrder parses the same text
 * twice, once as OrderAndCredit and once as SoMenu, and wraps the menu together with lang and
 * posId into a SoMenuMap. It then fills gord field by field from inherited helpers. lang defaults
 * to he_IL. posId is read while the map is built, so it has to be set beforehand for the map to
 * receive it.
 */
package com.lanvobex.resources;

import com.lanvobex.bean.GeneralOrder;
import com.prilavia.order.beans.OrderAndCredit;
import com.prilavia.order.beans.SoMenu;
import com.prilavia.order.beans.SoMenuMap;
import com.wix.restaurants.i18n.Locale;
import com.wix.restaurants.json.Json;

public class ConvertSoOrderToGeneralOrder extends GetSoOrderDetailtsExV2 {

	private GeneralOrder gord;
	private OrderAndCredit soOrderAndCredit;
	private SoMenuMap soMenuMap;
	private Locale lang = new Locale ("he_IL");
	private String posId;

	public void ConvertSOExToGeneralOrder(String jsonData) throws Exception{
		setSoOrderAndCredit(Json.parse(jsonData,OrderAndCredit.class));
		SoMenu osm = Json.parse(jsonData, SoMenu.class);
		setSoMenuMap(new SoMenuMap(osm, getLang(),getPosId()));
		ConvertSOExToGeneralOrder(getSoOrderAndCredit(), getSoMenuMap());
	}
	
	/**
	 * Creates a new GeneralOrder on each call, replacing any earlier gord. The items, discount and
	 * tip use the menu map, and the other fields come from the parsed order alone.
	 */
	private void ConvertSOExToGeneralOrder(OrderAndCredit om,SoMenuMap somm) throws Exception{
		gord = new GeneralOrder();
		gord.setOrder_id(getOrderId());
		gord.setAddress(getOrderAddress(om));
		gord.setOrder_date_delivery(getOrderDateDeliveryTime(om));
		gord.setDelivery_fee(getOrderDeliveryFee(om));
		gord.setOrder_contact(getOrderContacts(om));
		gord.setOrder_items(getOrderItemsV2(om, somm));
		gord.setOrder_source(getOrderSource(om));
		gord.setOrder_contact(getOrderContacts(om));
		gord.setOrder_remark(getOrderComment(om));
		gord.setPayments(getOrderPayment(om));
		gord.setOrder_rest(getOrderRestaurant(om));
		gord.setOrder_total(getOrderTotal(om));
		gord.setNum_of_dinners(getNumOfDinners(om));
		gord.setOrder_discount(getOrderDiscount(om,somm));
		gord.setOrder_tip(getOrderTip(om,somm));
	}

	public Locale getLang() {
		return lang;
	}

	public void setLang(Locale lang) {
		this.lang = lang;
	}

	public String getPosId() {
		return posId;
	}


	public void setPosId(String posId) {
		this.posId = posId;
	}

	
	public GeneralOrder getGord() {
		return gord;
	}


	public void setGord(GeneralOrder gord) {
		this.gord = gord;
	}


	public OrderAndCredit getSoOrderAndCredit() {
		return soOrderAndCredit;
	}


	public void setSoOrderAndCredit(OrderAndCredit soOrderAndCredit) {
		this.soOrderAndCredit = soOrderAndCredit;
	}


	public SoMenuMap getSoMenuMap() {
		return soMenuMap;
	}


	public void setSoMenuMap(SoMenuMap soMenuMap) {
		this.soMenuMap = soMenuMap;
	}

	
}
