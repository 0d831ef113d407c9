package com.jalrerix.mserver;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A line-based TCP proxy server in front of Mumps.
 * 
 * <p>Clients connect over plain TCP (e.g. with TELNET) and send one
 * request per line. The data is sent in a URL-like syntax:</p>
 * 
 * <p>"RTN=D FUNC^RTN(x,y)&x=firstarg&y=secondarg".</p>
 * 
 * <p>"quit" or "q" closes the client's connection.</p>
 * 
 */

public class MumpsTCPServer
{

	private static Logger logger = Logger.getLogger(MumpsTCPServer.class.getPackage().getName());

	private static final String MUMPS_CODE_ARG = "RTN";
	private static final String CLIENT_STATS_ARG = "%stats";

	/*
	 * This is the code executed in mumps when the request gives no RTN
	 * argument.
	 */
	private static final String MUMPS_DEFAULT_CODE = "D ^JPOS";

	// Prompt which is returned to the TCP client
	private static final byte[] PROMPT_BYTES = "~~~> \n".getBytes();

	private static final String VERSION = "v1.2";

	/**
	 * A ClientThread represents a single client's connection. Whenever the
	 * server accepts a new connection, it starts a new ClientThread,
	 * associated with the client's socket. For the duration of the incoming
	 * connection, a whole read-execute-write cycle is executed inside the
	 * ClientThread's loop.
	 */
	private static class ClientThread extends Thread
	{
		private Socket socket;

		public ClientThread(final Socket socket)
		{
			this.socket = socket;
			logger.info("Client connected: " + socket.getInetAddress() + ',' + socket.getPort());
		}

		public void run()
		{
			try
			{
				// Used to send output data
				final OutputStream os = this.socket.getOutputStream();
				final BufferedOutputStream out = new BufferedOutputStream(os, 1000);

				// Used to read input data
				final BufferedReader in = new BufferedReader(new InputStreamReader(this.socket.getInputStream(), "ISO-8859-8"));

				// Read data from client, one line at a time
				String line = null;

				// Used to collect extra arguments for the Mumps implementation
				final HashMap params = new HashMap();

				// Keep processing data until 'quit' is received
				while ((line = in.readLine()) != null && !line.equalsIgnoreCase("quit") && !line.equalsIgnoreCase("q"))
				{
					params.clear();

					// Extract the RTN/arguments and send them into Mumps
					final StringTokenizer tokenizer = new StringTokenizer(line, "&");
					String mcode = MUMPS_DEFAULT_CODE;
					String stats = null;

					while (tokenizer.hasMoreTokens())
					{
						final String token = tokenizer.nextToken();
						final int ind = token.indexOf('=');
						if (ind == -1)
						{
							continue;
						}
						final String var = token.substring(0, ind);
						final String value = token.substring(ind + 1);
						if (var.equals(MUMPS_CODE_ARG))
						{
							mcode = value;
						}
						else if (var.equals(CLIENT_STATS_ARG))
						{
							stats = value;
						}
						else
						{
							params.put(var, '"' + value.replace("\"", "\"\"") + '"');
						}
					}

					MumpsSession mSession = null;

					try
					{

						// Get a session from the pool
						mSession = (MumpsSession) MumpsSessionPool.instance().borrowObject();

						// Execute the routine, the resulting data will be the
						// input
						// stream from Mumps
						final InputStream mumpsOutput = mSession.execute(mcode, params);

						// Read from the Mumps input stream, write to TCP
						// client
						int c;
						while ((c = mumpsOutput.read()) != -1)
						{
							out.write(c);

							if (c == '\n')
							{
								// Flush the output after each line
								out.flush();
							}
						}
					}
					catch (final Exception e)
					{
						logger.log(Level.SEVERE, "Error borrowing Mumps session, or reading from it", e);
					}
					finally
					{
						try
						{
							if (mSession != null)
							{
								MumpsSessionPool.instance().returnObject(mSession);
							}

						}
						catch (final Exception e)
						{
							logger.log(Level.SEVERE, "Error returning Mumps session ", e);
						}
					}

					// Send a prompt to the TCP client. This
					// serves two purposes:
					// 1- Giving a visual clue to command-line telnet users.
					// 2- Notifying the client that the response is complete.
					out.write(PROMPT_BYTES, 0, PROMPT_BYTES.length);
					out.flush();

					// Store statistics
					if (stats != null)
					{
						ClientStatistics.instance().appendRecord(socket.getInetAddress(), stats);
					}
				}
			}
			catch (final IOException e)
			{
				logger.log(Level.SEVERE, "Error in client thread", e);
			}
			finally
			{
				logger.info("Client disconnected: " + this.socket.getInetAddress() + ',' + this.socket.getPort());

				try
				{
					this.socket.close();
				}
				catch (final IOException e)
				{
					logger.log(Level.WARNING, "Error closing socket", e);
				}
			}
		}
	}

	/**
	 * The main method just loops and accepts all the incoming connections.
	 * Every time a new connection is detected, a new ClientThread is spawned.
	 * 
	 * @param args no arguments
	 */
	public static void main(final String[] args)
	{
		LoggingConfiguration.init();

		logger.info("Mumps Proxy Server " + VERSION);

		// Pre-initalize session pool
		MumpsSessionPool.instance();

		// Find out the port
		ServerSocket serverSocket = null;
		final String portStr = Config.getString("server.port");
		int port = 4444;
		if (portStr != null)
		{
			try
			{
				port = Integer.parseInt(portStr);
			}
			catch (final NumberFormatException e)
			{
				logger.warning("server.port is not a number (" + portStr + "), listening on " + port);
			}
		}
		// Open port
		try
		{
			serverSocket = new ServerSocket(port);
		}
		catch (final IOException e)
		{
			logger.log(Level.SEVERE, "Could not listen on port: " + port, e);
			System.exit(1);
		}

		while (true)
		{
			Socket clientSocket = null;
			try
			{
				clientSocket = serverSocket.accept();

				// Disable Nagle's algorithm
				clientSocket.setTcpNoDelay(true);

				new ClientThread(clientSocket).start();
			}
			catch (final IOException e)
			{
				logger.log(Level.SEVERE, "Accept failed", e);
				System.exit(1);
			}
		}
	}
}
