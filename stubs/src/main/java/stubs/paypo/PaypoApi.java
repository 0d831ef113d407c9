// Stand-in for the Paypo API: takes orders POSTed to it that carry its token
// ("Authorization: Bearer <token>"), keeps them and answers an order number of its own.
package stubs.paypo;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PaypoApi implements AutoCloseable {

	private final HttpServer server;
	private final String token;
	/** The body of each order taken, in arrival order. */
	public final List<String> received = new CopyOnWriteArrayList<>();

	public PaypoApi(int port, String token) throws IOException {
		this.token = token;
		server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/", this::order);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	private void order(HttpExchange ex) throws IOException {
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String json;
		int code;
		if (!("Bearer " + token).equals(ex.getRequestHeaders().getFirst("Authorization"))) {
			code = 401;
			json = "{\"error\":\"invalid token\"}";
		} else if (!"POST".equals(ex.getRequestMethod()) || !body.startsWith("{")) {
			code = 400;
			json = "{\"error\":\"a JSON order is expected\"}";
		} else {
			received.add(body);
			System.out.println("paypo stand-in received: " + body);
			code = 200;
			json = "{\"orderNumber\":" + received.size() + "}";
		}
		byte[] out = json.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json");
		ex.sendResponseHeaders(code, out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}

	public void close() {
		server.stop(0);
	}

	/** Arguments: port token. */
	public static void main(String[] args) throws IOException {
		PaypoApi api = new PaypoApi(Integer.parseInt(args[0]), args[1]);
		System.out.println("paypo stand-in listening on port " + api.getPort());
	}
}
