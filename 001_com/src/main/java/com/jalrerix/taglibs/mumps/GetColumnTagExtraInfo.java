/*
 * Declares one String scripting variable, named by the varName attribute or "_piece" when absent,
 * matching the column value MumpsGetColumnTag stores.
 */
package com.jalrerix.taglibs.mumps;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class GetColumnTagExtraInfo extends TagExtraInfo {
	public GetColumnTagExtraInfo() {
	}

	public VariableInfo[] getVariableInfo(TagData data) {
		String varName;
		if (data.getAttributeString("varName") == null) {
			varName = "_piece";
		} else {
			varName = data.getAttributeString("varName");
		}
		// Declared anew and scoped to the tag body only.
		return new VariableInfo[] {
			new VariableInfo(varName, "String", true, VariableInfo.NESTED)
		};
	}
}
