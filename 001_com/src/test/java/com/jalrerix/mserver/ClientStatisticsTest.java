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
	private static String lastRecord() throws Exception
	  {
		List<String> lines = Files.readAllLines(new File(Config.getString("stats.file.name")).toPath());
		return lines.get(lines.size() - 1);
	  }

	@Test
	public void recordGetsTheElapsedTimeAndTheClientsAddress() throws Exception
	  {
		InetAddress client = InetAddress.getByName("127.0.0.1");
		long clientTime = System.currentTimeMillis() - 5000;
		ClientStatistics.instance().appendRecord(client, clientTime + ",menu,3");
		String[] fields = lastRecord().split(",", 3);
		long elapsed = Long.parseLong(fields[0]);
		assertTrue(elapsed >= 5000 && elapsed < 60000);
		assertEquals("127.0.0.1", fields[1]);
		assertEquals("menu,3", fields[2]);

		// without a client time the server's own time leads the whole record
		ClientStatistics.instance().appendRecord(client, "menu,3");
		fields = lastRecord().split(",", 3);
		assertTrue(Long.parseLong(fields[0]) >= clientTime + 5000);
		assertEquals("menu,3", fields[2]);
	  }
  }
