package com.prilavia.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elnorel.resources.DBFuncs;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.jalrerix.mserver.TestWebApp;
import com.sun.net.httpserver.HttpServer;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryNotEmptyException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.wixmenu.MenuHost;

/**
 * The running OrderWatcher picks signed order files up from /pos/tmp/inprocess; elpos
 * orders reach the web application's SaveOrder service (stored in the MUMPS stand-in for its
 * restaurant 101), menus come from the menu stand-in or the cached file.
 */
public class OrderWatcherTest {

	static final Path TMP = Paths.get("/pos/tmp");
	static final String RUN = Long.toString(System.nanoTime(), 36);
	static final List<Path> created = new ArrayList<>();
	static final ObjectMapper om = new ObjectMapper();
	static byte[] pemBackup;
	static KeyPair keys;
	static HttpServer menus;
	static Path menuDir;
	static Thread watcher;
	static int files;
	static String probe;
	static int tries;

	@BeforeClass
	public static void startWatcher() throws Exception {
		for (Path dir : new Path[] { TMP.getParent(), TMP, TMP.resolve("inprocess"), TMP.resolve("done"),
				TMP.resolve("decoded"), TMP.resolve("cfg") }) {
			if (!Files.isDirectory(dir)) {
				created.add(Files.createDirectory(dir));
			}
		}
		menuDir = Files.createTempDirectory("menus");
		menus = MenuHost.start(0, menuDir);
		System.setProperty("wix.menu.url", "http://localhost:" + menus.getAddress().getPort() + "/v2/organizations/");
		System.setProperty("orderhub.url", TestWebApp.base() + "/api/restgenord/SaveOrder");
		Path pem = TMP.resolve("public.pem");
		pemBackup = Files.exists(pem) ? Files.readAllBytes(pem) : null;
		keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		Files.write(pem, ("-----BEGIN PUBLIC KEY-----\n" + Base64.getMimeEncoder().encodeToString(keys.getPublic().getEncoded())
				+ "\n-----END PUBLIC KEY-----\n").getBytes(StandardCharsets.US_ASCII));
		watcher = new Thread(() -> OrderWatcher.main(new String[0]));
		watcher.setDaemon(true);
		watcher.start();
		// the watcher is ready once an order file dropped after its start goes through
		for (; !waitFor(TMP.resolve("done").resolve(probe = drop(jws(keys.getPrivate(), "p" + tries, "rn" + RUN, "o" + tries + RUN, 0))), 30); tries++) {
			assertTrue("watcher not started", tries < 10);
		}
	}

	@AfterClass
	public static void stopWatcher() throws Exception {
		watcher.interrupt();
		menus.stop(0);
		System.clearProperty("wix.menu.url");
		System.clearProperty("orderhub.url");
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

	/**
	 * The order of startWatcher is verified, decoded into /pos/tmp/decoded and moved to done; its
	 * restaurant has no restparams, so it goes no further.
	 */
	@Test
	public void signedOrderIsDecodedAndMovedToDone() throws Exception {
		assertFalse(Files.exists(TMP.resolve("inprocess").resolve(probe)));
		String decoded = read(decoded("p" + tries, "rn" + RUN, "o" + tries + RUN));
		assertEquals("o" + tries + RUN, om.readTree(om.readTree(decoded).get("data").asText()).at("/createdEvent/entity/id").asText());
		assertTrue(stored("o" + tries + RUN).isEmpty());
	}

	/** An elpos restaurant's order, with the menu fetched from the menu API, goes to SaveOrder. */
	@Test
	public void elposOrderIsPostedToSaveOrder() throws Exception {
		String rest = "ra" + RUN;
		restParams(rest, "{\"rest_Id\":\"101\",\"posType\":\"elpos\"}");
		menu(rest);
		created.add(TMP.resolve("menufile_" + rest));
		assertTrue(waitFor(TMP.resolve("done").resolve(drop(jws(keys.getPrivate(), "e2", rest, "o2" + RUN, 0))), 150));
		List<String> order = stored("o2" + RUN);
		assertEquals(1, order.size());
		assertTrue(order.get(0), order.get(0).contains("1||0~101~PIZZA~"));
		assertTrue(order.get(0), order.get(0).contains("2||1~102~OLIVES~"));
		assertTrue(Files.exists(TMP.resolve("menufile_" + rest)));
	}

	/**
	 * The cached menu map is used; the same event again is not processed twice; an event over two
	 * hours old is decoded but not processed; a wrong signature leaves the file in inprocess.
	 */
	@Test
	public void cachedMenuRepeatedStaleAndForgedEvents() throws Exception {
		String rest = "rb" + RUN;
		restParams(rest, "{\"rest_Id\":\"101\",\"posType\":\"ipos\"}");
		Path menuFile = TMP.resolve("menufile_" + rest);
		created.add(menuFile);
		Files.write(menuFile, ("{\"mappedMenu\":{\"pizza\":{\"itemId\":\"pizza\",\"itemPosId\":\"201\"},"
				+ "\"olives\":{\"itemId\":\"olives\",\"itemPosId\":\"202\"}}}").getBytes(StandardCharsets.UTF_8));
		String event = jws(keys.getPrivate(), "e3", rest, "o3" + RUN, 0);
		String forged = drop(jws(KeyPairGenerator.getInstance("RSA").generateKeyPair().getPrivate(), "e5", rest, "o5" + RUN, 0));
		drop(event);
		drop(event);
		String stale = drop(jws(keys.getPrivate(), "e4", rest, "o4" + RUN, 3 * 3600_000L));
		assertTrue(waitFor(TMP.resolve("done").resolve(stale), 150));
		List<String> order = stored("o3" + RUN);
		assertEquals(1, order.size());
		assertTrue(order.get(0), order.get(0).contains("1||0~201~PIZZA~"));
		assertTrue(stored("o4" + RUN).isEmpty());
		assertTrue(Files.exists(decoded("e4", rest, "o4" + RUN)));
		assertTrue(Files.exists(TMP.resolve("inprocess").resolve(forged)));
		assertFalse(Files.exists(decoded("e5", rest, "o5" + RUN)));
	}

	/**
	 * An order whose processing fails (its menu not yet on the menu API) stays in inprocess and is
	 * not marked decoded, so the same event dropped again, once the menu is there, is processed.
	 */
	@Test
	public void failedOrderIsTakenAgain() throws Exception {
		String rest = "rc" + RUN;
		restParams(rest, "{\"rest_Id\":\"101\",\"posType\":\"elpos\"}");
		created.add(TMP.resolve("menufile_" + rest));
		String event = jws(keys.getPrivate(), "e6", rest, "o6" + RUN, 0);
		String failed = drop(event);
		// a stale event after it goes straight to done: once it is there, the first was taken
		assertTrue(waitFor(TMP.resolve("done").resolve(drop(jws(keys.getPrivate(), "e7", rest, "o7" + RUN, 3 * 3600_000L))), 150));
		assertTrue(Files.exists(TMP.resolve("inprocess").resolve(failed)));
		assertFalse(Files.exists(decoded("e6", rest, "o6" + RUN)));

		Path menu = menu(rest);
		assertTrue(waitFor(TMP.resolve("done").resolve(drop(event)), 150));
		Files.delete(menu);
		assertEquals(1, stored("o6" + RUN).size());
	}

	/** A signed order file: the "data" claim's data is PosDeliveryTest's created event. */
	static String jws(PrivateKey key, String event, String rest, String order, long ageMillis) throws Exception {
		decoded(event, rest, order);
		String data = PosDeliveryTest.event(event + RUN, ageMillis, rest, order);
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

	/** The menu API's menu of the restaurant: the pizza and the olives, with elpos ids 101 and 102. */
	static Path menu(String rest) throws Exception {
		return Files.write(menuDir.resolve(rest + ".json"), ("{\"menu\":{\"items\":["
				+ "{\"id\":\"pizza\",\"externalIds\":{\"elpos\":\"101\"},\"title\":{\"he_IL\":\"Pizza\"}},"
				+ "{\"id\":\"olives\",\"externalIds\":{\"elpos\":\"102\"},\"title\":{\"he_IL\":\"Olives\"}}]}}").getBytes(StandardCharsets.UTF_8));
	}

	static void restParams(String rest, String json) throws Exception {
		created.add(Files.write(TMP.resolve("cfg").resolve("restparams_" + rest), json.getBytes(StandardCharsets.UTF_8)));
	}

	static Path decoded(String event, String rest, String order) {
		Path p = TMP.resolve("decoded").resolve("order_v3_" + event + RUN + "_" + rest + "_" + order + ".json");
		created.add(p);
		return p;
	}

	/** The orders of restaurant 101 (the MUMPS stand-in's seed, password 1234) stored with this Wix order id. */
	static List<String> stored(String order) throws Exception {
		List<String> found = new ArrayList<>();
		for (String o : DBFuncs.getRestOrdersFromDB("101", "1234").split("<Order>")) {
			if (o.contains("~" + order.toUpperCase() + "~")) {
				found.add(o);
			}
		}
		return found;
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
