/*
 * Wraps any non-timeout I/O error raised while reading the response.
 */
package com.renbedor.resources.net;

class SocketsClientReadException extends SocketsClientException {
    public SocketsClientReadException(String message, Throwable cause) {
        super(message, cause);
    }
}
