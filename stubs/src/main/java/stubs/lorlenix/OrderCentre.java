// Stand-in for the Lorlenix order-centre API: issues OAuth tokens (POST /v2/oauth/token, client
// credentials grant) and takes pushed orders (POST /api/v2/services/orderCenter/pushOrder) only
// with a token it issued ("Authorization: Bearer <token>"), answering an order-centre id of its own.
package stubs.lorlenix;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class OrderCentre implements AutoCloseable {

	private final HttpServer server;
	private final Set<String> tokens = ConcurrentHashMap.newKeySet();
	private final AtomicLong nextId = new AtomicLong(5001);
	/** The body of each order taken, in arrival order. */
	public final List<String> received = new CopyOnWriteArrayList<>();

	public OrderCentre(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/v2/oauth/token", this::token);
		server.createContext("/api/v2/services/orderCenter/pushOrder", this::push);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	private void token(HttpExchange ex) throws IOException {
		String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		// Any POST whose form has grant_type=client_credentials gets a token: client id and secret
		// are not checked, and tokens stay valid for as long as this server runs despite the
		// stated expires_in. A standard OAuth 2.0 client-credentials server authenticates the
		// client first.
		if (!"POST".equals(ex.getRequestMethod()) || !("&" + form + "&").contains("&grant_type=client_credentials&")) {
			answer(ex, 400, "{\"error\":\"unsupported_grant_type\"}");
			return;
		}
		String token = UUID.randomUUID().toString();
		tokens.add(token);
		answer(ex, 200, "{\"access_token\":\"" + token + "\",\"token_type\":\"bearer\",\"expires_in\":3600}");
	}

	private void push(HttpExchange ex) throws IOException {
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String auth = ex.getRequestHeaders().getFirst("Authorization");
		if (auth == null || !auth.startsWith("Bearer ") || !tokens.contains(auth.substring(7))) {
			answer(ex, 401, "{\"result\":false,\"message\":\"invalid token\"}");
			return;
		}
		if (!body.contains("\"orderInfo\"")) {
			answer(ex, 400, "{\"result\":false,\"message\":\"no orderInfo\"}");
			return;
		}
		received.add(body);
		System.out.println("lorlenix stand-in received: " + body);
		answer(ex, 200, "{\"result\":true,\"message\":\"\",\"orderCenterId\":\"" + nextId.getAndIncrement() + "\"}");
	}

	private static void answer(HttpExchange ex, int code, String json) throws IOException {
		byte[] out = json.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json");
		ex.sendResponseHeaders(code, out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}

	public void close() {
		server.stop(0);
	}

	/** Argument: port. */
	public static void main(String[] args) throws IOException {
		OrderCentre centre = new OrderCentre(Integer.parseInt(args[0]));
		System.out.println("lorlenix stand-in listening on port " + centre.getPort());
	}
}
