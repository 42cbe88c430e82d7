package com.velralio.taoflight.base.dialogutil;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.velralio.android.taoflight.R;
import com.velralio.framework.netmid.ElongRequest;

/**
 * The error dialog of a failed request: confirming it goes through onHttpErrorConfirm; the other
 * button opens the phone dialer to call customer service.
 */
public class HttpErrorDialog {

    public static void ShowConfirmWithDail(final Context context, final ElongRequest request, String message,
                                           final IHttpErrorConfirmListener listener) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onHttpErrorConfirm(request);
                        }
                    }
                })
                .setNeutralButton(R.string.http_dial, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Intent.ACTION_DIAL));
                    }
                })
                .show();
    }
}
