/*
 * Custom JSP tag that includes its body only when the enclosing query tag's query returned no
 * rows, and skips the body otherwise.
 */
package com.jalrerix.taglibs.mumps;

import com.jalrerix.mserver.MumpsQuery;

import java.util.logging.Logger;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

public class MumpsWasEmptyTag extends TagSupport {

	private static Logger logger = Logger.getLogger(MumpsWasEmptyTag.class.getPackage().getName());

	public MumpsWasEmptyTag() {
		super();
	}

	/* (non-Javadoc)
	 * @see javax.servlet.jsp.tagext.Tag#doStartTag()
	 */
	public int doStartTag() throws JspException {
		MumpsQueryTag queryTag = (MumpsQueryTag) findAncestorWithClass(this, MumpsQueryTag.class);
		if (queryTag == null) {
			throw new JspTagException("A wasEmpty tag must be nested within a query tag.");
		}
		// The result set comes from the query that the enclosing tag holds; no command is run
		// here.
		MumpsQuery	query = queryTag.getQuery();
		if (query.getResultSet().isEmpty()) {
			return EVAL_BODY_INCLUDE;
		}
		return SKIP_BODY;
	}
}
