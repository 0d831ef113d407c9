/*
 * Raised when the host can't be resolved or connecting fails with an I/O error.
 */
package com.renbedor.resources.net;

class SocketsClientConnectException extends SocketsClientException {

    public SocketsClientConnectException(String message, Throwable cause) {
        super(message, cause);
    }
}
