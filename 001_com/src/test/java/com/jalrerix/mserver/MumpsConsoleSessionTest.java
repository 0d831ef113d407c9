/*
 * Tests MumpsConsoleSession against a scripted console instead of a host. A subclass replaces the
 * console's stdin with a buffer that records what is typed and its stdout with fixed text. With
 * that, the console input stream, execute and validate can run without a connection. The tests
 * check that output stops at the "~~~> " prompt, how execute turns a parameter map into M SET
 * commands before the command, that unsafe variable names are refused, and that a silent console
 * fails validation.
 */
package com.jalrerix.mserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class MumpsConsoleSessionTest
  {
	/** a console session over the given console output, recording what is typed */
	private static class ScriptedSession extends MumpsConsoleSession
	  {
		/**
		 * Everything written to consoleStdin lands here, so tests compare it with the exact
		 * commands expected.
		 */
		final ByteArrayOutputStream typed = new ByteArrayOutputStream();

		ScriptedSession(String output) throws IOException
		  {
			// Auto-flush plus ISO-8859-1 puts each typed character in the buffer at once as one
			// byte.
			consoleStdin = new PrintStream(typed, true, "ISO-8859-1");
			// the console answers once a command was typed
			consoleStdout = new FilterInputStream(new ByteArrayInputStream(output.getBytes("ISO-8859-1")))
			  {
				@Override
				public int available() throws IOException
				  {
					// Reports no bytes until something was typed, so code polling available() sees
					// no answer before a command.
					return typed.size() == 0 ? 0 : super.available();
				  }
			  };
		  }

		@Override
		public void close()
		  {
			// Only the recording stream is closed; there is no host connection to release.
			consoleStdin.close();
		  }

		@Override
		public void init()
		  {
			consoleStdin.println("init");
		  }

		String readAll(InputStream is) throws IOException
		  {
			StringBuilder sb = new StringBuilder();
			int c;
			// Reads byte by byte until -1; the cast maps each byte to the Latin-1 character of the
			// same value.
			while ((c = is.read()) != -1)
				sb.append((char) c);
			return sb.toString();
		  }
	  }

	@Test
	public void outputEndsAtThePromptKeepingPartialPrompts() throws IOException
	  {
		// Expected result: shorter tilde runs pass through, the NUL byte is dropped, and in
		// "d~~~~> " the last three tildes plus "> " form the prompt, leaving "d~"; "after" is
		// never read.
		ScriptedSession session = new ScriptedSession("a~b~~c~~~x\0d~~~~> after");
		InputStream is = session.new MumpsConsoleInputStream(session, session.consoleStdout);
		assertEquals("a~b~~c~~~xd~", session.readAll(is));
		assertEquals(-1, is.read());
		// Once the prompt is reached the stream reports nothing more, even though " after" is
		// still unread underneath.
		assertEquals(0, is.available());
		// the prompt marked the session valid; no check command is sent
		assertTrue(session.validate());
		assertEquals(0, session.typed.size());
	  }

	@Test
	public void variablesAreSetUnderTheCallersNamesQuotedOnce() throws IOException
	  {
		ScriptedSession session = new ScriptedSession("out~~~> ");
		Map params = new LinkedHashMap();
		params.put("%ARG(\"a\"\"b\")", "\"say \"\"hi\"\"\"");
		params.put("^TMPORD(12,\"MSD\")", "7");
		params.put("%BODY(\"1\")", "01/02 \"x\"");
		params.put("X", new String[] { "\"q\"" });
		// Hebrew goes in the old 7-bit code the ToOrder records are read back in (m.oldcode_hebrew)
		params.put("N", "\u05e9\u05dc\u05d5\u05dd");
		// Execute returns the output stream, which stops at the "~~~> " prompt, so only "out" is
		// read.
		assertEquals("out", session.readAll(session.execute("D ^JPOS", params)));
		// Parameters are set in map order. A string already in M quotes passes unchanged. Other
		// strings have their quotes doubled and are wrapped in quotes. The first element of a
		// String array is quoted even when it already has quotes. The "\r" is stripped so the
		// check does not depend on the platform line separator.
		assertEquals("S %ARG(\"a\"\"b\")=\"say \"\"hi\"\"\" S ^TMPORD(12,\"MSD\")=\"7\""
		    + " S %BODY(\"1\")=\"01/02 \"\"x\"\"\" S X=\"\"\"q\"\"\" S N=\"ylem\" D ^JPOS\n",
		    session.typed.toString("ISO-8859-1").replace("\r", ""));
	  }

	@Test(expected = IllegalArgumentException.class)
	public void codeInAVariableNameIsRejected() throws IOException
	  {
		Map params = new LinkedHashMap();
		params.put("X) K ^A S Y(1", "1");
		// A name carrying extra M code is refused with IllegalArgumentException instead of being
		// typed.
		new ScriptedSession("").execute("W 1", params);
	  }

	@Test
	public void aSessionWithoutAnswerIsInvalid() throws IOException
	  {
		ScriptedSession session = new ScriptedSession("");
		assertFalse(session.validate());
		// With no answer, validate has typed its check command "W 1" and returns false.
		assertEquals("W 1", session.typed.toString("ISO-8859-1").trim());
	  }
  }
