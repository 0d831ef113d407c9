/*
 * Checks that MumpsQuery runs its command through a stubbed session and parses the reply: lines
 * before ">>>DATA" define columns, then underscore-separated rows follow until a blank line.
 */
package com.jalrerix.mserver;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class MumpsQueryTest
  {
	@Test
	public void columnsThenRowsSplitOnUnderscoreUntilABlankLine() throws Exception
	  {
		// The line without NAME= adds no column, and the row after the blank line is never read.
		final String output = "NAME=Item|Name,TYPE=E\nbad line\nNAME=Qty,TYPE=N\nNAME=Price,TYPE=S\n"
		    + ">>>DATA\nFish_2_10.5_extra\nBread_1\n\nafter_the_end\n";
		MumpsSession session = new MumpsSession()
		  {
			@Override
			public InputStream execute(String command, Map parameters)
			  {
				assertEquals("D LIST^MQUERY", command);
				return new ByteArrayInputStream(output.getBytes());
			  }

			@Override
			public boolean validate()
			  {
				return true;
			  }

			@Override
			public void close()
			  {
			  }

			@Override
			public void init()
			  {
			  }
		  };
		MumpsQuery query = new MumpsQuery("D LIST^MQUERY", new HashMap());
		query.execute(session);
		// A bar in a title becomes a newline.
		assertEquals(Arrays.asList("Item\nName", "Qty", "Price"), query.getColumnTitles());
		assertEquals(Arrays.asList(MumpsTypes.STRING, MumpsTypes.INTEGER, MumpsTypes.NUMBER),
		    query.getColumnTypes());
		// Rows fit the three columns: Fish's fourth field is dropped, and Bread gets an empty
		// Price.
		assertEquals(Arrays.asList(Arrays.asList("Fish", "2", "10.5"), Arrays.asList("Bread", "1", "")),
		    query.getResultSet());
	  }
  }
