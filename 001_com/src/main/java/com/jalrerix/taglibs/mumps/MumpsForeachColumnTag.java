/*
 * doStartTag fetches the titles from the enclosing query tag and doAfterBody steps the same
 * iterator, so the two calls share state across the loop.
 */
package com.jalrerix.taglibs.mumps;

import java.util.Iterator;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Repeats its body once per column of the enclosing query; getHeader prints the current column's name.
 */
public class MumpsForeachColumnTag extends TagSupport {

	private Iterator iterator;
	private String colName;

	public String getColName() {
		return colName;
	}

	public int doStartTag() throws JspException {
		MumpsQueryTag queryTag = (MumpsQueryTag) findAncestorWithClass(this, MumpsQueryTag.class);
		if (queryTag == null) {
			throw new JspTagException("A foreachCol tag must be nested within a query tag.");
		}
		iterator = queryTag.getQuery().getColumnTitles().iterator();
		return nextCol();
	}

	public int doAfterBody() throws JspException {
		return nextCol();
	}

	/**
	 * Shared step of both callbacks: stores the next title in colName and asks for the body, or
	 * ends the loop; with no titles the body never runs.
	 */
	private int nextCol() {
		if (iterator.hasNext()) {
			colName = (String) iterator.next();
			return EVAL_BODY_AGAIN;
		}
		return SKIP_BODY;
	}
}
