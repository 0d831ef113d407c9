/*
 * Links an M session to the HTTP session. The tag evaluates its M expression in the enclosing
 * session tag's M session and stores the written text as the id in the HTTP session. It then sets
 * JB to that id and runs the init routine. reloadSessionId repeats the last two steps on later
 * requests, using the stored id.
 */
package com.jalrerix.taglibs.mumps;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

public class MumpsSetSessionIdTag extends TagSupport {

	private static final String JSP_VAR_NAME = "_sessid";
	private static final String M_VAR_NAME = "JB";
	private static final String M_SESSION_INIT_CODE = "D INIT^%ZCAVJSP";
	private String expr;

	public MumpsSetSessionIdTag() {
		super();
	}

	public String getExpr() {
		return expr;
	}

	/**
	 * @param expr
	 */
	public void setExpr(String expr) {
		this.expr = expr;
	}

	/* (non-Javadoc)
	 * @see javax.servlet.jsp.tagext.Tag#doStartTag()
	 */
	public int doStartTag() throws JspException {
		MumpsSessionTag sessionTag = (MumpsSessionTag) findAncestorWithClass(this, MumpsSessionTag.class);
		if (sessionTag == null) {
			throw new JspTagException("A set tag must be nested within a session tag.");
		}
		JSPMumpsSession session = sessionTag.getSession();
		// The id is the output of W expr, untrimmed.
		String sessionId = session.get(getExpr());
		pageContext.getSession().setAttribute(JSP_VAR_NAME, sessionId);
		session.set(M_VAR_NAME, JSPMumpsSession.toMString(sessionId));
		session.exec(M_SESSION_INIT_CODE);
		return SKIP_BODY;
	}

	/**
	 * @param session
	 * @param pageContext
	 */
	public static void reloadSessionId(JSPMumpsSession session, PageContext pageContext) {
		String sessionId = (String) pageContext.getSession().getAttribute(JSP_VAR_NAME);
		// Without a stored id the session is left as it is.
		if (sessionId != null) {
			session.set(M_VAR_NAME, JSPMumpsSession.toMString(sessionId));
			session.exec(M_SESSION_INIT_CODE);
		}
	}
}
