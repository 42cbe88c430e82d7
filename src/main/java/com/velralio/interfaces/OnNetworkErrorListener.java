package com.velralio.interfaces;

/**
 * Told to retry after a network error dialog; the tokens are the failed reply and its task.
 */
public interface OnNetworkErrorListener {
    void onNetWorkError(Object... token);
}
