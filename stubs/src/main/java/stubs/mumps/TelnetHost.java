// Stand-in for the Unix host that runs the MUMPS system and is reached by telnet, where
// com.jalrerix.mserver.TelnetClient logs in. Per connection it prompts "login: " and "Password:",
// answers "Login incorrect" and closes on a wrong pair, and on the right pair runs the MuxHost
// console (same globals file) on the connection, as a login shell "mux ^MWRAP" would: its "~~~> "
// prompt ends the login and each line typed after it is run as M. No menu, NT or limit prompts.
package stubs.mumps;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class TelnetHost implements Runnable, AutoCloseable {

	private final ServerSocket server;
	private final String user;
	private final String password;

	public TelnetHost(int port, String user, String password) throws IOException {
		this.user = user;
		this.password = password;
		server = new ServerSocket(port);
	}

	public int getPort() {
		return server.getLocalPort();
	}

	public void run() {
		while (!server.isClosed()) {
			try {
				Socket s = server.accept();
				new Thread(() -> login(s)).start();
			} catch (IOException e) {
				if (!server.isClosed())
					System.err.println("telnet stand-in: " + e);
			}
		}
	}

	private void login(Socket s) {
		try (s) {
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
			OutputStream out = s.getOutputStream();
			out.write("login: ".getBytes(StandardCharsets.ISO_8859_1));
			out.flush();
			String typedUser = in.readLine();
			out.write("Password:".getBytes(StandardCharsets.ISO_8859_1));
			out.flush();
			String typedPassword = in.readLine();
			if (!user.equals(typedUser) || !password.equals(typedPassword)) {
				out.write("\r\nLogin incorrect\r\n".getBytes(StandardCharsets.ISO_8859_1));
				return;
			}
			out.write("\r\n".getBytes(StandardCharsets.ISO_8859_1));
			MuxHost.console(Interp.MGR, in, out);
		} catch (IOException e) {
			System.err.println("telnet stand-in: " + e);
		}
	}

	public void close() throws IOException {
		server.close();
	}

	/** Arguments: port user password. */
	public static void main(String[] args) throws IOException {
		TelnetHost host = new TelnetHost(Integer.parseInt(args[0]), args[1], args[2]);
		System.out.println("telnet stand-in listening on port " + host.getPort());
		host.run();
	}
}
