/*
 * Tests TelnetClient's login against hosts played on local ports. A TelnetHost from the test stubs
 * gives a full session that runs M. A scripted server sends a series of prompts and records each
 * line the client types. The expected lines show how login answers a Unix login with a menu, a
 * shell prompt and an NT-style "Username:" prompt. Licence or session-limit messages make login
 * throw IOException.
 */
package com.jalrerix.mserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.After;
import org.junit.Test;

import stubs.mumps.TelnetHost;

public class TelnetClientTest
  {
	/**
	 * One host task runs at a time; shutdownNow after each test interrupts a host still waiting
	 * for input.
	 */
	private final ExecutorService host = Executors.newSingleThreadExecutor();

	@After
	public void stopHost()
	  {
		host.shutdownNow();
	  }

	@Test
	public void logsInToTheMumpsHostAndItsConsoleRunsM() throws Exception
	  {
		// Port 0 picks a free port; try-with-resources closes the host when the test ends.
		try (TelnetHost mumps = new TelnetHost(0, "cav", "secret"))
		  {
			host.submit(mumps);
			TelnetClient client = new TelnetClient("localhost", mumps.getPort(), 5000);
			assertTrue(client.login("cav", "secret"));
			// The M command writes 6 concatenated with 7 and a newline; the loop reads until the
			// prompt closes the answer.
			client.getOutputStream().write("W 6_7,!\n".getBytes("ISO-8859-1"));
			StringBuilder answer = new StringBuilder();
			while (!answer.toString().endsWith("~~~> "))
				answer.append((char) client.getInputStream().read());
			assertEquals(" 67\n~~~> ", answer.toString());
			client.disconnect();
			// A wrong password makes login return false instead of throwing.
			assertFalse(new TelnetClient("localhost", mumps.getPort(), 5000).login("cav", "wrong"));
		  }
	  }

	/**
	 * Plays a Mumps host on a local port: sends each of the prompts in turn, reading one typed line
	 * after each but the last. Logs in with user "cav", password "secret".
	 */
	private boolean login(final List<String> typed, final String... prompts) throws Exception
	  {
		final ServerSocket server = new ServerSocket(0);
		Future<?> played = host.submit(() -> {
			// The ServerSocket is listed as a resource so it closes after its one connection.
			try (Socket s = server.accept(); ServerSocket closing = server)
			  {
				BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
				OutputStream out = s.getOutputStream();
				for (int i = 0; i < prompts.length; i++)
				  {
					out.write(prompts[i].getBytes("ISO-8859-1"));
					out.flush();
					// No line is read after the last prompt, since reaching it ends the login.
					if (i < prompts.length - 1)
						typed.add(in.readLine());
				  }
				// Waits for one more byte or end of stream, keeping the socket open until the
				// client disconnects.
				in.read();
			  }
			return null;
		  });
		TelnetClient client = new TelnetClient("localhost", server.getLocalPort(), 5000);
		try
		  {
			return client.login("cav", "secret");
		  }
		finally
		  {
			client.disconnect();
			// Waiting on the future rethrows any failure of the scripted host inside the test.
			played.get();
		  }
	  }

	@Test
	public void unixLoginGoesThroughTheMenuToTheJavaPrompt() throws Exception
	  {
		List<String> typed = new ArrayList<>();
		// After the password, the menu prompt makes the client type "CavJava" before the "~~~> "
		// prompt ends the login.
		assertTrue(login(typed, "Welcome\r\nlogin: ", "Password:", "\r\nmain menu dlert ywd", "\r\n~~~> "));
		assertEquals(List.of("cav", "secret", "CavJava"), typed);
	  }

	@Test
	public void aShellPromptIsToldByTtyAndStartsTheWrapperThroughMux() throws Exception
	  {
		List<String> typed = new ArrayList<>();
		// At a "$ " shell prompt the client types "tty". When the terminal name and another prompt
		// come back, it starts "mux ^MWRAP".
		assertTrue(login(typed, "login: ", "Password:", "\r\n$ ", "/dev/pts/0\r\n$ ", "\r\n~~~> "));
		assertEquals(List.of("cav", "secret", "tty", "mux ^MWRAP"), typed);
	  }

	@Test
	public void ntLoginReachesTheJavaPrompt() throws Exception
	  {
		List<String> typed = new ArrayList<>();
		// The "Username:" prompt needs only user and password before the M prompt.
		assertTrue(login(typed, "Username: ", "Password:", "\r\n~~~> "));
		assertEquals(List.of("cav", "secret"), typed);
	  }

	@Test
	public void licenceOrSessionLimitsFailTheLogin() throws Exception
	  {
		for (String message : new String[] { TelnetClient.LICENCE_EXCEEDED_MESSAGE, TelnetClient.USER_EXCEEDED_MESSAGE })
		  {
			try
			  {
				login(new ArrayList<>(), "login: ", "\r\n" + message + "\r\n");
				// fail throws AssertionError, which the IOException catch does not take, so a
				// login that passes fails the test.
				fail(message);
			  }
			catch (IOException e)
			  {
				assertEquals(message, e.getMessage());
			  }
		  }
	  }
  }
