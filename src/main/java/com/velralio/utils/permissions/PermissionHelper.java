/*
 * Base for asking permissions through a host of type T. Subclasses supply the context, the direct
 * system request, the rationale check and the rationale dialog. requestPermissions uses
 * shouldShowRequestPermissionRationale to pick between the dialog and a direct request. The
 * activity variant is built here as an anonymous subclass that uses the activity's framework
 * FragmentManager, and it asks the system only on M and later.
 */
package com.velralio.utils.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Build;

import java.util.List;

/**
 * Asks for permissions on behalf of a host (an activity or a framework fragment): with a
 * rationale dialog first when the system says one should be shown, else directly.
 */
public abstract class PermissionHelper<T> {

    /**
     * Fixed at construction; each newInstance call wraps a fresh helper around the given host.
     */
    private final T host;

    public PermissionHelper(T host) {
        this.host = host;
    }

    public static PermissionHelper<Activity> newInstance(Activity host) {
        return new BaseSupportPermissionsHelper<Activity>(host) {
            @Override
            public FragmentManager getSupportFragmentManager() {
                // The framework fragment manager of the activity, not the support library one.
                return getHost().getFragmentManager();
            }

            @Override
            public void directRequestPermissions(int requestCode, String... perms) {
                // Below M nothing is requested and no result arrives; ElongPermissions reaches
                // this only on M and later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getHost().requestPermissions(perms, requestCode);
                }
            }

            @Override
            public boolean shouldShowRequestPermissionRationale(String perm) {
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && getHost().shouldShowRequestPermissionRationale(perm);
            }

            @Override
            public Context getContext() {
                return getHost();
            }
        };
    }

    public static PermissionHelper<Fragment> newInstance(Fragment host) {
        return new SupportFragmentPermissionHelper(host);
    }

    public T getHost() {
        return host;
    }

    public void requestPermissions(String rationale, int positiveButton, int negativeButton, int theme,
                                   int requestCode, String... perms) {
        boolean showRationale = false;
        for (String perm : perms) {
            // One permission needing a rationale is enough: with three permissions of which one
            // needs it, the dialog is shown for all three.
            showRationale |= shouldShowRequestPermissionRationale(perm);
        }
        if (showRationale) {
            Context context = getContext();
            // The button texts are resolved to strings here from the given resource ids, since the
            // dialog is given text.
            showRequestPermissionRationale(rationale, context.getString(positiveButton),
                    context.getString(negativeButton), theme, requestCode, perms);
        } else {
            directRequestPermissions(requestCode, perms);
        }
    }

    /** Denied with "don't ask again": the system no longer shows a rationale for it. */
    public boolean permissionPermanentlyDenied(String perm) {
        // Also true for a permission never requested, so call it only after a denial.
        return !shouldShowRequestPermissionRationale(perm);
    }

    public boolean somePermissionPermanentlyDenied(List<String> perms) {
        for (String perm : perms) {
            if (permissionPermanentlyDenied(perm)) {
                return true;
            }
        }
        return false;
    }

    public abstract void directRequestPermissions(int requestCode, String... perms);

    public abstract boolean shouldShowRequestPermissionRationale(String perm);

    public abstract void showRequestPermissionRationale(String rationale, String positiveButton,
                                                        String negativeButton, int theme, int requestCode,
                                                        String... perms);

    public abstract Context getContext();
}
