/*
 * Shows the permission rationale as a dialog fragment in a fragment manager that each subclass
 * supplies. It first looks up the fixed tag and returns early if a fragment with that tag is
 * already present, so a repeated call while one is attached does nothing.
 */
package com.velralio.utils.permissions;

import android.app.FragmentManager;

public abstract class BaseSupportPermissionsHelper<T> extends PermissionHelper<T> {
    private static final String TAG = "BSPermissionsHelper";

    public BaseSupportPermissionsHelper(T host) {
        super(host);
    }

    @Override
    public void showRequestPermissionRationale(String rationale, String positiveButton, String negativeButton, int theme, int requestCode, String... perms) {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentByTag("RationaleDialogFragment") != null) {
            return;
        }
        RationaleDialogFragment.newInstance(rationale, positiveButton, negativeButton, theme, requestCode, perms)
                .showAllowingStateLoss(fm, "RationaleDialogFragment");
    }

    /**
     * The same tag is used for both the lookup and the show, so both happen in this one manager.
     */
    public abstract FragmentManager getSupportFragmentManager();
}
