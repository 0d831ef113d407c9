/*
 * Builds small general orders with shared helpers and runs four POS converters over them:
 * Lorlenix, Presto, FRS and Paypo. The checks cover how lines below a main item are nested and how
 * Cibus, card, cash and discount payments come out. Every helper order has the same contact,
 * address, source, fees and 100.00 total. Items differ by level, type and POS id, and suffixes
 * such as "|t" and "|c" or prefixes such as "d" and "o" steer the converters as the assertions
 * show.
 */
package com.lanvobex.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.calsadex.bean.Order;
import com.calsadex.bean.OrderAddons;
import com.lanvobex.bean.Address;
import com.lanvobex.bean.GeneralOrder;
import com.lanvobex.bean.OrderContact;
import com.lanvobex.bean.OrderItem;
import com.lanvobex.bean.OrderSource;
import com.lanvobex.bean.Payment;
import com.lanvobex.bean.PaymentCibus;
import com.lanvobex.bean.PaymentCreditCardDets;
import com.lorlenix.bean.Item;
import com.lorlenix.bean.OrderInfo;
import com.paypo.bean.PaypoOrder;
import com.renbedor.bean.GenericType;
import com.renbedor.bean.ItemType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;

/** Toppings and payments as each POS converter builds them from a general order. */
public class PosConvertersTest {

	/** Toppings ("|t"), sub-items and comment lines ("|c"); Cibus and card payment types. */
	@Test
	public void lorlenixToppingsSubItemsCommentsAndPayments() throws Exception {
		// Level-1 lines attach to the level-0 Pizza before them, so only one top-level item comes
		// out.
		ConvertSoV3ToLorlenixOrder conv = new ConvertSoV3ToLorlenixOrder();
		conv.setGord(order(Arrays.asList(cibus(), card()), item(0, "", "101", "Pizza"), item(1, "V", "102|t", "Olives"),
				item(1, "V", "103", "Cola"), item(1, "V", "104|c", "Well done")));
		conv.ConvertGenToLorlenixOrder();
		OrderInfo order = conv.getLorlenixOrder();
		assertEquals(1, order.getItems().size());
		Item pizza = order.getItems().get(0);
		// "102|t" becomes a topping with net id 102, and the plain "103" becomes a sub-item.
		assertEquals(102, (int) pizza.getToppings().get(0).getNetId());
		assertEquals(103, (int) pizza.getSubItems().get(0).getNetId());
		// The remarks join the main item's own comment "note" with the name of the "|c" comment
		// line.
		assertEquals("note Well done", pizza.getRemarks());
		// Cibus comes out as payment type 38 and the card as type 1, with the "07/26" expiry
		// written as "0726".
		assertEquals(38, (int) order.getPayments().get(0).getPaymentType());
		assertEquals(1, (int) order.getPayments().get(1).getPaymentType());
		assertEquals("0726", order.getPayments().get(1).getCreditCardTokef());
	}

	/** Deals and options by id range, addons of addons, repeats by quantity; Cibus and real card. */
	@Test
	public void prestoDealsAddonsAndPayments() throws Exception {
		ConvertGeneralToPrestoOrderV3 conv = new ConvertGeneralToPrestoOrderV3();
		conv.setGord(order(Arrays.asList(cibus(), card()), item(0, "", "d5", "Meal"), item(1, "V", "102", "Olives"),
				item(2, "VOV", "o3", "Extra")));
		// The cost ticket is used as the card number of the Cibus payment, as the check on "777"
		// shows; the credit ticket is left null.
		conv.getPrestoParams().setCosticket("777");
		conv.getPrestoParams().setCrediticket(null);
		conv.ConvertGenToPrestoOrder();
		Order order = conv.getPrestoOrder();
		// "d5" becomes a deal with id 5; it appears twice because each line's quantity is "2".
		assertEquals(2, order.getOrderItems().size());
		assertEquals("deal", order.getOrderItems().get(0).getType());
		assertEquals("5", order.getOrderItems().get(0).getId());
		OrderAddons olives = order.getOrderItems().get(0).getChildren().get(0);
		assertEquals("item", olives.getType());
		// The level-2 "o3" line becomes an option with id 3 under the Olives item.
		assertEquals("option", olives.getChildren().get(0).getType());
		assertEquals("3", olives.getChildren().get(0).getId());
		assertEquals("777", order.getPayments().get(0).getCard().getNumber());
		assertEquals("credit", order.getPayments().get(1).getType());
		assertEquals(7, (int) order.getPayments().get(1).getCard().getExpireMonth());
		// With no credit ticket, the card is sent as a real "credit" card, its "07/26" expiry
		// split into month 7 and year 2026.
		assertEquals(2026, (int) order.getPayments().get(1).getCard().getExpireYear());
	}

	/** Item places after the address lines; the last payment decides the command and extra info. */
	@Test
	public void frsPlacesAndPaymentCommands() throws Exception {
		ConvertGeneralToFrsOrderV3 conv = new ConvertGeneralToFrsOrderV3();
		conv.setGord(order(Arrays.asList(cibus(), card()), item(0, "", "101", "Pizza"), item(1, "V", "102", "Olives"),
				item(0, "", "103", "Cola")));
		// The last payment, the card, chooses the "Credit" command and an extra info of card
		// number, MMYY expiry, owner id and CVV.
		conv.ConvertGenToFrsOrder(1);
		GenericType frs = conv.getFrsOtrder();
		assertEquals("Credit", frs.getCommand());
		assertEquals("4580123412341234|0726|123456789|123", frs.getExtraInfo());
		List<String> places = new ArrayList<>();
		for (ItemType it : frs.getData().getItems().getItem()) {
			places.add(it.getPlace() + "=" + it.getItemNo());
		}
		assertEquals(Arrays.asList("001=995018", "002=995018", "003=995018", "004=995018", "005=995018", "006=995018",
				"007=995018", "008=101", "008001=102", "009=103", "010=995018", "011=2", "012=1"), places);

		// Reversing the payments puts Cibus last, which switches the command and the extra info.
		conv.getGord().setPayments(Arrays.asList(card(), cibus()));
		conv.ConvertGenToFrsOrder(1);
		assertEquals("ChargeOtherWithDetails", conv.getFrsOtrder().getCommand());
		assertEquals("601|15|0", conv.getFrsOtrder().getExtraInfo());
	}

	/** Toppings become variations of the main item before them; the discount is a payment. */
	@Test
	public void paypoVariationsAndPayments() throws Exception {
		ConvertGeneralV3ToPaypoOrder conv = new ConvertGeneralV3ToPaypoOrder();
		conv.setGord(order(Arrays.asList(new Payment(1, "Cash", "95.00")), item(0, "", "101", "Pizza"),
				item(1, "V", "102", "Olives"), item(1, "V", "103", "Onion"), item(0, "", "104", "Cola")));
		conv.convertGenToPaypoOrder();
		PaypoOrder order = conv.getPaypoOrder();
		// The two level-1 lines become variations of Pizza, so only Pizza and Cola remain as
		// items.
		assertEquals(2, order.getItems().size());
		assertEquals(2, order.getItems().get(0).getVariations().size());
		assertEquals(103, (int) order.getItems().get(0).getVariations().get(1).getItems().get(0).getId());
		assertEquals(0, order.getItems().get(1).getVariations().size());
		assertEquals("cash", order.getPayments().get(0).getType());
		assertEquals("discount", order.getPayments().get(1).getType());
		// The order's 5.00 discount is sent as a payment; with the 95.00 cash it makes up the
		// 100.00 total.
		assertEquals(5.0, order.getPayments().get(1).getAmount(), 0);
		assertNull(order.getPayments().get(1).getCardSuffix());
	}

	static OrderItem item(int level, String type, String posId, String name) {
		// Every line gets the same amounts; only main lines, level 0, carry the comment "note".
		return new OrderItem(0, level, type, "src" + posId, posId, name, "10.00", "2", "0.00", "10.00", level == 0 ? "note" : "");
	}

	static Payment cibus() {
		return new PaymentCibus(5, "Cibus", "50.00");
	}

	static Payment card() {
		Payment card = new Payment(3, "CreditCard", "50.00");
		// The expiry "07/26", owner id "123456789" and CVV "123" are the values the converters'
		// card assertions expect.
		card.setPayment_card_dets(new PaymentCreditCardDets("1", "4580123412341234", "07/26", "123", "Dana", "123456789", ""));
		return card;
	}

	static GeneralOrder order(List<Payment> payments, OrderItem... items) {
		GeneralOrder order = new GeneralOrder();
		order.setOrder_contact(Arrays.asList(new OrderContact("Dana", "Levi", "03-1234567", "050-1234567", "", "", "")));
		order.setAddress(new Address("Haifa", "", "Herzl", "5", "A", "2", "7", "gate", 0.0, 0.0));
		order.setOrder_source(new OrderSource(15, "wix", "ord1"));
		order.setOrder_date_delivery(new Date());
		// The items are copied into an ArrayList, while the payments list from Arrays.asList stays
		// fixed-size.
		order.setOrder_items(new ArrayList<>(Arrays.asList(items)));
		order.setPayments(payments);
		order.setOrder_remark("");
		order.setDelivery_fee("10.00");
		// Discount 5.00, fee 10.00 and total 100.00 are the numbers behind Paypo's 5.0 discount
		// payment.
		order.setOrder_discount("5.00");
		order.setOrder_tip("0.00");
		order.setOrder_total("100.00");
		return order;
	}
}
