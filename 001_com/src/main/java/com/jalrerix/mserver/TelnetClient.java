/*
 * Logs in over a raw Telnet socket and brings the remote side to the "~~~> " prompt, which is the
 * same text MumpsTCPServer writes after each response. The constructor opens the socket, and login
 * types the user name and password. Depending on which prompt comes back, login then picks a menu
 * entry or starts ^MWRAP. All waiting goes through waitForString, which reads one byte at a time
 * and answers Telnet option requests via handleIAC. It reports which pattern arrived first, and
 * throws on end of stream or on licence or session-limit text. The getters return the same streams
 * that login reads and writes.
 */
package com.jalrerix.mserver;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.NoRouteToHostException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TelnetClient
{
	private static Logger logger = Logger.getLogger(TelnetClient.class.getPackage().getName());
	/**
	 * Set only at the end of a successful constructor; disconnect does nothing while it is false.
	 */
	private boolean connected = false;
	private Socket socket;
	private InputStream inputStream;
	private OutputStream outputStream;
	private PrintWriter outWriter; // wrapper for outputStream

	/**
	 * Static, so setting it affects the login of every instance, including ones already created.
	 */
	public static boolean sendEnterOnLogin = false;

	public final static int OS_UNIX = 1;
	public final static int OS_NT = 2;

	public final static int TELNET_PORT = 23;

	public final static String TELNET_DISCONNECTED = "TELNET SESSION DISCONNECTED!";

	// These must match what the Mumps server sends
	private static final String USER_PROMPT_UNIX = "login: ";
	private static final String USER_PROMPT_NT = "Username: ";

	private static final String PASSWD_PROMPT = "Password:";

	private static final String CAV_JAVA_PROMPT = "~~~> ";

	private static final String MENU_PROMPT = "dlert ywd";
	private static final String MENU_ENTRY_KEY = "CavJava";

	private static final String TERM = "dumb";

	public static final String LICENCE_EXCEEDED_MESSAGE = "LICENSE LIMIT EXCEEDED";
	public static final String USER_EXCEEDED_MESSAGE = "ABOVE SESSION LIMITS";

	/**
	 * Timeout 0 means connect and every read block with no limit.
	 */
	public TelnetClient(final String host, final int port) throws IOException
	{
		this(host, port, 0);
	}

	/**
	 * Creates a new instance of TelnetClient
	 */
	public TelnetClient(final String host, final int port, final int timeout) throws IOException
	{

		logger.info("Connecting to host: " + host + " port: " + port);
		try
		{
			socket = new Socket();
			socket.setTcpNoDelay(true);
			socket.setSoTimeout(timeout);
			// The same timeout bounds both connect and each later read, so a slow prompt during
			// login can end in a SocketTimeoutException.
			socket.connect(new InetSocketAddress(host, port), timeout);
		}
		catch (final ConnectException e)
		{
			logger.log(Level.SEVERE, "Error connecting", e);
			throw e;
		}
		catch (final UnknownHostException e)
		{
			throw e;
		}
		catch (final NoRouteToHostException e)
		{
			// An unreachable host is reported with the same message as a dropped session, so
			// callers see one disconnect error.
			throw new IOException(TELNET_DISCONNECTED);
		}
		catch (final IOException e)
		{
			throw e;
		}

		this.inputStream = socket.getInputStream();
		this.outputStream = socket.getOutputStream();
		// Autoflush is on, so each println is sent at once; print(String) relies on a later
		// println or on print(char) to push bytes out.
		this.outWriter = new PrintWriter(this.outputStream, true);

		connected = true;
	}

	public void disconnect() throws Exception
	{
		if (!connected)
		{
			return;
		}

		if (socket != null)
		{

			socket.close();
			socket = null;
		}

		inputStream = null;
		outputStream = null;
	}

	public InputStream getInputStream()
	{
		return this.inputStream;
	}

	public OutputStream getOutputStream()
	{
		return this.outputStream;
	}

	/**
	 * Returns false only when an authorization-failure or "Login incorrect" text is matched; every
	 * other path, including unmatched switch values, returns true.
	 */
	public boolean login(final String user, final String passwd) throws IOException
	{
		int os;

		// On some systems a line must be entered to get the User prompt
		if (sendEnterOnLogin)
		{
			println("");
		}

		// Wait for either login prompt
		if (waitForString(USER_PROMPT_UNIX, true, USER_PROMPT_NT))
		{

			// Case: Unix
			os = TelnetClient.OS_UNIX;

			logger.info("UNIX identified");
		}
		else
		{

			// Case: NT
			os = TelnetClient.OS_NT;

			logger.info("NT identified");
		}

		// Send username
		println(user);

		// One of these scenarios happen:
		//
		// 1. No password required: we get the menu prompt
		//
		// 2. Password is prompted for: "Password:"
		//
		// 3. We get a Unix or Mumps prompt
		//
		// 4. We get the CAV Java prompt directly

		switch (waitForString(PASSWD_PROMPT, true, MENU_PROMPT, true, true))
		{
			case 0: // menu
				logger.info("Got menu instead of password!");
				handleMenuPrompt();
				return true;
			case 1: // password, enter it and continue
				println(passwd);
				break;
			case 2: // unix or mumps prompt
				handleUnixOrMumpsPrompt();
				return true;
			case 3: // CAV Java prompt
				return true;

			default:
				break;
		}

		logger.info("Password entered");

		// If OS is NT you can get 2 standard prompt strings
		if (os == TelnetClient.OS_NT)
		{
			// After an NT password, the prompt codes are reused: 0 means the failure text, and
			// code 2 is treated as a Mumps prompt rather than tested with tty.
			switch (waitForString(CAV_JAVA_PROMPT, true, "User authorization failure", true, true))
			{
				// Auth failure
				case 0:
					return false;

				// CAV Java prompt
				case 1:
					return true;

				// Mumps prompt
				case 2:
					logger.info("got the Mumps prompt");

					// Start the MWRAP routine
					println("D ^MWRAP");

					waitForString(CAV_JAVA_PROMPT, true);
					break;

				case 3:
					return true;

				default:
					break;
			}
		}
		else
		{
			// Case: Unix
			logger.info("Checking if login succeeded");

			switch (waitForString(MENU_PROMPT, true, "Login incorrect", true, true))
			{
				case 0: // auth failure
					return false;
				case 1: // got the menu
					handleMenuPrompt();
					return true;

				case 2: // got some unix or mumps prompt, check it
					handleUnixOrMumpsPrompt();
					return true;
				case 3: // CAV Java prompt
					return true;

				default:
					break;
			}
		}

		return true;
	}

	private void handleMenuPrompt() throws IOException
	{
		// Got menu prompt
		logger.info("Got the menu prompt");

		// Then type in the CavJava option
		println(MENU_ENTRY_KEY);

		// Wait for prompt to show that we've successfully changed
		waitForString(CAV_JAVA_PROMPT, true);
	}

	private void handleUnixOrMumpsPrompt() throws IOException
	{
		// Test which prompt we got: Unix or Mumps
		logger.info("Got some prompt, need to test with tty");
		// A Unix shell answers "tty" with a device path containing '/', while the Mumps side is
		// expected to answer with '^'; whichever appears first decides which command starts MWRAP.
		println("tty");
		if (waitForString("/", false, "^"))
		{
			// Unix prompt
			logger.info("Got the Unix prompt");

			// Start the MWRAP routine through mux
			println("mux ^MWRAP");
		}
		else
		{
			// Mumps prompt
			logger.info("Got the Mumps prompt");

			// Start the MWRAP routine
			println("D ^MWRAP");
		}

		waitForString(CAV_JAVA_PROMPT, true);
	}

	/**
	 * A newline goes out as CR followed by LF, and each byte is flushed at once so option replies
	 * are not held in a buffer.
	 */
	private void print(final char c) throws IOException
	{
		if (c == '\n')
		{
			print('\r');
		}
		this.outputStream.write(c);
		this.outputStream.flush();
	}

	private void print(final String s) throws IOException
	{
		if (this.outWriter == null)
		{
			throw new IOException(TELNET_DISCONNECTED);
		}
		this.outWriter.print(s);
		// PrintWriter does not throw on write failures, so checkError is the only way a broken
		// socket shows up here.
		if (this.outWriter.checkError())
		{
			throw new IOException(TELNET_DISCONNECTED);
		}
	}

	private void println(final String s) throws IOException
	{
		if (this.outWriter == null)
		{
			throw new IOException(TELNET_DISCONNECTED);
		}
		this.outWriter.println(s);
		if (this.outWriter.checkError())
		{
			throw new IOException(TELNET_DISCONNECTED);
		}
	}

	private boolean waitForString(final String str, final boolean handleIAC) throws IOException
	{
		return waitForString(str, handleIAC, "");
	}

	private boolean waitForString(final String str, final boolean handleIAC, final String falseString) throws IOException
	{

		return waitForString(str, handleIAC, falseString, false) == 1;
	}

	private int waitForString(final String str, final boolean handleIAC, final String falseString, final boolean stopOnUnixPrompt) throws IOException
	{

		return waitForString(str, handleIAC, falseString, stopOnUnixPrompt, false);
	}

	/**
	 * Progress counters for the target, false string, licence text and session-limit text all
	 * advance on the same byte and reset to zero on a mismatch. The first one to complete decides
	 * the return value or exception. For example, with str "Password:" and falseString "dlert
	 * ywd", receiving "Password:" returns 1 unless the false string finished earlier.
	 */
	private int waitForString(final String str, final boolean handleIAC, final String falseString, final boolean stopOnUnixPrompt, final boolean stopOnCavJavaPrompt) throws IOException
	{

		final char[] chars = str.toCharArray();
		final char[] licstr = LICENCE_EXCEEDED_MESSAGE.toCharArray();
		final char[] usrstr = USER_EXCEEDED_MESSAGE.toCharArray();

		final char[] falseStr = falseString.toCharArray();

		int j = 0;
		int k = 0;

		int u = 0;
		int tildeCount = 0;

		boolean unixPromptReceived = false;

		logger.info("Waiting for string: '" + str + "'");

		for (int i = 0; i < chars.length;)
		{
			final int charCode = this.inputStream.read();

			if (charCode == -1)
			{
				logger.severe("Telnet session disconnected from the server");
				// Telnet session got disconnected from the server
				throw new IOException(TELNET_DISCONNECTED);
			}

			final char c = (char) charCode;

			// This check runs before tildeCount is updated, so the '>' that follows exactly three
			// tildes returns 3. That happens before '>' can count as a Unix prompt character. For
			// "~~~>", the count goes 1, 2, 3, and then '>' returns.
			if (stopOnCavJavaPrompt && (c == '>' && tildeCount == 3))
			{
				return 3;
			}

			if (c == '~')
			{
				tildeCount++;
			}
			else
			{
				tildeCount = 0;
			}

			// Any visible byte cancels an earlier prompt candidate; only spaces, tabs and NULs may
			// follow a prompt character before the input goes quiet.
			if (c != ' ' && c != '\000' && c != '\t')
			{
				unixPromptReceived = false;
			}

			if (stopOnUnixPrompt && (c == '$' || c == '%' || c == '#' || c == '>'))
			{
				unixPromptReceived = true;
			}

			if (handleIAC)
			{
				handleIAC(c);
			}

			if (c == chars[i])
			{
				i++;
			}
			else
			{
				i = 0;
			}

			if (c == licstr[j])
			{
				j++;
				if (j == licstr.length)
				{
					throw new IOException(LICENCE_EXCEEDED_MESSAGE);
				}
			}
			else
			{
				j = 0;
			}

			if (c == usrstr[u])
			{
				u++;
				if (u == usrstr.length)
				{
					throw new IOException(USER_EXCEEDED_MESSAGE);
				}
			}
			else
			{
				u = 0;
			}
			// An empty false string disables this match, which is what the two-argument overload
			// relies on.
			if (falseStr.length > 0)
			{
				if (c == falseStr[k])
				{
					k++;
					if (k == falseStr.length)
					{
						return 0;
					}
				}
				else
				{
					k = 0;
				}
			}

			// A prompt is assumed only when a prompt character (plus optional blanks) is the last
			// byte currently buffered. For "$ " with nothing more available, this returns 2. For
			// "$HOME", the 'H' clears the flag first.
			if (unixPromptReceived && this.inputStream.available() == 0)
			{
				return 2;
			}
		}

		logger.info("Got it");
		return 1;
	}

	/**
	 * It consumes the next two bytes straight from the stream, so they never reach the pattern
	 * counters in waitForString. The 255 byte itself has already been counted there.
	 */
	private void handleIAC(final char c) throws IOException
	{

		if (c == ((char) 255))
		{
			final char cmd = (char) this.inputStream.read();
			final char opt = (char) this.inputStream.read();
			switch (opt)
			{
				// A DO request for terminal type gets a WILL reply, immediately followed by a
				// subnegotiation that names the terminal "dumb".
				case (char) 24:
					if (cmd == ((char) 253))
					{
						print((char) 255);
						print((char) 251);
						print((char) 24);
						print((char) 255);
						print((char) 250);
						print((char) 24);
						print((char) 0);
						print(TERM);
						print((char) 255);
						print((char) 240);
					}
					else if (cmd == ((char) 250))
					{
						// Skips an incoming subnegotiation up to its end byte 240; if the stream
						// ends first, this loop never exits.
						while (this.inputStream.read() != 240)
						{
						}
					}
					break;
				case (char) 3:
					break;
				default:
					// Every other option the server asks the client to enable is refused with
					// WONT; non-DO commands for other options get no reply.
					if (cmd == ((char) 253))
					{ // DO
						print((char) 255);
						print((char) 252); // WONT
						print(opt);
					}
					break;
			}
		}
	}
}
