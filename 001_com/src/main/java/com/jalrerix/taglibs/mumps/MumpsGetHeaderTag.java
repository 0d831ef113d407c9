/*
 * Prints the enclosing foreachCol tag's current column name, HTML-escaped, and skips its own body.
 * String.valueOf turns a null name into the text "null" before escaping.
 */
package com.jalrerix.taglibs.mumps;

import java.util.logging.Logger;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

public class MumpsGetHeaderTag extends TagSupport {
	private static Logger logger = Logger.getLogger(MumpsGetHeaderTag.class.getPackage().getName());
	
	public MumpsGetHeaderTag() {
	}

	public int doStartTag() throws JspException {
		MumpsForeachColumnTag foreachColTag = (MumpsForeachColumnTag)findAncestorWithClass(this, MumpsForeachColumnTag.class);
		
		if (foreachColTag == null) {
			throw new JspTagException("A getHeader tag must be nested within a foreachCol tag.");
		}
		try {
			pageContext.getOut().print(escapeHtml(String.valueOf(foreachColTag.getColName())));
		} catch (Exception ex) {
			// Any exception from escaping or writing is rethrown as a JspException with a fixed
			// message.
			throw new JspException("IO problems");
		}
		return SKIP_BODY;
	}

	/**
	 * Uses the same entity replacement as MumpsGetColumnTag but has no null check; its only caller
	 * passes a non-null string.
	 */
	private static String escapeHtml(String s) {
		StringBuffer buf = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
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
}
