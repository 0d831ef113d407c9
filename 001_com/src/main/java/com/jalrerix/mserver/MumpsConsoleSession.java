package com.jalrerix.mserver;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Logger;
import java.util.regex.Pattern;

public abstract class MumpsConsoleSession implements MumpsSession
  {
	private static Logger logger = Logger
	    .getLogger(MumpsConsoleSession.class.getPackage().getName());

	private static final String VALIDITY_CHECK_MCODE = "W 1";

	/** syntax of a MUMPS string literal */
	private static final String M_STRING = "\"[^\"]*(\"\"[^\"]*)*\"";

	/** syntax of a MUMPS subscript the callers pass: a string literal or a number */
	private static final String M_SUBSCRIPT = "(" + M_STRING + "|[-.0-9]+)";

	/** syntax of a MUMPS variable, local or global, with or without subscripts */
	private static final Pattern M_NAME = Pattern.compile("\\^?[A-Za-z%][A-Za-z0-9]*(\\("
	    + M_SUBSCRIPT + "(," + M_SUBSCRIPT + ")*\\))?");

	/** Standard input of console session */
	protected PrintStream consoleStdin;

	/** Standard output of console session */
	protected InputStream consoleStdout;

	/** weather MUMPS session is valid or not */
	private Boolean valid;

	/** whether NUL characters from the console are passed on */
	private static boolean leaveNullChars = Config.getBoolean("m.leave_null_characters");

	/**
	 * InputStream wrapper for MUMPS communication, uses MUMPS protocol to
	 * determine when document ends.
	 */
	protected class MumpsConsoleInputStream extends InputStream
	  {

		private int index = 0;

		private InputStream is;
		private MumpsConsoleSession session;

		private final char[] prompt = {'~', '~', '~', '>', ' '};
		private boolean receivedPrompt = false;
		private int retransmit = -1;
		private int retransnitChar;

		public MumpsConsoleInputStream(MumpsConsoleSession session, InputStream is)
		  {
			this.is = is;
			this.session = session;
		  }

		/**
		 * Only allow detection of EOF if avaliable to guarantie that the session is
		 * blocked, and probably freed.
		 */
		@Override
		public int available() throws IOException
		  {
			if (receivedPrompt)
				return 0;

			return is.available();
		  }

		@Override
		public void close() throws IOException
		  {
			// do un-thing. keep execution open.
		  }

		@Override
		public boolean equals(Object obj)
		  {
			return is.equals(obj);
		  }

		@Override
		public int hashCode()
		  {
			return is.hashCode();
		  }

		@Override
		public void mark(int readlimit)
		  {
			is.mark(readlimit);
		  }

		@Override
		public boolean markSupported()
		  {
			return is.markSupported();
		  }

		// Document ends with '~~~> '.
		// we must detect the end of document so session can be freed.
		@Override
		public int read() throws IOException
		  {
			try
			  {
				// once the prompt was received, report end of file.
				if (receivedPrompt)
				  {
					return -1;
				  }

				if (retransmit > -1)
				  {
					if (retransmit < index)
					  {
						return prompt[retransmit++];
					  }

					if (retransmit == index)
					  {
						// finished retransmitting, reset pointers.
						index = 0;
						retransmit = -1;
						return retransnitChar;
					  }
				  }

				while (true)
				  {
					int c = is.read();
					if (c == 0 && !MumpsConsoleSession.leaveNullChars)
						continue;
					if (c != prompt[index])
					  {
						if (index > 0)
						  {
							if (c != '~')
							  {
								retransmit = 1;
								retransnitChar = c;
							  }
							return prompt[0];
						  }
						else
						  {
							return c;
						  }
					  }
					else
					  {
						index++;
						if (index == prompt.length)
						  {
							receivedPrompt = true;
							session.validate(true);
							return -1;
						  }
					  }
				  }
			  }
			catch (IOException e)
			  {
				session.validate(false);
				throw e;
			  }
		  }

		@Override
		public void reset() throws IOException
		  {
			is.reset();
		  }

		@Override
		public long skip(long n) throws IOException
		  {
			return is.skip(n);
		  }

		@Override
		public String toString()
		  {
			return is.toString();
		  }

	  }

	/**
	 * close session. should be implemented by the streams that carry the
	 * execution to intrerface the mumps machine.
	 */
	@Override
	public abstract void close();

	@Override
	public InputStream execute(String command, Map parameters)
	  {
		StringBuffer commandBuf = new StringBuffer();

		// name parameters.
		Iterator paramIter = parameters.entrySet().iterator();
		while (paramIter.hasNext())
		  {
			Map.Entry param = (Map.Entry) paramIter.next();

			// add ' ' unless its the first parameter
			if (commandBuf.length() > 0)
			  {
				commandBuf.append(' ');
			  }

			String value = null;

			if (param.getValue() instanceof String)
			  {
				// callers hand over M literals; a plain value is quoted once here
				value = (String) param.getValue();
				if (!value.matches(M_STRING))
					value = toMumpsLiteral(value);
			  }
			else
			    if (param.getValue() instanceof String[])
			      {
				    value = toMumpsLiteral(((String[]) param.getValue())[0]);
			      }
			    else
			      {
				    throw new IllegalArgumentException(
				        "Prameter should be of class String or String[]");
			      }

			String name = String.valueOf(param.getKey());
			if (!M_NAME.matcher(name).matches())
			  {
				throw new IllegalArgumentException(
				    "Parameter name is not a valid MUMPS variable name: " + name);
			  }

			commandBuf.append("S ").append(name).append('=').append(value);
		  }
		if (commandBuf.length() > 0)
		  {
			commandBuf.append(' ');
		  }
		commandBuf.append(command);

		String commandStr = commandBuf.toString();

		// translate \r\n and \n into $C(13)/$C(10) concatenations.
		commandStr = commandStr.replaceAll("^\\r\\n","\\$C(13)_\\$C(10)_\"");
		commandStr = commandStr.replaceAll("\\r\\n$","\"_\\$C(13)_\\$C(10)");
		commandStr = commandStr.replaceAll("\\r\\n","\"_\\$C(13)_\\$C(10)_\"");
		commandStr = commandStr.replaceAll("^\\n","\\$C(10)_\"");
		commandStr = commandStr.replaceAll("\\n$","\"_\\$C(10)");
		commandStr = commandStr.replaceAll("\\n","\"_\\$C(10)_\"");

		// don't print the validity checking command
		if (!command.equals(VALIDITY_CHECK_MCODE))
			logger.info("Executing " + commandStr);
		
		executeCommand(commandStr);

		return new MumpsConsoleInputStream(this, consoleStdout);
	  }

	/**
	 * Build a MUMPS string literal holding the given value.
	 */
	private static String toMumpsLiteral(String value)
	  {
		StringBuilder sb = new StringBuilder(value.length() + 2);
		sb.append('"');
		for (int i = 0; i < value.length(); i++)
		  {
			char ch = value.charAt(i);
			if (ch == '"')
				sb.append("\"\"");
			else if (ch < 0x20)
				sb.append("\"_$C(").append((int) ch).append(")_\"");
			else
				sb.append(ch);
		  }
		sb.append('"');
		return sb.toString();
	  }

	/**
	 * Write to console and flush
	 */
	protected void executeCommand(String command)
	  {
		// discard anything left over on the console output
		try
		  {
			if (consoleStdout.available() > 0)
				logger.warning("Leftovers on socket");
			while (consoleStdout.available() > 0)
			  {
				consoleStdout.read();
			  }
		  }
		catch (IOException e)
		  {
		  }
		consoleStdin.println(unicodeToASCIIHebrew(command));
		consoleStdin.flush();
	  }

	/**
	 * validate the M console. executes a MUMPS command and expects 1 the returns
	 * if successfull, should throw an exception or returns false if not.
	 * 
	 * @return true if session it valid
	 */
	@Override
	public boolean validate()
		{
		if (valid != null)
		  {
			boolean temp = valid;
			valid = null;
			return temp;
		  }

		try
		  {

			InputStream is = execute(VALIDITY_CHECK_MCODE, new HashMap());
			if (is.read() == -1)
				return false;

			// discard '1' and whatever comes after it.
			while (is.read() != -1)
			  {
			  }
			is.close();
			return true;
		  }
		catch (IOException e)
		  {
			return false;
		  }
	  }

	/**
	 * validate the connection stream, can be invalidated during streaming.
	 * invoked by MumpsConsoleInputStream when the prompt is received or a read
	 * fails.
	 */
	protected void validate(boolean valid)
	  {
		this.valid = (valid ? Boolean.TRUE : Boolean.FALSE);
	  }

	private static Boolean convertHebrewToOldcode = null;

	private String unicodeToASCIIHebrew(String text)
	  {

		if (convertHebrewToOldcode == null)
		  {
			convertHebrewToOldcode = Config.getBoolean("m.oldcode_hebrew");
		  }

		if (convertHebrewToOldcode)
		  {
			StringBuffer sbuf = new StringBuffer(text.length());
			for (int i = 0; i < text.length(); i++)
			  {
				int c = text.charAt(i);
				if (c > 0x5cf && c < 0x5f1)
					c -= 1392;
				if (c > 0xdf && c < 0x100)
					c -= 128;

				sbuf.append((char) c);
			  }
			return sbuf.toString();
		  }
		return text;
	  }

  }
