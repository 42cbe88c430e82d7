package com.velralio.taoflight.widget;

/**
 * Holder of the page contract the info dialogs rely on.
 */
public class NormalInfoDialog {

    /**
     * A page that shows dialogs: they are shown only while it is alive.
     */
    public interface Observer {

        boolean isAlive();
    }
}
