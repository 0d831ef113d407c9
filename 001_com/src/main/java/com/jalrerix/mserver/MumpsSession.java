/*
 * Contract for a session that runs named commands with a parameter map and returns output streams.
 */
package com.jalrerix.mserver;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public interface MumpsSession {
    boolean validate();

    void close();

    void init() throws IOException;

    InputStream execute(String command, Map parameters);
}
