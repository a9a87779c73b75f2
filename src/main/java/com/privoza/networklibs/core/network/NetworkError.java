package com.privoza.networklibs.core.network;

/**
 * Why a request gave no data: an HTTP error, an empty answer, or no connection.
 */
public class NetworkError extends Exception {

    public NetworkError(String message) {
        super(message);
    }

    public NetworkError(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
