/*
 * Runs a command on a MUMPS session and returns its printed output as one string. The two-argument
 * execute borrows a session from the shared pool and passes it to the three-argument form. It
 * gives the session back in a finally block, so the session returns to the pool even when the
 * command throws.
 */
package com.elnorel.resources;

import com.jalrerix.mserver.MumpsSession;
import com.jalrerix.mserver.MumpsSessionPool;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DBConnector {

    /// return string in case only one output line comming back from mumps
    /// return list of lines in case multi lines comming back from mumps
    public String execute(MumpsSession mSession, String command, Map parameters) throws Exception {

        InputStream mumpsOutput = mSession.execute(command, parameters);
        BufferedReader mOut = new BufferedReader(new InputStreamReader(mumpsOutput, "ISO-8859-8"));
        List<String> m = new ArrayList<>();
        String line;
        long count = 0;
        while ((line = mOut.readLine()) != null) {
            count++;
            m.add(line);
        }

        // One line comes back as it is. Zero or several lines come back in List.toString form,
        // e.g. [] or [A, B].
        if (m.size()==1)
            return m.get(0);
        else
          return m.toString();
    }

    public String execute(String command, Map parameters) throws Exception {

        MumpsSession mSession = (MumpsSession) MumpsSessionPool.instance().borrowObject();
        try {
            return execute(mSession, command, parameters);
        } finally {
            MumpsSessionPool.instance().returnObject(mSession);
        }
    }


}
