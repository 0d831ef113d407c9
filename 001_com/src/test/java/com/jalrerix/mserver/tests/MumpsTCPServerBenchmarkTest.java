/*
 * Runs MumpsTCPServerBenchmark against a newly started server with the arguments host, port, 2 and
 * 3, capturing System.out. It waits up to a minute until "Reads took" has appeared twice, then
 * requires exactly six timing lines.
 */
package com.jalrerix.mserver.tests;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import com.jalrerix.mserver.MumpsTCPServerTest;

public class MumpsTCPServerBenchmarkTest
  {
	@Test
	public void eachThreadPrintsItsTimings() throws Exception
	  {
		int port = MumpsTCPServerTest.startServer();
		PrintStream stdout = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try
		  {
			MumpsTCPServerBenchmark.main(new String[] { "localhost", String.valueOf(port), "2", "3" });
			// Text follows each occurrence, so the split yields one piece more than the
			// occurrences; fewer than three pieces means fewer than two timings.
			for (int i = 0; i < 600 && printed.toString().split("Reads took").length < 3; i++)
				Thread.sleep(100);
		  }
		finally
		  {
			System.setOut(stdout);
		  }
		String timings = printed.toString();
		assertTrue(timings, timings.matches("((Took|Writes took|Reads took) \\d+ mSecs\\R){6}"));
	  }
  }
