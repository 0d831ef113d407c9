package com.jalrerix.taglibs.mumps;

import com.jalrerix.mserver.MumpsQuery;

import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Repeats its body once per result row of the enclosing query, exposing a 1-based row number.
 */
public class MumpsForeachRowTag extends TagSupport {
	private static Logger logger = Logger.getLogger(MumpsForeachRowTag.class.getPackage().getName());

	private Iterator iterator;
	private List row;
	private int rowIndex = 0;
	private String varName = "_row";
	private JSPMumpsSession session;

	public MumpsForeachRowTag() {		
	}

	/**
	 *
	 * Iterate body.
     * @exception JspException if an error occured while processing this tag.
     * @return EVAL_BODY_AGAIN while rows remain, otherwise SKIP_BODY
	 */
	public int doAfterBody() throws JspException {
		return nextRow();
	}

	/**
     * Processes the end tag.
     * <br>
	 * Releases the tag state and returns EVAL_PAGE.
     *
     * @exception JspException if an error occured while processing this tag
     */
	public int doEndTag() throws JspException {
		release();
		return EVAL_PAGE;
	}
	
	public int doStartTag() throws JspException {
		MumpsQueryTag queryTag = (MumpsQueryTag)TagSupport.findAncestorWithClass(this, MumpsQueryTag.class);
		if (queryTag == null) {
			throw new JspTagException("A foreachRow tag must be nested within a query tag.");
		}
		
		MumpsQuery  query = queryTag.getQuery();
		// Reset the iterator so we start at the beginning
		iterator = query.getResultSet().iterator();
		
		MumpsSessionTag sessionTag = (MumpsSessionTag)TagSupport.findAncestorWithClass(this, MumpsSessionTag.class);
		// Needs a session tag ancestor too; without one this throws NullPointerException.
		session = sessionTag.getSession();
		// a start tag includes its body or skips it; doAfterBody repeats it
		return nextRow() == SKIP_BODY ? SKIP_BODY : EVAL_BODY_INCLUDE;
	}

	public List getRow() {
		return row;
	}
	
	public String getVarName() {
		return varName;
	}
	
	private int nextRow() {
		if (iterator.hasNext()) {
			row = (List)iterator.next();
			rowIndex++;
			// Row numbers start at 1 because rowIndex is incremented first; release resets it to
			// 0.
			pageContext.setAttribute(getVarName(), new Integer(rowIndex));
			// Mumps names cannot contain '_', so "_row" becomes "%row" there.
			session.set(getVarName().replaceAll("_", "%"), "" + this.rowIndex);
			return EVAL_BODY_AGAIN;
		} else {
			return SKIP_BODY;
		}
	}
	
	public void release() {
		iterator = null;
		row = null;
		rowIndex = 0;
		session = null;
	}

	public void setPageContext(PageContext pageContext) {
		super.setPageContext(pageContext);
		this.pageContext = pageContext;
	} 

	public void setVarName(String varName) {
		this.varName = varName;
	}
}
