package com.elnorel.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.jalrerix.mserver.TestWebApp;
import com.lanvobex.bean.GeneralOrder;

/** The ToOrder header and item records ('~' separated, fixed positions) and the ^TMPORD layout. */
public class ToOrderRecordsTest {

	@Test
	public void headerFieldsKeepTheirPositions() throws Exception {
		GeneralOrder order = new ObjectMapper().readValue(TestWebApp.ORDER, GeneralOrder.class);
		String record = new ToOrderHeaderShema(new ToOrderHeader(order)).getHeader_record();
		String[] f = ("~" + record).split("~", -1);
		assertEquals(72, f.length);
		assertEquals("0521234567|LEVI DANA |HERZL|50.0|2|3|5|1|1|HAIFA|15|DANA@EXAMPLE.COM|031234567|W-1",
		    String.join("|", f[1], f[2], f[3], f[11], f[13], f[14], f[15], f[16], f[21], f[31], f[51], f[56], f[59], f[60]));

		ToOrderHeaderShema read = new ToOrderHeaderShema();
		read.setHeader_record(record);
		ToOrderHeader h = new ToOrderHeader(read);
		assertEquals("0521234567|LEVI DANA |" + f[5] + "|" + f[6] + "|50.0|2|3|5|1|HAIFA|15|031234567|W-1",
		    String.join("|", h.getCustPhoneNumber(), h.getCustName(), h.getOrderDestDate(), h.getOrderDestTime(), h.getOrderTotal(),
		        h.getOrderAddressFloor(), h.getOrderAddressFlat(), h.getOrderAddressHouse(), h.getOrderAddressEntrance(),
		        h.getOrderAddressCity(), h.getOrderSource(), h.getOrderCustomerPhoneNum(), h.getOrderCustomerOrderId()));
	}

	@Test
	public void itemLinesAndTheirGlobals() {
		OrdersListFromToOrder.Order received = new OrdersListFromToOrder.Order();
		received.setOrderNumber("7");
		received.setOrderHeader("0521234567~LEVI DANA~");
		received.setOrderContent("1||0~P1~PIZZA~50.00~1.00~\r\n2||1~P1-C~NO ONIONS~0.00~1.00~\r\nCS||2");
		ToOrderOrder order = new ToOrderOrder(received);
		assertEquals(2, order.getToord_items().size());
		ToOrderItem comment = order.getToord_items().get(1);
		assertEquals("1|P1-C|NO ONIONS|0.00|1.00", String.join("|", comment.getItemLevel(), comment.getItemPOSCode(),
		    comment.getItemName(), comment.getItemPrice(), comment.getItemQty()));

		Map<String, String> globals = order.mapToOrderToGlobal("7", "101", order.getToord_header(), order.getToord_items());
		assertEquals(List.of("^TMPORD(7)", "^TMPORD(7,1)", "^TMPORD(7,2)", "^TMPORD(7,\"MSD\")"), List.copyOf(globals.keySet()));
		assertEquals("\"0~P1~PIZZA~50.00~1.00~\"", globals.get("^TMPORD(7,1)"));
		assertEquals("101", globals.get("^TMPORD(7,\"MSD\")"));
		assertTrue(globals.get("^TMPORD(7)").startsWith("\"0521234567~LEVI DANA~"));
	}
}
