/*
 * Custom JSP tag that opens a pooled M session around its body and hands it to nested tags through
 * getSession. doStartTag first closes any session left from an earlier use of this handler. It
 * then maps request data to M variable names with quoted values, borrows a session and switches it
 * to the namespace with those variables. Next it restores a stored session id, loads the request
 * body line by line and, for HTML responses, writes script tags. doEndTag, doFinally and doCatch
 * each release the session; once the session is gone, release only logs.
 */
package com.jalrerix.taglibs.mumps;

import com.jalrerix.mserver.Config;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletRequest;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;
import javax.servlet.jsp.tagext.TryCatchFinally;

public class MumpsSessionTag extends TagSupport implements TryCatchFinally {

	private static Logger logger = Logger.getLogger(MumpsSessionTag.class.getPackage().getName());
	private String namespace = "MGR";
	/**
	 * Key for a request parameter: the parameter name, with quotes doubled, as a string subscript
	 * of %ARG.
	 */
	private static final MessageFormat HTTP_M_ARG = new MessageFormat("%ARG(\"{0}\")");
	private static final MessageFormat HTTP_BODY_ARG = new MessageFormat("%BODY(\"{0}\")"); 
	private JSPMumpsSession session;
	/**
	 * When true, the session echoes each command and its output into the page.
	 */
	private Boolean debug = Boolean.FALSE;

	public String getNamespace() {
		return namespace;
	}

	/**
	 * @param namespace
	 */
	public void setNamespace(String namespace) {
		this.namespace = namespace;
	}

	public MumpsSessionTag() {
		super();
	}

	/**
	 * @return Returns the session.
	 */
	public JSPMumpsSession getSession() {
		return session;
	}

	/**
	 * @return Returns the debug.
	 */
	public Boolean getDebug() {
		return debug;
	}

	/**
	 * @param debug
	 *            The debug to set.
	 */
	public void setDebug(Boolean debug) {
		this.debug = debug;
	}

	public int doStartTag() throws JspException {
		// The container can reuse a handler instance, so any session still held is closed before a
		// new one is borrowed.
		release();
		
		ServletRequest request = pageContext.getRequest();
		
		Map requestParams = new HashMap();
		requestParams.put("%REM", JSPMumpsSession.toMString(request.getRemoteAddr()));
		requestParams.put("%NAM", JSPMumpsSession.toMString(""));
		Iterator iter = request.getParameterMap().entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry param = (Map.Entry) iter.next();
			// Only the first value of each parameter is kept. For a parameter named a"b with value
			// 1, the key is %ARG("a""b") and the value is "1".
			requestParams.put(HTTP_M_ARG.format(new Object[] { ((String) param.getKey()).replaceAll("\"", "\"\"") }), JSPMumpsSession.toMString(((String[])param.getValue())[0]));
		}
		requestParams.put("%FORW", JSPMumpsSession.toMString(""));
		requestParams.put("%HTIP", JSPMumpsSession.toMString(request.getRemoteAddr()));
		requestParams.put("%RMAD", JSPMumpsSession.toMString(request.getRemoteAddr()));
		requestParams.put("%RMHT", JSPMumpsSession.toMString(request.getRemoteHost()));
		if (request instanceof HttpServletRequest) {
			Cookie[] cookies = ((HttpServletRequest)request).getCookies();
			if (cookies != null) {
				// Only the value of the first cookie is passed, whatever its name. Having no
				// cookies gives an empty M string.
				requestParams.put("%COOK", JSPMumpsSession.toMString(cookies.length > 0 ? cookies[0].getValue() : ""));
			} else {
				requestParams.put("%COOK", JSPMumpsSession.toMString(""));
			}
		} else {
			requestParams.put("%COOK", JSPMumpsSession.toMString(""));
		}
		requestParams.put("%PAID", JSPMumpsSession.toMString(""));
		try {
			// If no session can be borrowed, the body is skipped, so nested tags do not run.
			session = new JSPMumpsSession(debug.booleanValue() ? pageContext.getOut() : null);
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Error creating session", e);
			return SKIP_BODY;
		}
		// The request variables are passed with the namespace switch, the first command after the
		// session is cleared.
		session.switchNamespace(getNamespace(), requestParams);
		// Restores a session id saved in the HTTP session by an earlier set tag, if there is one.
		MumpsSetSessionIdTag.reloadSessionId(session, pageContext);
		int bodyLine = 0;
		try {
			BufferedReader bodyReader = new BufferedReader(request.getReader());
			String line = null;
			// Each body line becomes %BODY("n"), with n counting from 1 and one set command per
			// line.
			while ((line = bodyReader.readLine()) != null) {
				bodyLine++;
				session.set(HTTP_BODY_ARG.format(new Object[] { String.valueOf(bodyLine) }), JSPMumpsSession.toMString(line));
			}
		} catch (IOException e2) {
			throw new JspTagException("Error gentting request budy", e2);
		}
		// The content type is compared case-insensitively, so a value such as text/HTML;
		// charset=UTF-8 also matches.
		if (pageContext.getResponse().getContentType().toLowerCase().startsWith("text/html")) {
			try {
				initJavaScript();
			} catch (IOException e1) {
				throw new JspTagException("Error generating needed tags for Javascript.", e1);
			}
		}
		return EVAL_BODY_INCLUDE;
	}

	/* (non-Javadoc)
	 * @see javax.servlet.jsp.tagext.Tag#doEndTag()
	 */
	public int doEndTag() throws JspException {
		release();
		return EVAL_PAGE;
	}

	/**
	 * Marks the response as not cacheable; an Expires date of 0 lies in the past.
	 */
	private void setResponseHeaders() {
		Object resObj = pageContext.getResponse();
		if (resObj instanceof HttpServletResponse) {
			final HttpServletResponse response = (HttpServletResponse) resObj;
			response.setDateHeader("Expires", 0);
			response.setHeader("cache-control", "no-store");
			response.setHeader("pragma", "no-cache");
		}
	}

	private void initJavaScript() throws IOException {
		String contextPath = "";
		if (pageContext.getRequest() instanceof HttpServletRequest) {
			contextPath = ((HttpServletRequest) pageContext.getRequest()).getContextPath();
		}
		pageContext.getOut().println("<script language=\"javascript\" type=\"text/javascript\">");
		pageContext.getOut().print("\tvar convertHebrewToUnicode = ");
		// Writes the configured m.oldcode_hebrew flag as a JavaScript boolean for the included
		// script.
		pageContext.getOut().print(Config.getBoolean("m.oldcode_hebrew").booleanValue());
		pageContext.getOut().println(";");
		pageContext.getOut().println("</script>");
		pageContext.getOut().println("<script language=\"javascript\" src=\"" + contextPath + "/mapplet/script.js\"></script>");
	}

	public void setPageContext(PageContext pageContext) {
		super.setPageContext(pageContext);
		this.pageContext = pageContext;
	}

	public void release() {
		super.release();
		// Setting the field to null after close means a second release only logs, so the end,
		// catch and finally paths can each call it.
		if (session != null) {
			logger.fine("Releasing session");
			session.close();
			session = null;
		} else {
			logger.fine("No session to release");
		}
	}

	/* (non-Javadoc)
	 * @see javax.servlet.jsp.tagext.TryCatchFinally#doCatch(java.lang.Throwable)
	 */
	public void doCatch(Throwable ex) throws Throwable {
		logger.log(Level.SEVERE, "Caught exception. Releasing session", ex);
		release();
		// The session is released before the error is written. The exception and its stack trace
		// are then shown in a pre block and passed on to the page's error handling.
		pageContext.getOut().println();
		pageContext.getOut().println("<pre>");
		pageContext.getOut().print("Exception occured inside m:session tag: ");
		pageContext.getOut().println(escapeHtml(ex.toString()));
		StringWriter stackTrace = new StringWriter();
		ex.printStackTrace(new PrintWriter(stackTrace));
		pageContext.getOut().print(escapeHtml(stackTrace.toString()));
		pageContext.getOut().println("</pre>");
		pageContext.getOut().flush();
		pageContext.handlePageException(ex);
	}

	/**
	 * Replaces the five characters that are special in HTML with entities, so exception text shows
	 * as plain text: a<b becomes a&lt;b.
	 */
	private static String escapeHtml(String text) {
		StringBuffer buf = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '<': buf.append("&lt;"); break;
			case '>': buf.append("&gt;"); break;
			case '&': buf.append("&amp;"); break;
			case '"': buf.append("&quot;"); break;
			case '\'': buf.append("&#39;"); break;
			default: buf.append(c);
			}
		}
		return buf.toString();
	}

	/* (non-Javadoc)
	 * @see javax.servlet.jsp.tagext.TryCatchFinally#doFinally()
	 */
	public void doFinally() {
		logger.fine("Finally called. Releasing session");
		release();
	}
}
