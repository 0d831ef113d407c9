/*
 * Starts MumpsTCPServer in the test JVM on a free port and talks to it over a socket. Each line
 * sent is "name=value" pairs joined by "&". The optional RTN pair gives the M code to run;
 * otherwise the default routine runs. An optional %stats value makes the server append a timing
 * record to the stats file. startServer is shared with the benchmark test. The test checks output
 * and prompt per line, the statistics record, and that "q" ends the connection.
 */
package com.jalrerix.mserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

public class MumpsTCPServerTest
  {
	/** Starts MumpsTCPServer on a free port, as its command does, and answers the port. */
	public static int startServer() throws Exception
	  {
		int port;
		// Binding to port 0 yields a free port number; the socket is closed again so the server
		// can bind it.
		try (ServerSocket free = new ServerSocket(0))
		  {
			port = free.getLocalPort();
		  }
		// The server reads its port from this system property.
		System.setProperty("server.port", String.valueOf(port));
		Thread server = new Thread(() -> MumpsTCPServer.main(new String[0]));
		// A daemon thread does not keep the JVM alive after the tests end.
		server.setDaemon(true);
		server.start();
		// Probes up to 100 times, 100 ms apart, about ten seconds in all, and returns as soon as a
		// connection is accepted.
		for (int i = 0; i < 100; i++)
		  {
			try (Socket probe = new Socket("localhost", port))
			  {
				return port;
			  }
			catch (IOException e)
			  {
				Thread.sleep(100);
			  }
		  }
		throw new IOException("server did not start on port " + port);
	  }

	@Test
	public void linesRunOnPooledSessionsWithStatisticsUntilQuit() throws Exception
	  {
		try (Socket socket = new Socket("localhost", startServer()))
		  {
			// Both directions use ISO-8859-8, so client and server agree on byte values.
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "ISO-8859-8"));
			PrintStream out = new PrintStream(socket.getOutputStream(), true, "ISO-8859-8");
			out.println("RTN=W X_\"-\"_Y&X=a\"b&Y=cd");
			// The output is followed on the same line by the "~~~> " prompt.
			assertEquals("a\"b-cd~~~> ", in.readLine());

			// no RTN: the default routine ^JPOS runs, here writing back what the line set
			// the record's time is the server's less the client's: at least the second gone by
			String mark = ",j9-" + System.nanoTime();
			// The client time is one second in the past, so the record's time, the server's time
			// less the client's, is at least 1000 and matches four or five digits.
			out.println("TYPE=901&%stats=" + (System.currentTimeMillis() - 1000) + mark);
			assertEquals("TYPE=901", in.readLine());
			assertEquals("~~~> ", in.readLine());
			String record = "";
			// The record may land after the answer, so the last line of the file is polled for up
			// to about five seconds until it ends with this run's mark.
			for (int i = 0; i < 50 && !record.endsWith(mark); i++, Thread.sleep(100))
			  {
				List<String> lines = Files.readAllLines(new File(Config.getString("stats.file.name")).toPath());
				record = lines.isEmpty() ? "" : lines.get(lines.size() - 1);
			  }
			assertTrue(record, record.matches("\\d{4,5},127\\.0\\.0\\.1" + mark));

			out.println("q");
			// "q" makes the server close the connection, so readLine returns null.
			assertNull(in.readLine());
		  }
	  }
  }
