/*
 * Serializable holder for a list of Group entries, shaped for object mappers: the no-arg
 * constructor starts with an empty LinkedList, while the list constructor keeps the caller's list
 * as given, null included.
 */
package com.prilavia.olo.users;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class Groups implements Serializable {

	private static final long serialVersionUID = 1L;

	
	/**
	 * Default constructor (for object mappers)
	 */
	public Groups() {
	}

	
	public Groups( List<Group> groups ) {
		this.groups = groups;
	}
	
	
	///
	/// Public members
	///
	
	/**
	 * List of groups
	 */
	@JsonInclude( Include.NON_DEFAULT )
	public List<Group> groups = new LinkedList<Group>();
	
	
}
