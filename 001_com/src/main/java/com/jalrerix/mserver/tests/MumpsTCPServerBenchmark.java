/*
 * Load-tests a TCP server that runs M commands. main starts a number of client threads, each with
 * its own connection, and each thread sends the same command line repeatedly. After each request a
 * thread reads lines until one starts with the ~~~> prompt, timing writes and reads separately,
 * and prints its totals when done. MumpsConsoleInputStream cuts output at that prompt in another
 * way: it is a stream that reports end of data once the whole five-character prompt has been read.
 */
package com.jalrerix.mserver.tests;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.Socket;

public class MumpsTCPServerBenchmark extends HttpMuxBenchmark {
    /**
     * Ends the wrapped stream at the prompt. Characters that could begin the prompt are held back
     * while they match, and are replayed if a later character breaks the match.
     */
    protected static class MumpsConsoleInputStream extends InputStream {
        /**
         * Number of prompt characters matched so far, which is also how many must be replayed
         * after a mismatch.
         */
        private int index = 0;
        private InputStream is;
        private final char[] prompt = new char[] { '~', '~', '~', '>', ' ' };
        private boolean receivedPrompt = false;
        private int retransmit = -1;
        private int retransnitChar;

        public MumpsConsoleInputStream(InputStream is) {
            this.is = is;
        }

        public int available() throws IOException {
            if (receivedPrompt) {
                return 0;
            } else {
                return is.available();
            }
        }

        /**
         * Leaves the wrapped stream open, so closing a reader built on this one does not close the
         * underlying stream.
         */
        public void close() throws IOException {
            // DO NOTHING
        }

        public boolean equals(Object obj) {
            return is.equals(obj);
        }

        public int hashCode() {
            return is.hashCode();
        }

        public void mark(int readlimit) {
            is.mark(readlimit);
        }

        public boolean markSupported() {
            return is.markSupported();
        }

        public int read() throws IOException {
            try {
                if (receivedPrompt) {
                    return -1;
                }
                // Replay the partially matched prompt characters followed by the mismatching one
                if (retransmit > -1) {
                    // Example: for input ~~x the mismatch returns ~, then this branch returns the
                    // second ~ with retransmit at 1, then the branch below returns x once
                    // retransmit reaches index 2.
                    if (retransmit < index) {
                        return prompt[retransmit++];
                    } else if (retransmit == index) {
                        index = 0;
                        retransmit = -1;
                        return retransnitChar;
                    }
                }
                int c;
                // A character equal to the next prompt character is consumed without being
                // returned. At end of stream read gives -1, which matches no prompt character.
                while ((c = is.read()) == prompt[index]) {
                    index++;
                    if (index == prompt.length) {
                        receivedPrompt = true;
                        return -1;
                    }
                }
                if (index > 0) {
                    // The first held character is returned right away, so the replay starts at
                    // position 1.
                    retransmit = 1;
                    retransnitChar = c;
                    return prompt[0];
                } else {
                    return c;
                }
            } catch (IOException e) {
                throw e;
            }
        }

        public void reset() throws IOException {
            is.reset();
        }

        public long skip(long n) throws IOException {
            return is.skip(n);
        }

        public String toString() {
            return is.toString();
        }
    }

    private static class ClientThread extends Thread {

        int nRequests;
        String host;
        int port;

        public ClientThread(String host, int port, int nRequests) {
            this.host = host;
            this.port = port;
            this.nRequests = nRequests;
        }

        public void run() {
            Socket socket = null;
            InputStream is = null;
            BufferedReader reader = null;
            PrintStream out = null;
            try {
                socket = new Socket(host, port);
                // Disables Nagle's algorithm so each short request line is sent at once instead of
                // being held back.
                socket.setTcpNoDelay(true);
                is = socket.getInputStream();
                reader = new BufferedReader(new InputStreamReader(is));
                out = new PrintStream(socket.getOutputStream());
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            long start = System.currentTimeMillis();
            long writes = 0;
            long reads = 0;
            // Requests go one at a time: the next command is sent only after the previous output
            // has reached its prompt line.
            for (int i = 0; i < nRequests; i++) {
                try {
                    long before = System.currentTimeMillis();
                    out.println("RTN=D ^JPOS&TYPE=901");
                    out.flush();
                    writes += (System.currentTimeMillis() - before);
                    String line = null;
                    before = System.currentTimeMillis();
                    // If the stream ends before a prompt line, this loop also stops and the next
                    // request follows.
                    while ((line = reader.readLine()) != null) {
                        if (line.startsWith("~~~>"))
                            break;
                    }
                    // Read time starts right after the flush, so it includes the server's
                    // processing time as well as the reading.
                    reads += (System.currentTimeMillis() - before);
                } catch (IOException e1) {
                    e1.printStackTrace();
                    close(socket);
                    return;
                }
            }
            long duration = System.currentTimeMillis() - start;
            System.out.println("Took " + duration + " mSecs");
            System.out.println("Writes took " + writes + " mSecs");
            System.out.println("Reads took " + reads + " mSecs");
            close(socket);
        }

        /** Closes the connection, and with it its reader and print stream. */
        private static void close(Socket socket) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    public static void main(String args[]) {
        // Needs exactly four arguments: host, port, thread count and requests per thread. A
        // non-numeric count ends with NumberFormatException.
        if (args.length != 4) {
            System.err.println("Usage: java " + HttpMuxBenchmark.class.getName() + " host port num_threads num_requests");
            System.exit(1);
        }
        String host = args[0];
        int port = Integer.parseInt(args[1]);
        int nThreads = Integer.parseInt(args[2]);
        int nRequests = Integer.parseInt(args[3]);
        // Threads are not joined, and each prints its own totals when it finishes, so lines from
        // different threads can interleave.
        for (int i = 0; i < nThreads; i++) {
            new ClientThread(host, port, nRequests).start();
        }
    }
}
