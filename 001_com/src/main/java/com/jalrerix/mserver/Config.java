package com.jalrerix.mserver;

import java.io.FileInputStream;
import java.util.Properties;

/**
 * Settings of the MUMPS middleware, read once from the mserver.properties file
 * in the current directory. A system property of the same name overrides the
 * file's value.
 */
public class Config
  {
	private static Properties properties;

	private static synchronized Properties properties()
	  {
		if (properties == null)
		  {
			properties = new Properties();
			try (FileInputStream configFS = new FileInputStream("mserver.properties"))
			  {
				properties.load(configFS);
			  }
			catch (Exception e)
			  {
				// writing to STDERR
				System.err.println("Failed in reading mserver.properties:" + e);
			  }
		  }
		return properties;
	  }

	/**
	 * @return the setting's value, or null when it is not set
	 */
	public static String getString(String name)
	  {
		return System.getProperty(name, properties().getProperty(name));
	  }

	/**
	 * @return true only when the setting is "true" (any case), never null
	 */
	public static Boolean getBoolean(String name)
	  {
		return Boolean.valueOf(getString(name));
	  }
  }
