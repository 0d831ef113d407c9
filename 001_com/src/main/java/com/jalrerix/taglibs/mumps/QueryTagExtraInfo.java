/*
 * Declares an Integer scripting variable for the JSP translator, visible only inside the query tag
 * body, named by the varName attribute or by default _colCount.
 */
package com.jalrerix.taglibs.mumps;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class QueryTagExtraInfo extends TagExtraInfo {
  
  public VariableInfo[] getVariableInfo(TagData data) {
    String varName = data.getAttributeString("varName") == null ? "_colCount" : data.getAttributeString("varName");
    return new VariableInfo[] { new VariableInfo(varName, "Integer", true, VariableInfo.NESTED) };
  }
}
