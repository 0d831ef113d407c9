/*
 * Thread-local holder whose value starts as null in each thread.
 */
package com.jalrerix.taglibs.mumps;

class JSPMumpsSessionClosure extends ThreadLocal {
	protected synchronized Object initialValue() {
		return null;
	}
}
