/*
 * Sends one created order through ProcessSoOrderV3 to each POS type and checks what local servers
 * received and what was mailed. start() brings up a GreenMail SMTP server, an order centre, a
 * Paypo API, an FRS server and an Apache FTP server on free ports and points system properties at
 * them, so it must run before any test. Each test writes restparams and a menu map with
 * restaurant(), builds the order from event() through data() and calls process(). Every path
 * written under /pos/tmp is recorded in created and removed by stop(), and noMailYet empties the
 * mailboxes before each test.
 */
package com.prilavia.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.calsadex.resources.SendFileToFtpServer;
import com.lanvobex.resources.ConvertGeneralToFrsOrderV3;
import com.renbedor.resources.net.RenbedorClientPacketParser;
import com.prilavia.order.beans.v3.Data;
import com.wix.restaurants.json.Json;

import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.FtpStatistics;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.impl.DefaultFtpServer;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.frs.FrsPosServer;
import stubs.lorlenix.OrderCentre;
import stubs.paypo.PaypoApi;

/**
 * An order of a lorlenix, presto, frs or paypo restaurant goes through ProcessSoOrderV3 to
 * its POS (stand-ins, a real FTP server); results and errors are mailed (GreenMail).
 */
public class PosDeliveryTest {

	static final Path TMP = Paths.get("/pos/tmp");
	/**
	 * The base-36 nanoTime is appended to every restaurant, order and file name, so names are
	 * unique to this run and never match files left by another run.
	 */
	static final String RUN = Long.toString(System.nanoTime(), 36);
	/**
	 * Directories are added before the files inside them, so stop() reverses the list to delete
	 * files first and their then-empty directories last.
	 */
	static final List<Path> created = new ArrayList<>();
	static final ObjectMapper om = new ObjectMapper();
	static GreenMail mail;
	static OrderCentre lorlenix;
	static PaypoApi paypo;
	static FrsPosServer frs;
	static FtpServer ftp;
	static Path ftpHome;
	static int ftpPort;

	@BeforeClass
	public static void start() throws Exception {
		// The parent comes first so each createDirectory finds its parent; only missing
		// directories are recorded, so existing ones survive stop().
		for (Path dir : new Path[] { TMP.getParent(), TMP, TMP.resolve("cfg"), TMP.resolve("presto"), TMP.resolve("frs") }) {
			if (!Files.isDirectory(dir)) {
				created.add(Files.createDirectory(dir));
			}
		}
		// A dynamic port avoids clashes; the mail.smtp properties then point the mail sender at
		// whichever port GreenMail bound.
		mail = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
		mail.start();
		mail.setUser("info@sender.example", "info@sender.example", "EMAIL_PASSWORD");
		System.setProperty("mail.smtp.host", "localhost");
		System.setProperty("mail.smtp.port", String.valueOf(mail.getSmtp().getPort()));
		// Port 0 lets the server pick a free port, and the URLs are built from the port it
		// actually got.
		lorlenix = new OrderCentre(0);
		String centre = "http://localhost:" + lorlenix.getPort();
		System.setProperty("lorlenix.token.url", centre + "/v2/oauth/token");
		System.setProperty("lorlenix.push.url", centre + "/api/v2/services/orderCenter/pushOrder");
		paypo = new PaypoApi(0, "PAYPO_TOKEN");
		System.setProperty("paypo.url", "http://localhost:" + paypo.getPort() + "/");
		frs = new FrsPosServer(0, "FRS_SECRET_KEY", "AAAAAAAAAAAAAAAAAAAAAA==");
		// The FRS server is a Runnable and accepts connections only while this thread runs it.
		new Thread(frs).start();
		ftpHome = Files.createTempDirectory("presto-ftp");
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		// The real port is known only after start(), so it is read back from the listener below.
		listener.setPort(0);
		factory.addListener("default", listener.createListener());
		BaseUser user = new BaseUser();
		user.setName("FTP_USER");
		user.setPassword("FTP_PASSWORD");
		user.setHomeDirectory(ftpHome.toString());
		// Without WritePermission the user could log in but not store the uploaded .bok files in
		// ftpHome.
		user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
		factory.getUserManager().save(user);
		ftp = factory.createServer();
		ftp.start();
		ftpPort = ((DefaultFtpServer) ftp).getListener("default").getPort();
	}

	@Before
	public void noMailYet() throws Exception {
		// mail() counts every received message with a matching subject, so mails from earlier
		// tests would break its exact counts.
		mail.purgeEmailFromAllMailboxes();
	}

	@AfterClass
	public static void stop() throws Exception {
		ftp.stop();
		frs.close();
		paypo.close();
		lorlenix.close();
		mail.stop();
		for (String setting : new String[] { "mail.smtp.host", "mail.smtp.port", "lorlenix.token.url", "lorlenix.push.url", "paypo.url" }) {
			System.clearProperty(setting);
		}
		// Files.delete fails on a non-empty directory, so the uploaded files are removed before
		// ftpHome itself.
		try (java.util.stream.Stream<Path> files = Files.list(ftpHome)) {
			for (Path p : (Iterable<Path>) files::iterator) {
				Files.delete(p);
			}
		}
		Files.delete(ftpHome);
		Collections.reverse(created);
		for (Path p : created) {
			Files.deleteIfExists(p);
		}
	}

	/** A token is taken, the order pushed with it; the mail carries the order centre's id. */
	@Test
	public void lorlenixOrderIsPushedWithATokenAndMailed() throws Exception {
		// Pizza maps to POS id 101 and olives to "102|t"; the pushed topping below carries netId
		// 102.
		String rest = restaurant("l", "{\"posType\":\"lorlenix\",\"branchID\":\"12\"}", "101", "102|t");
		process(rest, "o1");
		JsonNode pushed = om.readTree(lorlenix.received.get(0));
		assertEquals("12", pushed.get("branchId").asText());
		JsonNode item = pushed.at("/orderInfo/items/0");
		assertEquals(101, item.get("netId").asInt());
		// The pizza line is 2 × 40.00 = 80.0; the olives, 5.00 on each of the two pizzas, come to
		// 10.0.
		assertEquals(80.0, item.get("price").asDouble(), 0);
		assertEquals(102, item.at("/toppings/0/netId").asInt());
		assertEquals(10.0, item.at("/toppings/0/price").asDouble(), 0);
		assertEquals("Haifa", pushed.at("/orderInfo/deliveryInfo/city").asText());
		// The two payments keep the event's order, card then cash, as types 6 and 2.
		assertEquals(6, pushed.at("/orderInfo/payments/0/paymentType").asInt());
		assertEquals(2, pushed.at("/orderInfo/payments/1/paymentType").asInt());
		assertEquals("{\"value\" :{\"orderId\":\"5001\"}}", mails("LORLENIX  Branch 12", 1).get(0));
	}

	/** The JSON is written in windows-1255 and arrives on the FTP server; no server: endpoint_down. */
	@Test
	public void prestoOrderArrivesByFtp() throws Exception {
		// %d takes the FTP port, first the running server's and later a closed one.
		String params = "{\"posType\":\"presto\",\"host\":\"localhost\",\"port\":\"%d\",\"worker\":\"3\",\"credittiket\":\"4580\"}";
		String rest = restaurant("p", String.format(params, ftpPort), "101", "o7");
		String id = "o2" + RUN;
		created.add(TMP.resolve("presto").resolve(id + ".bok"));
		process(rest, id);
		// The file is decoded as windows-1255; the customer's non-ASCII first name from event()
		// only matches if the charset round-trips.
		JsonNode order = om.readTree(new String(Files.readAllBytes(ftpHome.resolve(id + ".bok")), Charset.forName("windows-1255")));
		assertEquals("\u05d3\u05e0\u05d4", order.at("/contact/firstName").asText());
		assertEquals(3, order.at("/delivery/workercode").asInt());
		assertEquals(2, order.get("orderItems").size());
		assertEquals("101", order.at("/orderItems/1/id").asText());
		assertEquals("option", order.at("/orderItems/1/children/0/type").asText());
		assertEquals("7", order.at("/orderItems/1/children/0/id").asText());
		assertEquals(85.0, order.get("price").asDouble(), 0);
		assertEquals("4580", order.at("/payments/0/card/number").asText());
		assertEquals("cash", order.at("/payments/1/type").asText());

		// Binding port 0 and closing the socket at once yields a port with nothing listening, so
		// the second presto restaurant's upload cannot connect and must mail endpoint_down.
		int closed;
		try (ServerSocket s = new ServerSocket(0)) {
			closed = s.getLocalPort();
		}
		String down = restaurant("q", String.format(params, closed), "101", "o7");
		created.add(TMP.resolve("presto").resolve("o3" + RUN + ".bok"));
		process(down, "o3" + RUN);
		assertTrue(mails("presto Error{\"error\" :{\"code\":\"endpoint_down\"", 1).size() == 1);

		// an upload that fails after connecting still ends its FTP session
		try {
			// The local path is never written, so sendFile fails after logging in; the test then
			// checks that the session still closes.
			new SendFileToFtpServer("localhost", String.valueOf(ftpPort), "FTP_USER", "FTP_PASSWORD").sendFile(TMP.resolve("presto").resolve("none" + RUN).toString(), "none.bok");
			throw new AssertionError("a missing file was sent");
		} catch (Exception expected) {
		}
		FtpStatistics stats = ((DefaultFtpServer) ftp).getServerContext().getFtpStatistics();
		// Polls up to 50 × 100 ms for the server to see the connection end.
		for (int i = 0; i < 50 && stats.getCurrentConnectionNumber() > 0; i++) {
			Thread.sleep(100);
		}
		assertEquals(0, stats.getCurrentConnectionNumber());
	}

	/** The XML, tip included, reaches the FRS server; an item it cannot place is mailed with the file. */
	@Test
	public void frsOrderWithTipIsSentAndErrorsMailed() throws Exception {
		// tipID 900 makes the tip its own item: the XML must hold item 900 with count 1 and the
		// event's 8.00 tip as its price.
		String params = "{\"posType\":\"frs\",\"host\":\"localhost\",\"port\":\"" + frs.getPort() + "\",\"tipID\":\"900\",\"status\":1}";
		String rest = restaurant("f", params, "101", "102");
		Path file = TMP.resolve("frs").resolve("orderfrs" + frs.getPort() + "_o4" + RUN + ".xml");
		created.add(file);
		process(rest, "o4" + RUN);
		String xml = frs.received.get(frs.received.size() - 1);
		assertTrue(xml.contains("<ItemNo>101</ItemNo>"));
		assertTrue(xml.contains("<Cnt>1</Cnt><OriginalPrice>8.00</OriginalPrice><ItemNo>900</ItemNo>"));
		assertTrue(Files.exists(file));
		// a text of whole AES blocks gets no block of padding: 16 bytes, 32 hex digits
		byte[] packet = new RenbedorClientPacketParser("FRS_SECRET_KEY", "0123456789abcdef").toPacket("<Order>1</Order>");
		assertEquals("<Encryption>AES</Encryption>".length() + 32 + 1, packet.length);

		// Olives mapped to "x102" cannot be placed, so the error mail carries the error JSON as
		// part 0 and the written order XML as part 1.
		String bad = restaurant("g", params, "101", "x102");
		created.add(TMP.resolve("frs").resolve("orderfrs" + frs.getPort() + "_o5" + RUN + ".xml"));
		process(bad, "o5" + RUN);
		MimeMessage m = mail("Error", 1).get(0);
		MimeMultipart parts = (MimeMultipart) m.getContent();
		assertTrue(((String) parts.getBodyPart(0).getContent()).contains("\"code\":\"invalid_item_mapping\""));
		assertEquals("orderfrs" + frs.getPort() + "_o5" + RUN + ".xml", parts.getBodyPart(1).getFileName());
	}

	/**
	 * Each FRS answer code is mapped as written, the words before " - " but the first going to the
	 * description; an answer with two " - ", one without its "|" end marker, and no server are endpoint_down.
	 */
	@Test
	public void frsAnswerCodesAreMapped() throws Exception {
		// Restparams can be empty because sendFrsOrder gets host and port directly; the order is
		// converted to FRS form before any answer is sent.
		String rest = restaurant("c", "{}", "101", "102");
		ConvertGeneralToFrsOrderV3 conv = new ConvertGeneralToFrsOrderV3();
		conv.ConvertSOExToGeneralOrder(data(rest, "o6" + RUN));
		conv.ConvertGenToFrsOrder(1);
		// Code 0 and code 11 ("Order exists : 1002") both give the order id after the last
		// space-separated word, code 3 gives cc_rejected with the text as description.
		assertEquals("{\"value\" :{\"orderId\":\"1001\"}}", frsAnswer(conv, "0 - 1001|"));
		assertEquals("{\"error\" :{\"code\":\"cc_rejected\",\"description\":\"frs :3 : card refused\"}}", frsAnswer(conv, "3 - card refused|"));
		assertEquals("{\"value\" :{\"orderId\":\"1002\"}}", frsAnswer(conv, "11 - Order exists : 1002|"));
		assertTrue(frsAnswer(conv, "7 Busy - try later|").contains("\"code\":\"endpoint_down\",\"description\":\"frs :7 : Busy try later\""));
		// Two " - " separators give invalid_data, a reply without "|" gives "Exception created",
		// and null (no listener) gives a socket exception, all under endpoint_down.
		assertTrue(frsAnswer(conv, "7 - busy - later|").contains("\"code\":\"endpoint_down\",\"description\":\"frs :invalid_data - invalid response: '7 - busy - later'\""));
		assertTrue(frsAnswer(conv, "0 - 1001").contains("\"code\":\"endpoint_down\",\"description\":\"Exception created\""));
		assertTrue(frsAnswer(conv, null).contains("\"code\":\"endpoint_down\",\"description\":\"Frs socket exception\""));
	}

	/** The order is posted with the Paypo token; a non-numeric POS item id is a missing item number. */
	@Test
	public void paypoOrderIsPostedWithItsToken() throws Exception {
		// Pizza 101 with olives 102 posts one item with one variation; the second payment is the
		// event's 33.00 cash.
		String params = "{\"posType\":\"paypo\",\"branchID\":\"1000\",\"worker\":\"1\"}";
		process(restaurant("y", params, "101", "102"), "o7");
		JsonNode order = om.readTree(paypo.received.get(0));
		assertEquals(101, order.at("/items/0/id").asInt());
		assertEquals(102, order.at("/items/0/variations/0/items/0/id").asInt());
		assertEquals("credit_card", order.at("/payments/0/type").asText());
		assertEquals(33.0, order.at("/payments/1/amount").asDouble(), 0);
		assertEquals("Herzl", order.at("/address/street").asText());
		assertEquals("{\"value\" :{\"orderId\":\"1\"}}", mails("PAYPO  Branch 1000", 1).get(0));

		// "olives" is not numeric, so the error is mailed and nothing is posted: Paypo's received
		// list stays at one order.
		process(restaurant("z", params, "101", "olives"), "o8");
		assertEquals("{\"error\" :{\"code\":\"invalid_item_mapping\"}}", mails("PAYPO  Branch 1000", 2).get(1));
		assertEquals(1, paypo.received.size());
	}

	/** A restaurant with its restparams and a menu map of the pizza and the olives to these POS ids. */
	static String restaurant(String prefix, String params, String pizza, String olives) throws Exception {
		// The menu map is keyed by the event's catalogItemIds, pizza and olives, each pointing at
		// the given POS id.
		String rest = prefix + RUN;
		created.add(Files.write(TMP.resolve("cfg").resolve("restparams_" + rest), params.getBytes(StandardCharsets.UTF_8)));
		created.add(Files.write(TMP.resolve("menufile_" + rest), ("{\"mappedMenu\":{\"pizza\":{\"itemId\":\"pizza\",\"itemPosId\":\""
				+ pizza + "\"},\"olives\":{\"itemId\":\"olives\",\"itemPosId\":\"" + olives + "\"}}}").getBytes(StandardCharsets.UTF_8)));
		return rest;
	}

	static void process(String rest, String order) throws Exception {
		new ProcessSoOrderV3().processOrder(data(rest, order), rest, order);
	}

	static Data data(String rest, String order) throws Exception {
		// Age 0 makes the event current; the event id is "ev" plus the order id.
		return Json.parse(event("ev" + order, 0, rest, order), Data.class);
	}

	/** A created event: two pizzas with olives delivered to Haifa, paid by card and cash, 8.00 tip. */
	static String event(String id, long ageMillis, String rest, String order) {
		String item = "{\"catalogReference\":{\"catalogItemId\":\"%s\",\"catalogItemName\":\"%s\"},\"price\":\"%s\",\"quantity\":%d";
		// eventTime is now minus ageMillis, so callers such as OrderWatcherTest can build events
		// three hours old to test stale handling.
		return "{\"id\":\"" + id + "\",\"eventTime\":\"" + Instant.now().minusMillis(ageMillis) + "\",\"createdEvent\":{\"entity\":{\"id\":\""
				+ order + "\",\"restaurantId\":\"" + rest
				+ "\",\"customer\":{\"firstName\":\"\u05d3\u05e0\u05d4\",\"lastName\":\"Levi\",\"phone\":\"050-1234567\"},"
				+ "\"fulfillment\":{\"type\":\"DELIVERY\",\"promisedTime\":\"2026-12-17T18:30:00Z\",\"deliveryDetails\":{\"address\":"
				+ "{\"city\":\"Haifa\",\"street\":\"Herzl\",\"streetNumber\":\"5\",\"floor\":\"2\",\"apt\":\"7\"}}},\"lineItems\":["
				+ String.format(item, "pizza", "Pizza", "40.00", 2) + ",\"dishOptions\":[{\"selectedChoices\":["
				+ String.format(item, "olives", "Olives", "5.00", 1) + "}]}]}],\"payments\":[{\"amount\":\"60.00\",\"method\":\"creditCard\"},"
				+ "{\"amount\":\"33.00\",\"method\":\"cash\"}],\"totals\":{\"total\":\"93.00\",\"tip\":\"8.00\",\"delivery\":\"10.00\"}}}}";
	}

	/** The mails whose subject starts so, once there are at least n of them, oldest first. */
	static List<MimeMessage> mail(String subject, int n) throws Exception {
		List<MimeMessage> found = new ArrayList<>();
		// Polls up to 50 times, 100 ms apart after the first pass, rescanning all messages each
		// time; it stops at n matches, and the exact assertion also fails if more than n arrived.
		for (int i = 0; i < 50 && found.size() < n; i++) {
			Thread.sleep(i == 0 ? 0 : 100);
			found.clear();
			for (MimeMessage m : mail.getReceivedMessages()) {
				if (m.getSubject().startsWith(subject)) {
					found.add(m);
				}
			}
		}
		assertEquals(n, found.size());
		return found;
	}

	static List<String> mails(String subject, int n) throws Exception {
		List<String> bodies = new ArrayList<>();
		for (MimeMessage m : mail(subject, n)) {
			// Only the first body part is read, as text; the attachment of error mails is ignored
			// here.
			bodies.add((String) ((MimeMultipart) m.getContent()).getBodyPart(0).getContent());
		}
		return bodies;
	}

	/** What sendFrsOrder makes of a server that answers these bytes (null: no server). */
	static String frsAnswer(ConvertGeneralToFrsOrderV3 conv, String reply) throws Exception {
		Method send = ProcessSoOrderV3.class.getDeclaredMethod("sendFrsOrder", ConvertGeneralToFrsOrderV3.class, String.class, String.class);
		// setAccessible lets the test call sendFrsOrder directly, whatever its access, with a
		// chosen host and port.
		send.setAccessible(true);
		try (ServerSocket server = new ServerSocket(0)) {
			// Records the order XML named after this port and the source order id for deletion in
			// stop().
			created.add(TMP.resolve("frs").resolve("orderfrs" + server.getLocalPort() + "_" + conv.getGord().getOrder_source().getSource_order_id() + ".xml"));
			if (reply == null) {
				// Closing before the call leaves nothing listening on the port, which is the
				// no-server case.
				server.close();
			} else {
				new Thread(() -> {
					try (Socket s = server.accept()) {
						// Reads the request up to its first "|" before replying, then writes the
						// reply bytes exactly as given, with or without the end marker.
						new Scanner(s.getInputStream(), "UTF-8").useDelimiter("\\|").next();
						s.getOutputStream().write(reply.getBytes(StandardCharsets.UTF_8));
					} catch (Exception e) {
						// An exception here ends only this thread; the test sees it through the
						// answer sendFrsOrder returns.
						throw new IllegalStateException(e);
					}
				}).start();
			}
			return (String) send.invoke(new ProcessSoOrderV3(), conv, "localhost", String.valueOf(server.getLocalPort()));
		}
	}
}
