/*
 * A checked exception with four constructors that forward message and cause to Exception, giving
 * log-upload failures a distinct type to catch or log.
 */
package com.dp.android.elong.crash.utils;

/**
 * 上报日志错误
 */
public class CrashReportException extends Exception {
    private static final long serialVersionUID = 1L;

    public CrashReportException() {
        super();
    }

    public CrashReportException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public CrashReportException(String detailMessage) {
        super(detailMessage);
    }

    public CrashReportException(Throwable throwable) {
        super(throwable);
    }
}
