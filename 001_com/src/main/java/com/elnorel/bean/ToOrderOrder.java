/*
 * Represents one order in two directions. It builds an outgoing order from a GeneralOrder by
 * taking a new id from the database and turning each item into POS lines, and it rebuilds an order
 * from a received OrdersList entry by parsing the header and item text. mapToOrderToGlobal turns a
 * header and its items into key/value pairs addressed as ^TMPORD nodes, using the two schema
 * classes to produce the record text. The remaining methods run M commands through DBConnector to
 * get ids and restaurant codes, and saveToDB hands the whole object to DBFuncs.
 */
package com.elnorel.bean;

import com.lanvobex.bean.GeneralOrder;
import com.lanvobex.bean.OrderItem;
import com.elnorel.resources.DBConnector;
import com.elnorel.resources.DBFuncs;
import com.elnorel.resources.ToOrderFormatUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ToOrderOrder {

	private String toorder_id;
	private String toorderRestID;
	private ToOrderHeader toord_header;
	private List<ToOrderItem> toord_items;
	
	public ToOrderOrder(){
		
	}
	
	public ToOrderOrder(GeneralOrder gen_ord) throws Exception {
		// The id is fetched from the database first and written back into gen_ord, so the caller's
		// order and the header built next carry the same id. Building an order this way therefore
		// needs a working DBConnector.
		toorder_id=getOrderId();
		gen_ord.setOrder_id(toorder_id);
		toorderRestID=gen_ord.getOrder_rest().getRest_local_id();
		toord_header=new ToOrderHeader(gen_ord);
		
		List<ToOrderItem> items_list= new ArrayList<>();
		String itemLevel,itemPOSCode,itemName,itemPrice,itemQty,itemComment;
		boolean mainIsVirt=false;
		for(OrderItem gen_order_item: gen_ord.getOrder_items()){
			// virtual items are not sent to the POS
			if(gen_order_item.getItem_pos_id().contains("וירטואלי")) {
				continue;
			}
			itemLevel=String.valueOf(gen_order_item.getItem_level());
			// An empty POS id falls back to "0-" plus the source id, so source id 17 gives "0-17".
			itemPOSCode=(!gen_order_item.getItem_pos_id().isEmpty())?gen_order_item.getItem_pos_id():"0-"+gen_order_item.getItem_source_id();
			itemName=ToOrderFormatUtils.frmToMSMString(gen_order_item.getItem_name());
			itemPrice=gen_order_item.getItem_price();
			itemQty=gen_order_item.getItem_qty();
			itemComment=ToOrderFormatUtils.frmToMSMString(gen_order_item.getItem_comment());
			ToOrderItem toord_item=new ToOrderItem(itemLevel,itemPOSCode,itemName,itemPrice,itemQty);
			items_list.add(toord_item);
			// an item comment is sent as a separate sub-item line
			if(itemComment.length()>1) {
				itemLevel="1";
				itemPOSCode+="-C";
				itemName=itemComment;
				itemPrice="0.00";
				itemQty="1.00";
				ToOrderItem toord_comment=new ToOrderItem(itemLevel,itemPOSCode,itemName,itemPrice,itemQty);
				items_list.add(toord_comment);
			}
		}
		toord_items=items_list;
	}
	
	/**
	 * The header text goes through setHeader_record so that it gains the leading '~' the header
	 * positions assume. The restaurant id is left empty.
	 */
	public ToOrderOrder(OrdersListFromToOrder.Order msmord) {
		toorder_id=msmord.orderNumber;
		toorderRestID="";
		ToOrderHeaderShema tohdrshem=new ToOrderHeaderShema();
		tohdrshem.setHeader_record(msmord.orderHeader);
		toord_header=new ToOrderHeader(tohdrshem);
		List<ToOrderItem> items_list=new ArrayList<>();
		// Only the text before the first "CS||" is read as items. Content without that marker
		// makes indexOf return -1, and substring then throws StringIndexOutOfBoundsException.
		int cmdpoz=msmord.orderContent.indexOf("CS||");
		String itmStr=msmord.orderContent.substring(0, cmdpoz);
		// Lines are split on runs of CR/LF, so blank lines vanish, and lines without "||" are
		// skipped.
		String[] msmItmArr=itmStr.split("[\\r\\n]+");
		for (String strItm : msmItmArr) {
			ToOrderItemSchema toOrdItmShema=new ToOrderItemSchema();
			if(strItm.contains("||")) {
				// The pattern is a character class, so it splits on any run of '|'. Index 1 is the
				// text after the first run, so "X||0~123~Pizza~" gives "0~123~Pizza~".
				String[] itmrec=strItm.split("[||]+");
				toOrdItmShema.setItem_record(itmrec[1]);
				items_list.add(new ToOrderItem(toOrdItmShema));
			}
		}
		toord_items=items_list;
	}
	
	/**
	 * This method uses only its arguments, not this object's fields. The LinkedHashMap keeps
	 * insertion order: the header node, then item nodes numbered from 1 in list order, then the
	 * restaurant node. For example, id 55 with two items gives ^TMPORD(55), ^TMPORD(55,1),
	 * ^TMPORD(55,2) and ^TMPORD(55,"MSD").
	 */
	public Map mapToOrderToGlobal(String toOrderID,String toorderRestID,ToOrderHeader toord_header,List<ToOrderItem> toord_items){
		Map<String,String> toorder_map=new LinkedHashMap<>();
		ToOrderHeaderShema tord_hdr_schema= new ToOrderHeaderShema(toord_header);
		toorder_map.put("^TMPORD("+toOrderID+")", "\""+tord_hdr_schema.getHeader_record()+"\"");
		int num=0;
		for (ToOrderItem itm: toord_items) {
			ToOrderItemSchema tord_itm_schema= new ToOrderItemSchema(itm);
			num++;
			toorder_map.put("^TMPORD("+toOrderID+","+num+")", "\""+tord_itm_schema.getItem_record()+"\"");
		}
		// The header and item values above are wrapped in double quotes, but the restaurant id
		// stored here is not.
		toorder_map.put("^TMPORD("+toOrderID+","+"\"MSD\")",toorderRestID);
		return toorder_map;
	}
	public ToOrderHeader getToord_header() {
		return toord_header;
	}
	public void setToord_header(ToOrderHeader toord_header) {
		this.toord_header = toord_header;
	}
	public List<ToOrderItem> getToord_items() {
		return toord_items;
	}
	public void setToord_items(List<ToOrderItem> toord_items) {
		this.toord_items = toord_items;
	}
	public String getToorder_id() {
		return toorder_id;
	}
	public void setToorder_id(String toorder_id) {
		this.toorder_id = toorder_id;
	}
	
	public String getToorderRestID() {
		return toorderRestID;
	}
	public void setToorderRestID(String toorderRestID) {
		this.toorderRestID = toorderRestID;
	}
	
	/**
	 * Looks up the code in a database global keyed by the source code. A response of "[]" is
	 * raised as an exception, and any other text is returned unchanged.
	 */
	public String getToOrderRestCode(String SourceRestCod) throws Exception{
		String resp;
		DBConnector dbc=new DBConnector();
		Map<String, String> global_map = new LinkedHashMap<>();
		resp=dbc.execute("W $G(^[$$^W3MAIN]W3SOR2M(\""+escapeMumpsString(SourceRestCod)+"\")) ", global_map);
		if(resp.equals("[]")) throw new Exception("Restaurant not connected to POS DB");
		return resp;
	}
	
	/**
	 * This works like getToOrderRestCode but reads the V3 global.
	 */
	public String getToOrderRestCodeV3(String SourceRestCod) throws Exception{
		String resp;
		DBConnector dbc=new DBConnector();
		Map<String, String> global_map = new LinkedHashMap<>();
		resp=dbc.execute("W $G(^[$$^W3MAIN]W3SOR2MV3(\""+escapeMumpsString(SourceRestCod)+"\")) ", global_map);
		if(resp.equals("[]")) throw new Exception("Restaurant not connected to POS DB");
		return resp;
	}
	
	// doubles quotes so the value stays inside an M string literal
	private static String escapeMumpsString(String value) {
		// A null value passes through unchanged, and the callers' string concatenation then
		// inserts the text null.
		return value == null ? null : value.replace("\"", "\"\"");
	}
	
	/**
	 * The reply text from DBConnector.execute is returned as the order id without further change.
	 */
	private String getOrderId() throws Exception{
		DBConnector dbc=new DBConnector();
		Map<String, String> global_map = new LinkedHashMap<>();
		return dbc.execute("W $$^%W1SsID(\"SeferHaOchel\")", global_map);
	}
	
	/**
	 * Persistence is left to DBFuncs, which receives this object with its id, restaurant id,
	 * header and items.
	 */
	public void saveToDB() throws Exception{
				DBFuncs.saveOrderToDB(this);
	}
	
	
}
