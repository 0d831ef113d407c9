/*
 * Raised when connecting exceeds the connect timeout; the message shows the configured Option.
 */
package com.renbedor.resources.net;

class SocketsClientConnectTimeoutException extends SocketsClientException {

    public SocketsClientConnectTimeoutException(String message, Throwable cause) {
        super(message, cause);
    }
}
