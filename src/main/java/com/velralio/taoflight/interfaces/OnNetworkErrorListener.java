package com.velralio.taoflight.interfaces;

/**
 * Told when the user confirms a network or server error dialog.
 */
public interface OnNetworkErrorListener {

    void onNetWorkError(Object... args);
}
