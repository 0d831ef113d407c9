// Stand-in for the Wix restaurants menu API: GET .../organizations/<restaurant>/full answers the
// restaurant's menu, read from <dir>/<restaurant>.json, or 404 when the directory holds none.
// Start: java -cp stubs/target/classes stubs.wixmenu.MenuHost <port> <dir>
package stubs.wixmenu;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class MenuHost {

	public static HttpServer start(int port, Path menus) throws IOException {
		Path dir = menus.toAbsolutePath().normalize();
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", ex -> {
			String[] parts = ex.getRequestURI().getPath().split("/");
			Path menu = parts.length > 2 && parts[parts.length - 3].equals("organizations")
					&& parts[parts.length - 1].equals("full")
					? dir.resolve(parts[parts.length - 2] + ".json") : null;
			byte[] body = menu != null && menu.getParent().equals(dir) && Files.isRegularFile(menu)
					? Files.readAllBytes(menu) : null;
			ex.getResponseHeaders().set("Content-Type", "application/json");
			ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null) {
				try (OutputStream os = ex.getResponseBody()) {
					os.write(body);
				}
			}
			ex.close();
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), Paths.get(args[1]));
		System.out.println("menu stand-in on port " + args[0] + " serving " + args[1]);
	}
}
