/*
 * Static helpers that pack values into ordered parameter maps and run MUMPS commands through
 * DBConnector, returning the raw text reply. Each execute call borrows and returns its own pooled
 * session, so separate calls inside one method need not share a session.
 */
package com.elnorel.resources;

import com.elnorel.bean.ToOrderOrder;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class DBFuncs {

    public static String saveOrderToDB(ToOrderOrder toorder) throws Exception {
        DBConnector dbc = new DBConnector();
        String dbrespond = "";
        Map<String, String> global_map = toorder.mapToOrderToGlobal(toorder.getToorder_id(), toorder.getToorderRestID(), toorder.getToord_header(), toorder.getToord_items());
        Map<String, String> part_of_global_map = new LinkedHashMap<>();
        String key;
        Iterator it = global_map.keySet().iterator();
        // send the global entries in chunks of seven
        while (it.hasNext()) {
            key = (String) it.next();
            part_of_global_map.put(key, global_map.get(key));
            // Flushes when the seventh entry is added. For example, sixteen entries go out after
            // entries 7 and 14, and the last two travel with JB in the PUT call below. Each
            // chunk's reply is overwritten, so only the PUT reply is returned.
            if (part_of_global_map.size() > 6) {
                dbrespond = dbc.execute("W 1,!", part_of_global_map);
                part_of_global_map.clear();
            }
        }
        String JB = toorder.getToorder_id();
        part_of_global_map.put("%ARG(\"JB\")", JB);
        dbrespond = dbc.execute("D PUT^W3ORDVW(%ARG(\"JB\"),%ARG(\"JB\"))", part_of_global_map);
        part_of_global_map.clear();
        return dbrespond;
    }

    public static String getRestOrdersFromDB(String restId, String restPsw) throws Exception {
        DBConnector dbc = new DBConnector();
        String dbrespond = "";
        Map<String, String> global_map = new LinkedHashMap<>();
        global_map.put("%ARG(\"MSD\")", restId);
        global_map.put("%ARG(\"PSW\")", restPsw);

        // The id and password reach the routine only as the MSD and PSW entries of the parameter
        // map.
        dbrespond = dbc.execute("D ^W3AN2ASK", global_map);

        global_map.clear();
        return dbrespond;
    }

    public static String saveOrderLogToDB(String logGlobal, String orderLogRec) throws Exception {
        DBConnector dbc = new DBConnector();
        String dbrespond = "";
        Map<String, String> global_map = new LinkedHashMap<>();

        global_map.put(logGlobal, orderLogRec);

        dbrespond = dbc.execute("W 1,!", global_map);
        global_map.clear();
        return dbrespond;
    }

}
