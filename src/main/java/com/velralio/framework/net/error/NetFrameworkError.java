package com.velralio.framework.net.error;

/**
 * Why a request failed: no connection, a broken reply or an HTTP error status.
 */
public class NetFrameworkError extends Exception {
    public NetFrameworkError(String message, Throwable cause) {
        super(message, cause);
    }
}
