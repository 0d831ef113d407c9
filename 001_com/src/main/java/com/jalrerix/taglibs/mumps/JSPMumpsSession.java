/*
 * Wraps one pooled M session for a JSP request. The constructor borrows the session and clears it,
 * the public methods send M commands built from format patterns, and close clears the session
 * again and returns it to the pool. The methods use the borrowed session, so they are valid only
 * between a successful constructor and close. executeCommand and excuteCommandWithOutput read a
 * command's output to its end. When a writer is given, they also echo the command, its variables
 * and its output into an HTML comment on the page.
 */
package com.jalrerix.taglibs.mumps;

import com.jalrerix.mserver.MumpsQuery;
import com.jalrerix.mserver.MumpsSession;
import com.jalrerix.mserver.MumpsSessionPool;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.jsp.JspWriter;

import org.apache.commons.pool2.ObjectPool;

public class JSPMumpsSession {

	private static Logger logger = Logger.getLogger(JSPMumpsSession.class.getPackage().getName());

	private static final String M_SESSION_CLEAR_CODE = "D CLEAR^%ZCAVJSP";
	/**
	 * The namespace is placed inside M quotes exactly as given, without doubling any quote it
	 * contains.
	 */
	private static final MessageFormat M_SWITCH_NAMESPACE_CODE = new MessageFormat("D CWD^%ZCAVJSP(\"{0}\")");
	private static final MessageFormat M_GET_VAR_CODE = new MessageFormat("W {0}");
	/**
	 * Writes 1 only when the condition holds, which lets check read a truth value from the output.
	 * For X>5 the command is I X>5 W 1.
	 */
	private static final MessageFormat M_IF_CODE = new MessageFormat("I {0} W 1");
	
	/**
	 * Shared by all instances for commands that set no variables.
	 */
	private static final Map EMPTY_ARGS = new HashMap();
	private MumpsSession mSession = null;
	private JspWriter out;

	private static final String VERSION = "1.2.2";


	static {
		logger.info("MJSP version " + VERSION + " starting");
	}
	
	public JSPMumpsSession() throws Exception {
		this(null);
	}

	/**
	 * @param out
	 * @throws Exception
	 */
	public JSPMumpsSession(JspWriter out) throws Exception {
		try {
			mSession = (MumpsSession) MumpsSessionPool.instance().borrowObject();
			clearSession();
		} catch (Exception e) {
			ObjectPool pool = MumpsSessionPool.instance();
			StringBuffer status = new StringBuffer("Idle jobs: ");
			status.append(pool.getNumIdle());
			status.append(". Active jobs: ");
			status.append(pool.getNumActive());
			logger.log(Level.SEVERE, "Error borrowing Mumps session. " + status, e);
			// a session borrowed before clearing it failed goes back (the pool checks it on return)
			if (mSession != null)
				pool.returnObject(mSession);
			throw e;
		}
		// A null writer turns off the echo of commands into the page.
		this.out = out;
	}

	public void switchNamespace(String namespace, Map args) {
		String command = M_SWITCH_NAMESPACE_CODE.format(new Object[] { namespace });
		executeCommand(command, args);
	}

	private void executeCommand(String command, Map args) {
		// Output is read to its end whether or not it is echoed.
		InputStream is = mSession.execute(command, args);
		if (out != null) {
			try {
				out.println("<!-- RUNNING: " + command + ", ARGS=" + args);
			} catch (IOException e) {
				logger.log(Level.SEVERE, "Error writing commandto page: " + command, e);
			}
		}
		int c;
		try {
			while ((c = is.read()) != -1) {
				if (out != null) {
					out.print((char) c);
				}
			}
		} catch (IOException e) {
			logger.log(Level.SEVERE, "Error reading command output: " + command, e);
		}
		if (out != null) {
			try {
				out.println(" -->");
			} catch (IOException e) {
				logger.log(Level.SEVERE, "Error writing commandto page: " + command, e);
			}
		}
	}

	private String excuteCommandWithOutput(String command, Map args) {
		StringBuffer buf = new StringBuffer();
		// The command is sent before the reader is built. So if the JVM lacks the ISO-8859-8
		// charset, the command still runs but its output is not read.
		InputStreamReader is = null;
		try {
			is = new InputStreamReader(mSession.execute(command, args), "ISO-8859-8");
		} catch (UnsupportedEncodingException e1) {
			logger.log(Level.SEVERE, "Error reading command output " + command, e1);
			return "";
		}
		if (out != null) {
			try {
				out.println("<!-- RUNNING: " + command + ", ARGS=" + args);
			} catch (IOException e) {
				logger.log(Level.SEVERE, "Error writing command to page: " + command, e);
			}
		}
		int c;
		try {
			// The whole output is gathered before any echo. A read error drops what was gathered
			// and returns an empty string.
			while ((c = is.read()) != -1) {
				buf.append((char) c);
			}
		} catch (IOException e) {
			logger.log(Level.SEVERE, "Error reading command output " + command, e);
			return "";
		}
		if (out != null) {
			try {
				out.print(buf.toString());
				out.println(" -->");
			} catch (IOException e) {
				logger.log(Level.SEVERE, "Error writing commandto page: " + command, e);
			}
		}
		return buf.toString();
	}

	public String exec(String expr) {
		return excuteCommandWithOutput(expr, EMPTY_ARGS);
	}

	public String get(String expr) {
		String command = M_GET_VAR_CODE.format(new Object[] { expr });
		return excuteCommandWithOutput(command, EMPTY_ARGS);
	}

	/**
	 * @param expr
	 * @return
	 */
	public boolean check(String expr) {
		String checkExpr = M_IF_CODE.format(new Object[] { expr });
		String result = excuteCommandWithOutput(checkExpr, EMPTY_ARGS);
		logger.info("Result is <" + result + ">");
		// Only output that is exactly 1 after trimming counts as true. Empty output, from a false
		// condition, gives false.
		return result.trim().equals("1");
	}

	public MumpsQuery query(String command) throws Exception {
		MumpsQuery query = new MumpsQuery(command, EMPTY_ARGS);
		query.execute(mSession);
		return query;
	}
	
	/**
	 * Runs an empty command with this one variable. Callers in this package quote the value with
	 * toMString first.
	 */
	public void set(String varName, String value) {
		Map args = new HashMap();
		args.put(varName, value);
		executeCommand("", args);
	}

	public void close() {
		try {
			// The session is returned to the pool in finally, even when clearing it throws a
			// runtime exception.
			clearSession();
		} finally {
			try {
				MumpsSessionPool.instance().returnObject(mSession);
			} catch (Exception e) {
				logger.log(Level.SEVERE, "Error releasing Mumps session", e);
			}
		}
	}

	private void clearSession() {
		InputStream mumpsOutput = mSession.execute(M_SESSION_CLEAR_CODE, EMPTY_ARGS);
		// Output of the clear routine is discarded, and read errors are ignored.
		try {
			while (mumpsOutput.read() != -1);
		} catch (IOException e) {
			; // DO NOTHING
		}
	}

	/**
	 * Quotes a string as an M string literal, doubling embedded quotes.
	 */
	public static String toMString(String str) {
		// Example: ab"c becomes "ab""c", with the outer quotes added.
		return '"' + str.replaceAll("\"", "\"\"") + '"';
	}

}
