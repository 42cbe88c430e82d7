/*
 * Alert for a request that is taking long, with the request and listener bound after construction.
 * Continue hands the request to onHttpContinue, while give up cancels it and then reports it to
 * onHttpErrorConfirm. Both binds must happen before the user clicks, since the buttons read the
 * fields at click time.
 */
package com.velralio.taoflight.base.dialogutil;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.velralio.android.taoflight.R;
import com.velralio.framework.netmid.ElongRequest;

/**
 * Asks whether to keep waiting for a slow request: waiting goes on through onHttpContinue, giving
 * up cancels the request and goes through onHttpErrorConfirm.
 */
public class HttpTimeoutDialog extends AlertDialog {

    private ElongRequest request;
    private IHttpErrorConfirmListener listener;

    public HttpTimeoutDialog(Context context) {
        super(context);
        setMessage(context.getString(R.string.http_timeout_message));
        // Not cancelable, so the user must pick one of the two buttons.
        setCancelable(false);
        setButton(BUTTON_POSITIVE, context.getString(R.string.http_continue), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onHttpContinue(request);
                }
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(R.string.http_give_up), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The cancel comes before the listener call, so the listener sees the request
                // already cancelled; an unbound request reaches the listener as null.
                if (request != null) {
                    request.cancel();
                }
                if (listener != null) {
                    listener.onHttpErrorConfirm(request);
                }
            }
        });
    }

    public void bindRequest(ElongRequest request) {
        this.request = request;
    }

    public void bindHttpErrorConfirmListener(IHttpErrorConfirmListener listener) {
        this.listener = listener;
    }
}
