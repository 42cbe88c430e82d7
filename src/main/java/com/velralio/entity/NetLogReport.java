/*
 * popupMessageDialog builds one plain-text report from the DebugReqInfo fields, puts it in the
 * text view of the inflated layout, and shows it in an alert dialog with an OK button.
 */
package com.velralio.entity;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.dp.android.elong.R;
import com.dp.android.elong.Utils;
import com.velralio.framework.net.debug.DebugReqInfo;

import java.util.Map;

/**
 * Shows one recorded debug request (time, method, URL, headers, body, reply code and reply) in a
 * dialog built from the given layout, which holds the log_network_text view.
 */
public class NetLogReport {

    public static void popupMessageDialog(Activity activity, int layoutId, DebugReqInfo info) {
        StringBuilder sb = new StringBuilder();
        sb.append(info.time).append('\n').append(info.method).append(' ').append(info.url).append('\n');
        // Headers and body are optional, and each is skipped when null.
        if (info.headers != null) {
            for (Map.Entry<String, String> e : info.headers.entrySet()) {
                sb.append(e.getKey()).append(": ").append(e.getValue()).append('\n');
            }
        }
        if (info.body != null) {
            sb.append('\n').append(info.body).append('\n');
        }
        // The reply code and the reply are always added; a null reply prints as the text null.
        sb.append("\n[").append(info.code).append("]\n").append(info.response);
        // Inflated without a parent view, so the dialog supplies the surrounding layout.
        View content = activity.getLayoutInflater().inflate(layoutId, null);
        ((TextView) content.findViewById(R.id.log_network_text)).setText(sb);
        new AlertDialog.Builder(activity).setTitle(R.string.planet_prompt_log).setView(content)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(Utils.dismissListenerOf(activity)).show();
    }
}
