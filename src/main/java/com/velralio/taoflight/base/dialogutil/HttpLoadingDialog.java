/*
 * Progress dialog that cancels its bound request when the user backs out. Callers rebind it before
 * each show, so one instance can serve many requests.
 */
package com.velralio.taoflight.base.dialogutil;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.velralio.android.taoflight.R;
import com.velralio.framework.netmid.ElongRequest;

/**
 * The progress shown while a request runs; backing out of it cancels the bound request.
 */
public class HttpLoadingDialog extends ProgressDialog {

    private ElongRequest request;

    public HttpLoadingDialog(Context context) {
        super(context);
        setMessage(context.getString(R.string.http_loading));
        // A touch outside does not close it; only the back key cancels it.
        setCanceledOnTouchOutside(false);
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // If no request was bound, cancelling only closes the dialog.
                if (request != null) {
                    request.cancel();
                }
            }
        });
    }

    public void bindRequest(ElongRequest request) {
        this.request = request;
    }
}
