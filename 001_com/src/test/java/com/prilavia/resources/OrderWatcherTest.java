package com.prilavia.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpServer;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryNotEmptyException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.wixmenu.MenuHost;

/**
 * J1 and J2: the running OrderWatcher picks signed order files up from /pos/tmp/inprocess; elpos
 * orders reach a local SaveOrder endpoint, menus come from the menu stand-in or the cached file.
 */
public class OrderWatcherTest {

	static final Path TMP = Paths.get("/pos/tmp");
	static final String RUN = Long.toString(System.nanoTime(), 36);
	static final List<Path> created = new ArrayList<>();
	static final BlockingQueue<String> posted = new LinkedBlockingQueue<>();
	static final ObjectMapper om = new ObjectMapper();
	static byte[] pemBackup;
	static KeyPair keys;
	static HttpServer menus, saveOrder;
	static Path menuDir;
	static Thread watcher;
	static int files;

	@BeforeClass
	public static void startWatcher() throws Exception {
		for (Path dir : new Path[] { TMP.getParent(), TMP, TMP.resolve("inprocess"), TMP.resolve("done"),
				TMP.resolve("decoded"), TMP.resolve("cfg") }) {
			if (!Files.isDirectory(dir)) {
				created.add(Files.createDirectory(dir));
			}
		}
		Path pem = TMP.resolve("public.pem");
		pemBackup = Files.exists(pem) ? Files.readAllBytes(pem) : null;
		keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		Files.write(pem, ("-----BEGIN PUBLIC KEY-----\n" + Base64.getMimeEncoder().encodeToString(keys.getPublic().getEncoded())
				+ "\n-----END PUBLIC KEY-----\n").getBytes(StandardCharsets.US_ASCII));
		menuDir = Files.createTempDirectory("menus");
		menus = MenuHost.start(0, menuDir);
		System.setProperty("wix.menu.url", "http://localhost:" + menus.getAddress().getPort() + "/v2/organizations/");
		saveOrder = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		saveOrder.createContext("/api/restgenord/SaveOrder", ex -> {
			posted.add(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			byte[] answer = "{\"value\" :{\"orderId\":\"1\"}}".getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, answer.length);
			ex.getResponseBody().write(answer);
			ex.close();
		});
		saveOrder.start();
		System.setProperty("orderhub.url", "http://localhost:" + saveOrder.getAddress().getPort() + "/api/restgenord/SaveOrder");
		watcher = new Thread(() -> OrderWatcher.main(new String[0]));
		watcher.setDaemon(true);
		watcher.start();
		// the watcher is ready once an order file dropped after its start goes through
		for (int probe = 0; !waitFor(TMP.resolve("done").resolve(drop(jws(keys.getPrivate(), "p" + probe, "rn" + RUN, "p", 0))), 30); probe++) {
			assertTrue("watcher not started", probe < 10);
		}
	}

	@AfterClass
	public static void stopWatcher() throws Exception {
		watcher.interrupt();
		menus.stop(0);
		saveOrder.stop(0);
		Files.deleteIfExists(menuDir.resolve("ra" + RUN + ".json"));
		Files.delete(menuDir);
		Path pem = TMP.resolve("public.pem");
		if (pemBackup != null) {
			Files.write(pem, pemBackup);
		} else {
			Files.deleteIfExists(pem);
		}
		Collections.reverse(created);
		for (Path p : created) {
			try {
				Files.deleteIfExists(p);
			} catch (DirectoryNotEmptyException e) {
				System.out.println("left in place, still in use: " + p);
			}
		}
	}

	/** J1: verified, decoded once into /pos/tmp/decoded, moved to done; no restparams: passed over. */
	@Test
	public void signedOrderIsDecodedAndMovedToDone() throws Exception {
		String name = drop(jws(keys.getPrivate(), "e1", "rn" + RUN, "o1", 0));
		assertTrue(waitFor(TMP.resolve("done").resolve(name), 150));
		assertFalse(Files.exists(TMP.resolve("inprocess").resolve(name)));
		String decoded = read(decoded("e1", "rn" + RUN, "o1"));
		assertEquals("o1", om.readTree(om.readTree(decoded).get("data").asText()).at("/createdEvent/entity/id").asText());
		assertNull(posted.poll());
	}

	/** J2: an elpos restaurant's order, with the menu fetched from the menu API, goes to SaveOrder. */
	@Test
	public void elposOrderIsPostedToSaveOrder() throws Exception {
		String rest = "ra" + RUN;
		restParams(rest, "{\"rest_Id\":\"77\",\"posType\":\"elpos\"}");
		Files.write(menuDir.resolve(rest + ".json"), ("{\"menu\":{\"items\":["
				+ "{\"id\":\"pizza\",\"externalIds\":{\"elpos\":\"101\"},\"title\":{\"he_IL\":\"Pizza\"}},"
				+ "{\"id\":\"olives\",\"externalIds\":{\"elpos\":\"102\"},\"title\":{\"he_IL\":\"Olives\"}}]}}").getBytes(StandardCharsets.UTF_8));
		created.add(TMP.resolve("menufile_" + rest));
		drop(jws(keys.getPrivate(), "e2", rest, "o2", 0));
		JsonNode order = om.readTree(posted.poll(15, TimeUnit.SECONDS));
		assertEquals("77", order.at("/order_rest/rest_local_id").asText());
		assertEquals("o2", order.at("/order_source/source_order_id").asText());
		assertEquals("101", order.at("/order_items/0/item_pos_id").asText());
		assertEquals("102", order.at("/order_items/1/item_pos_id").asText());
		assertEquals(1, order.at("/order_items/1/item_level").asInt());
		assertTrue(Files.exists(TMP.resolve("menufile_" + rest)));
	}

	/**
	 * The cached menu map is used; the same event again is not processed twice; an event over two
	 * hours old is decoded but not processed; a wrong signature leaves the file in inprocess.
	 */
	@Test
	public void cachedMenuRepeatedStaleAndForgedEvents() throws Exception {
		String rest = "rb" + RUN;
		restParams(rest, "{\"rest_Id\":\"78\",\"posType\":\"ipos\"}");
		Path menuFile = TMP.resolve("menufile_" + rest);
		created.add(menuFile);
		Files.write(menuFile, ("{\"mappedMenu\":{\"pizza\":{\"itemId\":\"pizza\",\"itemPosId\":\"201\"},"
				+ "\"olives\":{\"itemId\":\"olives\",\"itemPosId\":\"202\"}}}").getBytes(StandardCharsets.UTF_8));
		String event = jws(keys.getPrivate(), "e3", rest, "o3", 0);
		drop(event);
		assertEquals("201", om.readTree(posted.poll(15, TimeUnit.SECONDS)).at("/order_items/0/item_pos_id").asText());

		drop(event);
		drop(jws(keys.getPrivate(), "e4", rest, "o4", 3 * 3600_000L));
		String forged = drop(jws(KeyPairGenerator.getInstance("RSA").generateKeyPair().getPrivate(), "e5", rest, "o5", 0));
		String last = drop(jws(keys.getPrivate(), "e6", "rn" + RUN, "o6", 0));
		assertTrue(waitFor(TMP.resolve("done").resolve(last), 150));
		assertNull(posted.poll());
		assertTrue(Files.exists(decoded("e4", rest, "o4")));
		assertTrue(Files.exists(TMP.resolve("inprocess").resolve(forged)));
		assertFalse(Files.exists(decoded("e5", rest, "o5")));
	}

	/** A signed order file: the "data" claim's data is a v3 created event of one pizza with olives. */
	static String jws(PrivateKey key, String event, String rest, String order, long ageMillis) throws Exception {
		decoded(event, rest, order);
		String item = "{\"catalogReference\":{\"catalogItemId\":\"%s\",\"catalogItemName\":\"%s\"},\"price\":\"%s\",\"quantity\":1";
		String data = "{\"id\":\"" + event + RUN + "\",\"eventTime\":\"" + Instant.now().minusMillis(ageMillis)
				+ "\",\"createdEvent\":{\"entity\":{\"id\":\"" + order + "\",\"restaurantId\":\"" + rest
				+ "\",\"fulfillment\":{\"type\":\"PICKUP\"},\"customer\":{\"firstName\":\"Dana\",\"phone\":\"0501234567\"},"
				+ "\"lineItems\":[" + String.format(item, "pizza", "Pizza", "40.00") + ",\"dishOptions\":[{\"selectedChoices\":["
				+ String.format(item, "olives", "Olives", "5.00") + "}]}]}],"
				+ "\"payments\":[{\"amount\":\"45.00\",\"method\":\"cash\"}],\"totals\":{\"total\":\"45.00\"}}}}";
		return Jwts.builder().claim("data", om.writeValueAsString(Collections.singletonMap("data", data)))
				.signWith(key, SignatureAlgorithm.RS256).compact();
	}

	static String drop(String jws) throws Exception {
		String name = "order" + RUN + "_" + (++files) + ".jws";
		created.add(TMP.resolve("done").resolve(name));
		created.add(TMP.resolve("inprocess").resolve(name));
		Files.write(TMP.resolve("inprocess").resolve(name), jws.getBytes(StandardCharsets.UTF_8));
		return name;
	}

	static void restParams(String rest, String json) throws Exception {
		created.add(Files.write(TMP.resolve("cfg").resolve("restparams_" + rest), json.getBytes(StandardCharsets.UTF_8)));
	}

	static Path decoded(String event, String rest, String order) {
		Path p = TMP.resolve("decoded").resolve("order_v3_" + event + RUN + "_" + rest + "_" + order + ".json");
		created.add(p);
		return p;
	}

	static String read(Path p) throws Exception {
		return new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
	}

	static boolean waitFor(Path p, int tenths) throws InterruptedException {
		for (int i = 0; i < tenths && !Files.exists(p); i++) {
			Thread.sleep(100);
		}
		return Files.exists(p);
	}
}
