package com.jalrerix.mserver;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MumpsQuery
  {
	private static Logger logger = Logger.getLogger(MumpsQuery.class.getPackage()
	    .getName());

	private List columnTitles, columnTypes;

	private String command;
	private Map parameters;

	private List resultSet;

	/**
	 * initialize query.
	 * 
	 * @param command
	 *          MUMPS command to query, either tag extrinic call or a line or lines
	 *          of literal MUMPS commands.
	 * @param parameters
	 *          a map of parameter name and values.
	 */
	public MumpsQuery(String command, Map parameters)
	  {
		this.command = command;
		this.parameters = parameters;
	  }

	/**
	 * initialize containers, make object ready for re-execution.
	 */
	public void clear()
	  {
		columnTitles = new ArrayList();
		columnTypes = new ArrayList();
		resultSet = new ArrayList();
	  }

	/**
	 * execute query on given mumps session.
	 * 
	 * @param mSession
	 *          MumpsSession object used for communication.
	 * @throws Exception
	 *           Exception thrown by mumps session
	 */
	public void execute(MumpsSession mSession) throws Exception
	  {
		clear();

		InputStream mumpsOutput = mSession.execute(command, parameters);

		BufferedReader mOut = new BufferedReader(new InputStreamReader(
		    mumpsOutput, "ISO-8859-8"));

		String line;

		Pattern pattern = Pattern.compile("NAME=(.*),TYPE=(.)");
		while ((line = mOut.readLine()) != null && !line.startsWith(">>>DATA"))
		  {
			Matcher matcher = pattern.matcher(line);
			if (matcher.matches())
			  {
				// replace '|' characters with '\n' to allow user to break lines in
				// titles.
				String name = matcher.group(1).replace('|', '\n');
				columnTitles.add(name);
				columnTypes.add(new Integer(MumpsTypes.get(matcher.group(2))));
			  }
			else
			  {
				logger.severe("Bad column definition " + line);
			  }
		  }
		int nCols = columnTitles.size();

		// read data
		while ((line = mOut.readLine()) != null && line.trim().length() != 0)
		  {
			int index = 0, nextIndex;
			ArrayList rowList = new ArrayList(nCols);
			boolean endOfTokens = false;

			for (int i = 0; i < nCols; i++)
			  {
				nextIndex = line.indexOf('_', index);
				if (nextIndex == -1)
				  {
					if (!endOfTokens)
					  {
						rowList.add(i, line.substring(index));
						endOfTokens = true;
					  }
					else
					  {
						// adding empty string until all rows are updated
						rowList.add(i, "");
					  }
				  }
				else
				  {
					rowList.add(i, line.substring(index, nextIndex));
					index = nextIndex + 1;
				  }
			  }
			resultSet.add(rowList);
		  }
		// read on to the prompt, so nothing of this output is left for the next command
		while (mOut.readLine() != null)
		  {
		  }

	  }

	/**
	 * execute query using a MUMPS sessoin taken from the MumpsSessionPool.
	 * 
	 * @throws Exception
	 *           Exception thrown by mumps session
	 */
	public void execute() throws Exception
	  {
		MumpsSession mSession = (MumpsSession) MumpsSessionPool.instance()
		    .borrowObject();
		try
		  {
			this.execute(mSession);
		  }
		finally
		  {
			MumpsSessionPool.instance().returnObject(mSession);
		  }
	  }

	/**
	 * column titles.
	 * 
	 * @return column titles
	 */
	public List getColumnTitles()
	  {
		return columnTitles;
	  }

	/**
	 * column data type in Integer.
	 * 
	 * @return column data types
	 */
	public List getColumnTypes()
	  {
		return columnTypes;
	  }

	/**
	 * given MUMPS command or extrinsic tag name.
	 * 
	 * @return query command
	 */
	public String getCommand()
	  {
		return command;
	  }

	/**
	 * parameters for query.
	 * 
	 * @return parameters
	 */
	public Map getParameters()
	  {
		return parameters;
	  }

	/**
	 * query result set, List of Lists, where each element in list corrisponds to
	 * column number.
	 * 
	 * @return result set.
	 */
	public List getResultSet()
	  {
		return resultSet;
	  }
  }
