/*
 * Runs the ToOrder library against the MUMPS database. The first test saves a general order
 * through ToOrderOrder, reads restaurant 101's orders back as XML, and unmarshals them with JAXB.
 * It then converts the matching order back into a general order and checks each field after the
 * round trip, in the upper-cased form the records keep. The second test checks the restaurant code
 * lookups and the failure for an unmapped restaurant. It also checks an order-log write, read back
 * by a direct M command, and the directory that OrderToFile creates.
 */
package com.elnorel.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;

import javax.xml.bind.JAXBContext;

import org.junit.Test;

import com.elnorel.bean.ObjectFactory;
import com.elnorel.bean.OrdersListFromToOrder;
import com.elnorel.bean.ToOrderOrder;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.jalrerix.mserver.TestWebApp;
import com.lanvobex.bean.Address;
import com.lanvobex.bean.GeneralOrder;
import com.lanvobex.bean.OrderContact;
import com.lanvobex.bean.OrderItem;
import com.lanvobex.bean.Payment;
import com.lanvobex.bean.PaymentCreditCardDets;
import com.lanvobex.resources.ConvertTorderOrderToGeneralOrder;

/** The ToOrder library calls against the MUMPS stand-in (restaurant 9001 -> 101, password 1234, in its seed). */
public class ToOrderCallsTest {

	@Test
	public void storedOrderComesBackAsGeneralOrder() throws Exception {
		GeneralOrder posted = new ObjectMapper().readValue(TestWebApp.ORDER, GeneralOrder.class);
		// six items with their comment lines: more ^TMPORD entries than one call carries, sent in chunks
		for (int i = 0; i < 5; i++) {
			// Adds the same item object five more times, so six lines are saved; the read-back
			// check at index 5 is the last of them.
			posted.getOrder_items().add(posted.getOrder_items().get(0));
		}
		// The card pays 30.00 of the 50.00 total, and it is inserted at index 0 so it comes before
		// the posted cash payment.
		Payment card = new Payment(3, "CreditCard", "30.00");
		card.setPayment_card_dets(new PaymentCreditCardDets("visa", "4580123412341234", "12/27", "123", "", "123456789", ""));
		posted.getPayments().add(0, card);
		ToOrderOrder saved = new ToOrderOrder(posted);
		// Saving assigns the ToOrder id that the later lookup and assertions compare against.
		saved.saveToDB();

		// Fetches every order of restaurant 101 with password 1234 as one XML document, which the
		// ObjectFactory context unmarshals.
		String xml = DBFuncs.getRestOrdersFromDB("101", "1234");
		OrdersListFromToOrder list = (OrdersListFromToOrder) JAXBContext.newInstance(ObjectFactory.class)
		    .createUnmarshaller().unmarshal(new StringReader(xml));
		// Picks the saved order by its number; get() throws NoSuchElementException if it is not
		// among the restaurant's orders.
		OrdersListFromToOrder.Order order = list.getOrder().stream()
		    .filter(o -> o.getOrderNumber().equals(saved.getToorder_id())).findFirst().get();
		ConvertTorderOrderToGeneralOrder convert = new ConvertTorderOrderToGeneralOrder();
		// The converter fills the GeneralOrder it holds, so it must be given an empty one before
		// converting.
		convert.setGord(new GeneralOrder());
		convert.ConvertTOorderToGeneralOrder(new ToOrderOrder(order));
		GeneralOrder read = convert.getGord();

		assertEquals(saved.getToorder_id(), read.getOrder_id());
		assertEquals(posted.getOrder_date_delivery(), read.getOrder_date_delivery());
		OrderContact c = read.getOrder_contact().get(0);
		// The expected text shows the last and first names joined in the first-name field with a
		// trailing space, and the cellular number returned as the phone with its area-code dash.
		assertEquals("LEVI DANA |052-1234567|DANA@EXAMPLE.COM", String.join("|", c.getContact_firstname(), c.getContact_phone(), c.getContact_email()));
		Address a = read.getAddress();
		assertEquals("HAIFA HERZL 5 1 2 3", String.join(" ", a.getCity(), a.getStreet(), a.getHouse_number(), a.getEntrance(), a.getFloor_num(), a.getAppartment()));
		assertEquals(6, read.getOrder_items().size());
		OrderItem item = read.getOrder_items().get(5);
		assertEquals("P1 PIZZA 50.00 1.00 NO ONIONS ", String.join(" ", item.getItem_pos_id(), item.getItem_name(), item.getItem_price(), item.getItem_qty(), item.getItem_comment()));
		// Cash comes back as 20.0, the 50.00 total less the 30.00 card, and the card's "12/27"
		// expiry comes back as "1227".
		assertEquals("4580123412341234 1227 123 123456789 30.00, Cash 20.0", payments(read));
		assertEquals("50.0", read.getOrder_total());
		// the same converter reads the card of the next order it is given from its first card on
		convert.ConvertTOorderToGeneralOrder(new ToOrderOrder(order));
		assertEquals("4580123412341234 1227 123 123456789 30.00, Cash 20.0", payments(convert.getGord()));

		// A wrong password does not throw; the answer is XML carrying an Error element.
		assertTrue(DBFuncs.getRestOrdersFromDB("101", "wrong").contains("<Error>Wrong restaurant or password</Error>"));
	}

	/**
	 * Expects the card payment at index 0 and cash at index 1, and joins the card number, expiry,
	 * CVV, owner id and card amount, then the cash type and amount.
	 */
	static String payments(GeneralOrder order) {
		PaymentCreditCardDets c = order.getPayments().get(0).getPayment_card_dets();
		Payment cash = order.getPayments().get(1);
		return String.join(" ", c.getCc_number(), c.getCc_exp(), c.getCc_cvv(), c.getCc_owner_id(), order.getPayments().get(0).getAmount())
		    + ", " + cash.getPayment_type() + " " + cash.getAmount();
	}

	@Test
	public void restaurantCodesAndLogs() throws Exception {
		assertEquals("101", new ToOrderOrder().getToOrderRestCode("9001"));
		assertEquals("101", new ToOrderOrder().getToOrderRestCodeV3("9001"));
		try {
			new ToOrderOrder().getToOrderRestCodeV3("no\"such");
			// AssertionError is not an Exception, so the catch below does not swallow it when no
			// exception was thrown.
			throw new AssertionError("unmapped restaurant has a code");
		} catch (Exception e) {
			assertEquals("Restaurant not connected to POS DB", e.getMessage());
		}

		// The nanosecond time gives each run its own global subscript and its own directory name.
		String id = String.valueOf(System.nanoTime());
		// The value is passed as an M string literal with its quotes; writing the node back prints
		// it without them.
		assertEquals("1", DBFuncs.saveOrderLogToDB("^ORDLOG(" + id + ")", "\"sent to POS\""));
		assertEquals("sent to POS", new DBConnector().execute("W ^ORDLOG(" + id + ")", new HashMap()));

		Path dir = Paths.get("/pos/tmp/junit-" + id + "/orders");
		OrderToFile.logOrderToFile("junit-" + id + "/orders", "order.json");
		assertTrue(Files.isDirectory(dir));
		// Files.delete throws if a directory still holds entries, so the child goes first and the
		// test fails if anything was left inside.
		Files.delete(dir);
		Files.delete(dir.getParent());
	}
}
