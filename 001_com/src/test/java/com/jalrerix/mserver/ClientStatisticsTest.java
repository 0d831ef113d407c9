/*
 * Appends one statistics record for a local client and reads the last line of the configured stats
 * file. Without a client time the line is the server's current milliseconds, then the client
 * address, then the given text unchanged.
 */
package com.jalrerix.mserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

public class ClientStatisticsTest
  {
	@Test
	public void withoutAClientTimeTheServersTimeLeadsTheWholeRecord() throws Exception
	  {
		long before = System.currentTimeMillis();
		ClientStatistics.instance().appendRecord(InetAddress.getByName("127.0.0.1"), "menu,3");
		List<String> lines = Files.readAllLines(new File(Config.getString("stats.file.name")).toPath());
		// The limit of 3 keeps the comma inside "menu,3" in the third field.
		String[] fields = lines.get(lines.size() - 1).split(",", 3);
		assertTrue(Long.parseLong(fields[0]) >= before);
		assertEquals("127.0.0.1", fields[1]);
		assertEquals("menu,3", fields[2]);
	  }
  }
