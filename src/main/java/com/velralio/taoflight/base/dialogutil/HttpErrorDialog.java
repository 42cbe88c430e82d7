/*
 * Shows a non-cancelable alert for a failed request, with two buttons. Confirm reports the request
 * to the optional listener, and the neutral button dials the customer-service number of the
 * hosting activity. The dialog is built and shown in one call, and nothing is kept afterwards.
 */
package com.velralio.taoflight.base.dialogutil;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.dp.android.elong.Utils;
import com.velralio.android.taoflight.R;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.taoflight.base.activity.PluginBaseActivity;

/**
 * The error dialog of a failed request: confirming it goes through onHttpErrorConfirm; the other
 * button opens the phone dialer with the host page's customer-service number.
 */
public class HttpErrorDialog {

    public static void ShowConfirmWithDail(final Context context, final ElongRequest request, String message,
                                           final IHttpErrorConfirmListener listener) {
        // Not cancelable, so the back key cannot close it; only a button does.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With a null listener, confirming only closes the dialog.
                        if (listener != null) {
                            listener.onHttpErrorConfirm(request);
                        }
                    }
                })
                .setNeutralButton(R.string.http_dial, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The context must be a PluginBaseActivity, since it is cast here to read
                        // m_serviceTelNumber.
                        Utils.callServerPhone(context, ((PluginBaseActivity) context).m_serviceTelNumber);
                    }
                })
                .show();
    }
}
