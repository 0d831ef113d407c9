/*
 * Performs one blocking request and response over a new TCP socket for each call. The Base64
 * request is decoded and written. The reply is then collected until the peer closes, an idle gap
 * passes, the end marker appears or the buffer fills, and it is returned Base64-encoded. Each
 * phase maps its failures to its own SocketsClientException subclass, and the socket is closed in
 * every case.
 */
package com.renbedor.resources.net;

import com.google.common.primitives.Bytes;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Arrays;

import org.apache.commons.codec.binary.Base64;

import scala.Option;
import scala.concurrent.duration.Duration;

public class DirectSocketsClient implements SocketsClient {

    private final int maxResponseSize;

    public DirectSocketsClient(int maxResponseSize) {
        this.maxResponseSize = maxResponseSize;
    }

    private static InetAddress resolve(String host) {
        try {
            return InetAddress.getByName(host);
        } catch (UnknownHostException e) {
            throw new SocketsClientConnectException(e.getMessage(), e);
        }
    }

    @Override
    public String send(String host, int port, Option<Duration> connectTimeout, String data, Option<Duration> writeTimeout, Option<Duration> readTimeout, Option<Duration> readIdleTimeout, String endMarker, int maxResponseSize) {

        // Example: a cap of 4096 here and 10240 from the caller gives a 4096-byte buffer; if
        // either is 0 or less, no read happens and the method returns null.
        maxResponseSize = Math.min(maxResponseSize, this.maxResponseSize);
        // The marker arrives in Base64 like the data and is matched as raw bytes; null turns the
        // marker search off.
        byte[] endMarkerBytes = endMarker != null ? Base64.decodeBase64(endMarker.getBytes()) : null;

        byte[] responseData = null;
        int responseSize = 0;
        SocketAddress destination = new InetSocketAddress(resolve(host), port);
        Socket socket = new Socket();
        try {
            try {
                // Disabling Nagle's algorithm sends the small request right away instead of
                // holding it back to be combined with later data.
                socket.setTcpNoDelay(true);
                if (connectTimeout.isDefined()) {
                    socket.connect(destination, (int) connectTimeout.get().toMillis());
                } else {
                    socket.connect(destination);
                }
            } catch (SocketTimeoutException e) {
                throw new SocketsClientConnectTimeoutException("connect timeout exceeded: " + connectTimeout, e);
            } catch (IOException e) {
                throw new SocketsClientConnectException(e.getMessage(), e);
            }
            // A null or empty payload skips the write; the connection is still read.
            if (data != null && data.length() > 0) {
                try {
                    if (writeTimeout.isDefined()) {
                        socket.setSoTimeout((int) writeTimeout.get().toMillis());
                    }
                    byte[] requestData = Base64.decodeBase64(data.getBytes());
                    OutputStream os = socket.getOutputStream();
                    os.write(requestData);
                    os.flush();
                } catch (SocketTimeoutException e) {
                    throw new SocketsClientWriteTimeoutException("write timeout exceeded: " + writeTimeout, e);
                } catch (IOException e) {
                    throw new SocketsClientWriteException(e.getMessage(), e);
                }
            }
            try {
                if (maxResponseSize > 0) {
                    // Overall read deadline; without a positive readTimeout it is now plus
                    // Integer.MAX_VALUE milliseconds.
                    long readEnd = System.currentTimeMillis() + ((readTimeout.isDefined() && readTimeout.get().toMillis() > 0) ? readTimeout.get().toMillis() : Integer.MAX_VALUE);
                    responseData = new byte[maxResponseSize];
                    InputStream is = socket.getInputStream();
                    while (true) {
                        long now = System.currentTimeMillis();
                        if (now >= readEnd) {
                            throw new SocketsClientReadTimeoutException("readTimeout exceeded: " + readTimeout, null);
                        }
                        long actualReadIdleTimeout = readIdleTimeout.isDefined() ? readIdleTimeout.get().toMillis() : Integer.MAX_VALUE;
                        // Each read waits at most the idle timeout or the time left, whichever is
                        // smaller: with a 500 ms idle timeout and 1800 ms left it waits 500, and
                        // with 300 ms left it waits 300.
                        socket.setSoTimeout(Math.min((int) actualReadIdleTimeout, (int) (readEnd - now)));
                        try {
                            int numRead = is.read(responseData, responseSize, (responseData.length - responseSize));
                            // -1 means the peer closed the stream; the bytes read so far are the
                            // response.
                            if (numRead == -1) {
                                break;
                            }
                            responseSize += numRead;
                        } catch (SocketTimeoutException e) {
                            // A timeout past the deadline is an error, but an idle gap before the
                            // deadline ends the read and returns whatever has arrived.
                            if (System.currentTimeMillis() > readEnd) {
                                throw new SocketsClientReadTimeoutException("readTimeout exceeded: " + readTimeout, null);
                            } else {
                                break;
                            }
                        }
                        if (endMarkerBytes != null) {
                            // The whole buffer is searched each time, so a marker split across two
                            // reads is still found; anything after the marker is dropped.
                            byte[] readData = Arrays.copyOfRange(responseData, 0, responseSize);
                            int index = Bytes.indexOf(readData, endMarkerBytes);
                            if (index >= 0) {
                                responseSize = index + endMarkerBytes.length;
                                break;
                            }
                        }
                        // A full buffer ends the read without error, so longer replies are cut off
                        // at the size cap.
                        if (responseSize == responseData.length) {
                            break;
                        }
                    }
                }
            } catch (IOException e) {
                throw new SocketsClientReadException(e.getMessage(), e);
            }
        } finally {
            try {
                // Close failures are ignored so they don't replace the result or an exception
                // already thrown.
                socket.close();
            } catch (IOException e) {
                //Ignore
            }
        }
        // Null when nothing was read.
        if (responseData != null && responseSize > 0) {
            return new String(Base64.encodeBase64(Arrays.copyOfRange(responseData, 0, responseSize)));
        } else {
            return null;
        }
    }
}
