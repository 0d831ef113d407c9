/*
 * Runs an expression through the session of the nearest enclosing session tag and keeps the
 * resulting query for nested tags, which reach it through getQuery. The column count is stored as
 * a page attribute before the body runs, and the query is cleared and dropped when the tag ends.
 */
package com.jalrerix.taglibs.mumps;

import com.jalrerix.mserver.MumpsQuery;

import java.util.logging.Logger;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

public class MumpsQueryTag extends TagSupport {
    private static Logger logger =
        Logger.getLogger(
            MumpsQueryTag
                .class
                .getPackage()
                .getName());
    private String expr;
    private MumpsQuery query;
    /**
     * Default page attribute name; QueryTagExtraInfo falls back to the same name, so change both
     * together.
     */
    private String varName = "_colCount";


    public String getExpr() {
        return expr;
    }

    public void setExpr(String expr) {
        this.expr = expr;
    }
    
    public String getVarName() {
        return this.varName;
    }
    
    public void setVarName(String var) {
        this.varName = var;
    }

    public MumpsQuery getQuery() {
        return query;
    }


    public int doStartTag() throws JspException {
        MumpsSessionTag sessionTag =
            (MumpsSessionTag) findAncestorWithClass(this, MumpsSessionTag.class);
        if (sessionTag == null) {
            throw new JspTagException("A query tag must be nested within a session tag.");
        } else {
            JSPMumpsSession session = sessionTag.getSession();
            try {
                this.query = session.query(expr);
                // Three column titles give the attribute value 3; setting it before the body is
                // included lets nested code read it.
                pageContext.setAttribute(getVarName(), new Integer(query.getColumnTitles().size()));
            } catch (Exception e) {
                throw new JspTagException("Error executing query", e);
            }
            return EVAL_BODY_INCLUDE;
        }

    }

    public int doEndTag() throws JspException {
        release();
        return EVAL_PAGE;
    }

    public void setPageContext(PageContext pageContext) {
        super.setPageContext(pageContext);
        this.pageContext = pageContext;
    }

    /**
     * Also called from doEndTag, so the query is held only while the tag body runs.
     */
    public void release() {
    	
        if (query != null)
            query.clear();
        query = null;
    }

}
