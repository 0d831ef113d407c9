/*
 * Declares to the JSP translator one Integer scripting variable, named by the varName attribute or
 * "_row" when absent, matching the row counter MumpsForeachRowTag stores.
 */
package com.jalrerix.taglibs.mumps;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class ForeachRowTagExtraInfo extends TagExtraInfo {

	public ForeachRowTagExtraInfo() {
	}

	public VariableInfo[] getVariableInfo(TagData data) {
		String varName;
		if (data.getAttributeString("varName") == null) {
			varName = "_row";
		} else {
			varName = data.getAttributeString("varName");
		}
		// Declared anew and visible only between the start and end tags.
		return new VariableInfo[] {
			new VariableInfo(varName, "Integer", true, VariableInfo.NESTED)
		};
	}

}
