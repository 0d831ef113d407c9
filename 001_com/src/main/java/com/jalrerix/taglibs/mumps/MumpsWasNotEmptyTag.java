/*
 * Includes its body only when the enclosing query tag's result set has at least one row, acting as
 * a conditional inside a query tag.
 */
package com.jalrerix.taglibs.mumps;

import com.jalrerix.mserver.MumpsQuery;

import java.util.logging.Logger;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

public class MumpsWasNotEmptyTag extends TagSupport {
    private static Logger logger =
        Logger.getLogger(
            MumpsWasNotEmptyTag
                .class
                .getPackage()
                .getName());
    public int doStartTag() throws JspException {
        MumpsQueryTag queryTag =
            (MumpsQueryTag) findAncestorWithClass(this, MumpsQueryTag.class);
        if (queryTag == null) {
            throw new JspTagException("A wasNotEmpty tag must be nested within a query tag.");
        } else {
            MumpsQuery query = queryTag.getQuery();
            // Zero rows skip the body; one or more rows include it directly in the page output.
            if (!query.getResultSet().isEmpty())
                return EVAL_BODY_INCLUDE;
            else
                return SKIP_BODY;
        }

    }


}
