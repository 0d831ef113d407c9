/*
 * Keeps one process-wide statistics sink, chosen from Config when first requested: an appending
 * file, a UDP target, or none. appendRecord runs each record through formatRecord, which produces
 * time, client address and remainder. It then prints the result to the file stream and sends it as
 * a datagram, testing each sink separately. Setup problems are logged rather than thrown, so a
 * failed sink leaves its field unset and records skip it.
 */
package com.jalrerix.mserver;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ClientStatistics
  {
	private static Logger logger = Logger
	    .getLogger(ClientStatistics.class.getPackage().getName());
	/**
	 * volatile lets the unlocked first check in instance() see a fully built object published by
	 * another thread.
	 */
	private static volatile ClientStatistics instance;

	public static ClientStatistics instance()
	  {
		if (instance == null)
		  {
			// synchronize only when instance is null, so we dont have to
			// synchronize every time.
			synchronized (ClientStatistics.class)
			  {
				// Checked again under the lock because another thread may have created the
				// instance while this one waited.
				if (instance == null)
				  {
					instance = new ClientStatistics();
				  }
			  }
		  }

		return instance;
	  }

	private PrintStream statsStream;
	private InetAddress udpHost;
	private int udpPort;

	private DatagramSocket udpSocket = null;

	private ClientStatistics()
	  {

		String method = Config.getString("stats.method");
		// An absent stats.method turns statistics off. An unrecognised value only logs a warning.
		// In both cases appendRecord writes nothing.
		if (method == null)
		  {
			logger.info("Not keeping statistics");
		  }
		else
		    if (method.equals("file"))
		      {
			    String statsFileName = Config.getString("stats.file.name");
			    try
			      {
				    // Opened in append mode, so records from earlier runs stay in the file. If
				    // opening fails, statsStream stays null and file output is skipped.
				    statsStream = new PrintStream(new FileOutputStream(
				        statsFileName, true));
			      }
			    catch (FileNotFoundException e)
			      {
				    logger.log(Level.SEVERE, "Error opening stats file: "
				        + statsFileName, e);
			      }
			    logger.info("Statistics to file: " + statsFileName);
		      }
		    else
		        if (method.equals("udp"))
		          {
			        try
			          {
				        udpHost = InetAddress.getByName(Config
				            .getString("stats.udp.host"));
			          }
			        catch (UnknownHostException e)
			          {
				        logger
				            .log(
				                Level.SEVERE,
				                "Error getting host's address: "
				                    + Config.getString("stats.udp.host"), e);
			          }
			        try
			          {
				        // A missing or non-numeric port is logged, and udpPort keeps its default
				        // of 0.
				        udpPort = Integer
				            .parseInt(Config.getString("stats.udp.port"));
			          }
			        catch (NumberFormatException e)
			          {
				        logger.log(Level.SEVERE, "Error getting port number: "
				            + Config.getString("stats.udp.port"), e);
			          }

			        try
			          {
				        udpSocket = new DatagramSocket();
			          }
			        catch (SocketException e)
			          {
				        logger
				            .log(Level.SEVERE, "Error creating statistics socket",
				                e);
			          }

			        logger.info("Statistics to server (UDP): " + udpHost + "/"
			            + udpPort);
		          }
		        else
		          {
			        logger.warning("unknown statistics method: " + method);
		          }
	  }

	/**
	 * format a statistics record and write it to the statistics file and/or
	 * send it to the statistics server.
	 * 
	 * @param clientAddress
	 *          inet address of client
	 * @param record
	 *          record.
	 */
	public void appendRecord(InetAddress clientAddress, String record)
	  {
		record = formatRecord(clientAddress, record);

		if (statsStream != null)
		  {
			statsStream.println(record);
		  }

		// A record is sent only when the constructor managed to create the socket.
		if (udpSocket != null)
		  {
			logger.info("sending: " + record);
			byte[] message = record.getBytes();
			DatagramPacket dp = new DatagramPacket(message, message.length,
			    udpHost, udpPort);

			try
			  {
				udpSocket.send(dp);
			  }
			catch (IOException e)
			  {
				logger.log(Level.WARNING, "Error sending statistics packet", e);
			  }
		  }
	  }

	private String formatRecord(InetAddress clientAddress, String record)
	  {
		int comma = record.indexOf(',');
		long serverTime = System.currentTimeMillis();

		// The comma must be past index 0. With no comma, an empty prefix or a non-numeric prefix,
		// the record stays whole and the first field is the raw current time.
		if (comma > 0)
		  {
			try
			  {
				long clientTime = Long.parseLong(record.substring(0, comma));
				record = record.substring(comma + 1);
				serverTime -= clientTime;
			  }
			catch (NumberFormatException e)
			  {
			  }
			catch (IndexOutOfBoundsException e)
			  {
			  }
		  }

		return serverTime + "," + clientAddress.getHostAddress() + "," + record;
	  }

  }
