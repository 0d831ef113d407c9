/*
 * Raised when the overall read deadline passes; it carries no cause.
 */
package com.renbedor.resources.net;

class SocketsClientReadTimeoutException extends SocketsClientException {
    public SocketsClientReadTimeoutException(String message, Throwable cause) {
        super(message, cause);
    }
}
