/*
 * Prints one column of the enclosing foreachRow tag's current row, HTML-escaped unless silent is
 * true. It can also publish the raw value as a page attribute and into the enclosing session tag's
 * session. The position is one-based, and an out-of-range position prints a message instead of a
 * value. The body is always included.
 */
package com.jalrerix.taglibs.mumps;

import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

public class MumpsGetColumnTag extends TagSupport {
	private static Logger logger = Logger.getLogger(MumpsGetColumnTag.class.getPackage().getName());

	Integer position; 
	private Boolean silent = Boolean.FALSE;
	private String varName = "_piece";
	
	public MumpsGetColumnTag() {		
	}

	public Integer getPosition() {
		return position;
	}

	public void setPosition(Integer position) {
		this.position = position;
	}

	public String getVarName() {
		return varName;
	}

	public void setVarName(String varName) {
		this.varName = varName;
	}

	public Boolean getSilent() {
		return silent;
	}

	public void setSilent(Boolean silent) {
		this.silent = silent;
	}

	public int doStartTag() throws JspException {
		MumpsForeachRowTag foreachTag = (MumpsForeachRowTag)findAncestorWithClass(this, MumpsForeachRowTag.class);
		if (foreachTag == null) {
			throw new JspTagException("A foreachRow tag must be nested within a query tag.");
		}
		
		List row = foreachTag.getRow();
		// Converts the one-based position to a list index, so position 3 reads index 2; position
		// must be set before this runs.
		int pos = position.intValue() - 1;
		try {
			if ((pos < row.size()) && (pos >= 0)) {
				String piece = (String)row.get(pos); 
				// Silent suppresses only the printing; the attribute and session write below still
				// happen.
				if (!silent) {
					pageContext.getOut().print(escapeHtml(piece));
				}
				// A null or empty varName skips both the page attribute and the session write.
				if ((getVarName() != null) && (getVarName().length() > 0)) {
					pageContext.setAttribute(getVarName(), piece);
					MumpsSessionTag sessionTag = (MumpsSessionTag)TagSupport.findAncestorWithClass(this, MumpsSessionTag.class);
					JSPMumpsSession session = sessionTag.getSession();
					// Underscores become percent signs in the session name, so the default
					// "_piece" is stored as "%piece".
					session.set(getVarName().replaceAll("_", "%"), JSPMumpsSession.toMString(piece));
				}				
			} else {				
				// With three columns and position 5, this prints "Invalid position <5> should be
				// [1, 3]".
				pageContext.getOut().print("Invalid position <" + position + "> should be [1, " + row.size() + "]");
			}
		} catch (IOException e) {
			// A failed write is logged, not rethrown, so the tag still returns EVAL_BODY_INCLUDE.
			logger.log(Level.SEVERE, "Error writing to page output", e);
		}
		return EVAL_BODY_INCLUDE;
	}
	
	public int doEndTag() throws JspException {
		release();
		return EVAL_PAGE;
	}

	public void setPageContext(PageContext pageContext) {
		super.setPageContext(pageContext);
		this.pageContext = pageContext;
	}
	
	public void release() {
	}

	/**
	 * Returns null for null; otherwise it replaces the five HTML-special characters with entities,
	 * so a<b&"c" becomes a&lt;b&amp;&quot;c&quot;.
	 */
	private static String escapeHtml(String s) {
		if (s == null) {
			return s;
		}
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
