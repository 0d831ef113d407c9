/*
 * Unchecked base type that every connect, write and read failure type here extends.
 */
package com.renbedor.resources.net;

public class SocketsClientException extends RuntimeException {
    public SocketsClientException() {
        super();
    }

    public SocketsClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
