/*
 * Builds AlertDialogs in two shapes: an info dialog with one confirm button, and a confirm dialog
 * whose positive and negative buttons share one listener. Every overload funnels into builder,
 * which moves the title into the message slot when the message is empty. The resource-id overloads
 * turn ids into text first, with -1 meaning no text.
 */
package com.velralio.taoflight.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.velralio.android.taoflight.R;

/**
 * Message and confirm dialogs. The first text is the title and the second the message; a dialog
 * given one text shows it as the message.
 */
public class DialogUtils {

    public static void showInfo(Context context, String title, String message) {
        showInfo(context, title, message, null);
    }

    /** Texts by resource id; -1 for none. */
    public static void showInfo(Context context, int titleId, int messageId) {
        showInfo(context, titleId, messageId, null);
    }

    public static void showInfo(Context context, int titleId, int messageId, DialogInterface.OnClickListener listener) {
        showInfo(context, text(context, titleId), text(context, messageId), listener);
    }

    /**
     * The listener may be null; the confirm button then only closes the dialog.
     */
    public static void showInfo(Context context, String title, String message, DialogInterface.OnClickListener listener) {
        builder(context, title, message, true)
                .setPositiveButton(context.getString(R.string.confirm), listener)
                .show();
    }

    public static void showConfirmDialog(Context context, String title, String message, int positiveId, int negativeId,
                                         DialogInterface.OnClickListener listener) {
        showConfirmDialog(context, title, message, context.getString(positiveId), context.getString(negativeId), listener, true);
    }

    public static void showConfirmDialog(Context context, String title, String message, String positive, String negative,
                                         DialogInterface.OnClickListener listener, boolean cancelable) {
        // One listener serves both buttons, and it tells them apart by the which argument
        // (BUTTON_POSITIVE or BUTTON_NEGATIVE).
        builder(context, title, message, cancelable)
                .setPositiveButton(positive, listener)
                .setNegativeButton(negative, listener)
                .show();
    }

    private static AlertDialog.Builder builder(Context context, String title, String message, boolean cancelable) {
        // Example: title "Error" with message "" gives a dialog with no title and "Error" as its
        // message; a null message counts as empty too.
        boolean noMessage = message == null || message.isEmpty();
        return new AlertDialog.Builder(context)
                .setTitle(noMessage ? null : title)
                .setMessage(noMessage ? title : message)
                .setCancelable(cancelable);
    }

    private static String text(Context context, int id) {
        // The null returned for -1 is what builder treats as no text.
        return id == -1 ? null : context.getString(id);
    }
}
