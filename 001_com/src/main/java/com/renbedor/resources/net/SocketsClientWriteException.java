/*
 * Wraps an I/O error raised while writing the decoded request bytes.
 */
package com.renbedor.resources.net;

class SocketsClientWriteException extends SocketsClientException {
    public SocketsClientWriteException(String message, Throwable cause) {
        super(message, cause);
    }
}
