/*
 * A plain checked exception whose four constructors pass message and cause straight to Exception,
 * giving proactively reported errors a type of their own.
 */
package com.dp.android.elong.crash.utils;

/**
 * 主动上报异常
 */
public class ActiveException extends Exception {
    private static final long serialVersionUID = 1L;

    public ActiveException() {
        super();
    }

    public ActiveException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public ActiveException(String detailMessage) {
        super(detailMessage);
    }

    public ActiveException(Throwable throwable) {
        super(throwable);
    }
}
