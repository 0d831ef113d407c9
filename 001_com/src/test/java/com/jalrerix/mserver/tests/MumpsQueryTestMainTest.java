/*
 * Files one order under a fresh restaurant name on the M host through a pooled session. It then
 * runs MumpsQueryTest.main with System.out captured and checks the printout. The printout must be
 * one or more "Col name = n" lines followed by "Row [...]" lines, one of them for the filed order.
 */
package com.jalrerix.mserver.tests;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

import com.jalrerix.mserver.MumpsSession;
import com.jalrerix.mserver.MumpsSessionPool;

public class MumpsQueryTestMainTest
  {
	@Test
	public void printsTheColumnsAndRowsOfTheTestQuery() throws Exception
	  {
		// one order of a restaurant of its own, filed on the host as the order service does
		String rest = "R" + System.nanoTime();
		Map order = new LinkedHashMap();
		// Together with the item node this node becomes the row [rest, 1, 1, 12.5] checked below.
		order.put("^TMPORD(\"" + rest + "\")", "~~~~~~~~~~12.5");
		order.put("^TMPORD(\"" + rest + "\",1)", "item");
		order.put("^TMPORD(\"" + rest + "\",\"MSD\")", rest);
		MumpsSession session = (MumpsSession) MumpsSessionPool.instance().borrowObject();
		try
		  {
			InputStream filed = session.execute("D PUT^W3ORDVW(\"" + rest + "\")", order);
			// Drains the output so the filing command has finished before the session goes back to
			// the pool.
			while (filed.read() != -1)
				;
		  }
		finally
		  {
			// Returning in finally keeps the pool from losing the session if the command throws.
			MumpsSessionPool.instance().returnObject(session);
		  }

		PrintStream stdout = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try
		  {
			MumpsQueryTest.main(new String[0]);
		  }
		finally
		  {
			// System.out is restored even if main throws, so later tests print normally.
			System.setOut(stdout);
		  }
		String lines = printed.toString();
		assertTrue(lines, lines.matches("(Col .+ = \\d\\R)+(Row \\[.*\\]\\R)+"));
		assertTrue(lines, lines.contains("Row [" + rest + ", 1, 1, 12.5]\n"));
	  }
  }
