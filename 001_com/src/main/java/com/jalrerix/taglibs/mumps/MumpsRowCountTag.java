/*
 * Prints how many rows the enclosing query tag's result set holds and renders no body. It must sit
 * inside a query tag, since it reads the query that tag built in its own start step.
 */
package com.jalrerix.taglibs.mumps;

import com.jalrerix.mserver.MumpsQuery;

import java.util.logging.Logger;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

public class MumpsRowCountTag extends TagSupport {
    private static Logger logger =
        Logger.getLogger(
            MumpsRowCountTag
                .class
                .getPackage()
                .getName());

    public int doStartTag() throws JspException {
        MumpsQueryTag queryTag =
            (MumpsQueryTag) findAncestorWithClass(this, MumpsQueryTag.class);
        if (queryTag == null) {
            throw new JspTagException("A rowCount tag must be nested within a query tag.");
        } else {
            MumpsQuery query = queryTag.getQuery();
            // Any failure while reading the size or writing it to the page becomes a JspException.
            try {
            	pageContext.getOut().print(query.getResultSet().size());
            } catch (Exception ex) {
            	throw new JspException("IO problems");
            }
            return SKIP_BODY;
        }

    }
}
