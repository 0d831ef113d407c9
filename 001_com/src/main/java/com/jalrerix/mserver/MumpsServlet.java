package com.jalrerix.mserver;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Relay between clients and mumps machine. argumments are given via http&#39;s
 * parameters, and data is transferred in plain XML format.
 */
public class MumpsServlet extends HttpServlet
  {
	/**
	 * Mumps code to call to clear jsp work area on current M session.
	 */
	private static final String M_SESSION_CLEAR_CODE = "D CLEAR^%ZCAVJSP";
	/**
	 * Mumps code to call to execute M query.
	 */
	private static final MessageFormat REMOTE_EXEC_M_ROUTINE = new MessageFormat(
	    "D REMEXEC^%ZCAVJSP(\"{0}\")");
	/**
	 * Empty parameter map.
	 */
	private static final Map EMPTY_ARGS = new HashMap();

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response)
	    throws ServletException, IOException
	  {
		response.setContentType("text/xml");
		response.setCharacterEncoding("ISO-8859-1");
		response.setHeader("CACHE-CONTROL", "NO-CACHE");

		Map parameters = new HashMap(request.getParameterMap());

		String[] codeParam = (String[]) parameters.remove("CODE");
		if (codeParam == null)
		  {
			response.sendError(HttpServletResponse.SC_BAD_REQUEST,
			    "No routine name given");
			return;
		  }
		// double quotes so the code stays inside the M string literal
		String code = codeParam[0].replace("\"", "\"\"");

		String command = REMOTE_EXEC_M_ROUTINE
		    .format(new Object[] {code});

		MumpsSession mSession = null;
		try
		  {
			mSession = (MumpsSession) MumpsSessionPool.instance().borrowObject();
		  }
		catch (Exception e)
		  {
			response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
			    "Error getting Mumps session " + e.toString());
			return;
		  }
		try
		  {
			OutputStream os = response.getOutputStream();
			os.write("<?xml version=\"1.0\" encoding=\"ISO-8859-1\" ?><root>"
			    .getBytes());
			clearSession(mSession);
			InputStreamReader mumpsOutput = new InputStreamReader(mSession.execute(
			    command, parameters), "ISO-8859-1");
			// replace reserved characters with &-encoding.
			int c;
            while ((c = mumpsOutput.read()) != -1)
              {
                if (c == '<')
                    os.write("&lt;".getBytes());
                else if (c == '>')
                    os.write("&gt;".getBytes());
                else if (c == '\"')
                    os.write("&quot;".getBytes());
                else if (c == '\'')
                    os.write("&apos;".getBytes());
                else if (c == '&')
                    os.write("&amp;".getBytes());
                else
                    os.write(c);
              }
			os.write("</root>".getBytes());
			clearSession(mSession);
		  }
		finally
		  {
			if (mSession != null)
				try
				  {
					MumpsSessionPool.instance().returnObject(mSession);
				  }
				catch (Exception e)
				  {
					// an error status can be sent only while nothing of the page has gone out
					if (!response.isCommitted())
						response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
						    "Error releasing Mumps session");
					return;
				  }
		  }

	  }

	/**
	 * Clear jsp work area on current session.
	 * 
	 * @param mSession
	 *          the session to perform the cleaning on.
	 */
	private void clearSession(MumpsSession mSession)
	  {
		InputStream mumpsOutput = mSession.execute(M_SESSION_CLEAR_CODE, EMPTY_ARGS);
		try
		  {
			while (mumpsOutput.read() != -1)
			  {
			  }
		  }
		catch (IOException e)
		  {
		  }
	  }
  }
