package com.dp.android.elong.mantis;

import android.view.View;

/**
 * Builds the root view of a plug-in fragment.
 */
public interface MantisCreateViewListener {
    View createViewForFragment();
}
