package com.velralio.interfaces;

/**
 * A tab fragment told by its host that the host was restarted.
 */
public interface FragmentOnRestartListener {
    void onRestart();
}
