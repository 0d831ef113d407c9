package com.jalrerix.mserver;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;

public class MuxSession extends MumpsConsoleSession
{
	private final static String MUX_COMMAND = "mux -U int ^MWRAP";
	private Process muxProcess;

	public MuxSession() throws IOException
	{
		super();

		init();
	}

	@Override
	public void close()
	{
		executeCommand("HALT");
		this.muxProcess.destroy();
	}

	@Override
	public void init() throws IOException
	{
		String mumpsCommand = Config.getString("child_proc.command");
		if (mumpsCommand == null)
		{
			mumpsCommand = MUX_COMMAND;
		}

		this.muxProcess = Runtime.getRuntime().exec(mumpsCommand);

		// Connect standard output to mumps process stdin
		this.consoleStdin = new PrintStream(this.muxProcess.getOutputStream());

		// Connect standard input to mumps process stdout
		this.consoleStdout = this.muxProcess.getInputStream();

		final InputStream is = new MumpsConsoleInputStream(this, this.muxProcess.getInputStream());

		// Drain the initial output of the Mumps process
		while (is.read() != -1)
		{
		}

		is.close();

	}

}
