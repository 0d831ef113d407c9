/*
 * Raised when the write phase reports a SocketTimeoutException; the message shows the configured
 * Option.
 */
package com.renbedor.resources.net;

class SocketsClientWriteTimeoutException extends SocketsClientException {
    public SocketsClientWriteTimeoutException(String message, Throwable cause) {
        super(message, cause);
    }
}
