package com.velralio.countly.listener;

/**
 * Told when the A/B test configuration has been refreshed.
 */
public interface OnRefreshMvtConfigListener {
    void onRefreshSuccess();
}
