/*
 * Adapts the permission helper to a platform Fragment host. Permission requests and rationale
 * checks go to the fragment itself, while the dialog's manager and the context come from its
 * activity. Both permission calls act only on API 23 (M) and above, where runtime permissions
 * exist.
 */
package com.velralio.utils.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Build;

class SupportFragmentPermissionHelper extends BaseSupportPermissionsHelper<Fragment> {

    public SupportFragmentPermissionHelper(Fragment host) {
        super(host);
    }

    @Override
    public FragmentManager getSupportFragmentManager() {
        Activity hostActivity = getHost().getActivity();
        // getActivity() is null while the fragment is detached, so the fragment's own manager is
        // used then.
        return hostActivity != null ? hostActivity.getFragmentManager() : getHost().getFragmentManager();
    }

    @Override
    public void directRequestPermissions(int requestCode, String... perms) {
        // Below M nothing is requested here, so no request result follows from this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getHost().requestPermissions(perms, requestCode);
        }
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String perm) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return getHost().shouldShowRequestPermissionRationale(perm);
        } else {
            // Below M there is no runtime prompt to explain, so a rationale is never suggested.
            return false;
        }
    }

    @Override
    public Context getContext() {
        // This is null while the fragment is not attached to an activity.
        return getHost().getActivity();
    }
}
