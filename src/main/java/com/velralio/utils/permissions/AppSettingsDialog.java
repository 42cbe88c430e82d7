/*
 * Shows an AlertDialog built from the Builder's title, rationale, theme and button texts. Its
 * positive button opens the system details page for this package with startActivityForResult. The
 * activity can recognise the return in onActivityResult by DEFAULT_SETTINGS_REQ_CODE and re-check
 * its permissions there. The negative button only closes the dialog.
 */
package com.velralio.utils.permissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Sends the user to the app's system settings page to grant permissions denied for good.
 */
public class AppSettingsDialog {

    /**
     * The request code of the settings screen; compare requestCode against it in onActivityResult.
     */
    public static final int DEFAULT_SETTINGS_REQ_CODE = 16061;

    private final Activity activity;
    private final String title;
    private final String rationale;
    private final int theme;
    private final int positiveButton;
    private final int negativeButton;

    /**
     * Private so instances come only from Builder.build, which copies every field once.
     */
    private AppSettingsDialog(Builder b) {
        activity = b.activity;
        title = b.title;
        rationale = b.rationale;
        theme = b.theme;
        positiveButton = b.positiveButton;
        negativeButton = b.negativeButton;
    }

    public void show() {
        // A theme of 0 or below, including the Builder's default of -1, uses the activity's own
        // dialog theme.
        AlertDialog.Builder builder = theme > 0 ? new AlertDialog.Builder(activity, theme) : new AlertDialog.Builder(activity);
        // Not cancelable, so back or an outside tap cannot dismiss it; only the two buttons close
        // it.
        builder.setCancelable(false).setTitle(title).setMessage(rationale)
                .setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The "package" URI with this app's package name selects this app's own
                        // details page in system settings.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivityForResult(intent, DEFAULT_SETTINGS_REQ_CODE);
                    }
                })
                .setNegativeButton(negativeButton, null).show();
    }

    /**
     * Defaults are the platform's OK and Cancel texts and no theme; title and rationale stay null
     * unless set.
     */
    public static class Builder {
        private final Activity activity;
        private String title;
        private String rationale;
        private int theme = -1;
        private int positiveButton = android.R.string.ok;
        private int negativeButton = android.R.string.cancel;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setRationale(String rationale) {
            this.rationale = rationale;
            return this;
        }

        public Builder setThemeResId(int theme) {
            this.theme = theme;
            return this;
        }

        public Builder setPositiveButton(int textId) {
            this.positiveButton = textId;
            return this;
        }

        public Builder setNegativeButton(int textId) {
            this.negativeButton = textId;
            return this;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(this);
        }
    }
}
