/*
 * A checked exception with four pass-through constructors; CrashHelper.analyse wraps any failure
 * it hits while parsing a stack trace in it, then logs it through LogWriter.
 */
package com.dp.android.elong.crash.utils;

/**
 * Crash分析出错
 */
public class CrashAnalyseException extends Exception {
    private static final long serialVersionUID = 1L;

    public CrashAnalyseException() {
        super();
    }

    public CrashAnalyseException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public CrashAnalyseException(String detailMessage) {
        super(detailMessage);
    }

    public CrashAnalyseException(Throwable throwable) {
        super(throwable);
    }
}
