package com.jalrerix.mserver;

import java.io.FileInputStream;
import java.util.logging.LogManager;

public class LoggingConfiguration
  {
	private static boolean initialized = false;

	/**
	 * initialize logging. logging.properties file should be in current
	 * directory. error message will be printed to STDERR if failed.
	 */
	public static synchronized void init()
	  {
		if (!initialized)
		  {
			try
			  {
				initialized = true;
				// try to pick logging configuration from logging.properties file
				try (FileInputStream logConfigFS = new FileInputStream("logging.properties"))
				  {
					LogManager.getLogManager().readConfiguration(
					    logConfigFS);
				  }
			  }
			catch (Exception e)
			  {
				// writing to STDERR
				System.err
				    .println("Failed in setting custom logging configuration:" + e);
			  }
		  }
	  }
  }
