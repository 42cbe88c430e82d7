package com.velralio.mobile.plugin.hr;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * The context a plug-in's views are built with: the host's context.
 */
public class EPluginContextWrapper extends ContextWrapper {

    public EPluginContextWrapper(Context base) {
        super(base);
    }
}
