package com.velralio.infrastructure.concurrent;

/**
 * A dialog a task shows while it runs (the listener's loading dialog).
 */
public interface ICustomDialog {
    void show();

    void dismiss();

    boolean isShowing();
}
