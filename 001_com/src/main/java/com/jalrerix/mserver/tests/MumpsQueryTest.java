/*
 * Runs the M command D TEST^MQUERY as a query with no variables, then prints each column title
 * with its type code and each result row as a list.
 */
package com.jalrerix.mserver.tests;

import com.jalrerix.mserver.MumpsQuery;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MumpsQueryTest {

	public static void main(String[] args) throws Exception {
		MumpsQuery	query = new MumpsQuery("D TEST^MQUERY", new HashMap());
		query.execute();
		Iterator		titleIter = query.getColumnTitles().iterator();
		Iterator		typeIter = query.getColumnTypes().iterator();
		while (titleIter.hasNext()) {
			String	title = (String) titleIter.next();
			// Types are taken in step with titles, one type per column title.
			Integer	type = (Integer) typeIter.next();
			System.out.println("Col " + title + " = " + type);
		}
		Iterator		rowIter = query.getResultSet().iterator();
		while (rowIter.hasNext()) {
			List	row = (List) rowIter.next();
			System.out.println("Row " + row);
		}
	}
}
