/*
 * A checked exception whose four constructors only forward message and cause to Exception; it adds
 * no fields or behavior of its own.
 */
package com.dp.android.elong.crash.utils;

public class ElongTestCrash extends Exception {

    private static final long serialVersionUID = 1L;

    public ElongTestCrash() {
        super();
    }

    public ElongTestCrash(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public ElongTestCrash(String detailMessage) {
        super(detailMessage);
    }

    public ElongTestCrash(Throwable throwable) {
        super(throwable);
    }

}
