/*
 * Entry point for run-time permission requests from an activity or a framework fragment. request
 * returns early when everything is already granted, and otherwise hands the job to a
 * PermissionHelper, which shows a rationale dialog or asks directly. The host passes the system's
 * result back through onRequestPermissionsResult. That method splits the names into granted and
 * denied lists and calls each PermissionCallbacks receiver with every non-empty list.
 */
package com.velralio.utils.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Run-time permissions: check, request (with a rationale when due), and hand the system's answer
 * to the PermissionCallbacks receivers as granted and denied lists.
 */
public class ElongPermissions {

    public interface PermissionCallbacks {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    /**
     * Below Android M permissions are granted at install, so the answer is always true there; an
     * empty perms list also gives true.
     */
    public static boolean hasPermissions(Context context, String... perms) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity host, String rationale, int requestCode, String... perms) {
        request(PermissionHelper.newInstance(host), host, rationale, requestCode, perms);
    }

    public static void requestPermissions(Fragment host, String rationale, int requestCode, String... perms) {
        request(PermissionHelper.newInstance(host), host, rationale, requestCode, perms);
    }

    private static void request(PermissionHelper<?> helper, Object host, String rationale, int requestCode,
                                String... perms) {
        // Because hasPermissions is true below M, request reaches the helper only on M and later.
        if (hasPermissions(helper.getContext(), perms)) {
            // already granted: the host hears it the same way as after a request
            int[] results = new int[perms.length];
            onRequestPermissionsResult(requestCode, perms, results, host);
            return;
        }
        // The rationale dialog uses the platform's OK and Cancel texts, and -1 as its theme.
        helper.requestPermissions(rationale, android.R.string.ok, android.R.string.cancel, -1, requestCode, perms);
    }

    /**
     * grantResults must be at least as long as permissions. For example, [CAMERA, LOCATION] with
     * [0, -1] gives granted [CAMERA] and denied [LOCATION]. Receivers that do not implement
     * PermissionCallbacks are skipped.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  Object... receivers) {
        List<String> granted = new ArrayList<String>();
        List<String> denied = new ArrayList<String>();
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        for (Object receiver : receivers) {
            if (receiver instanceof PermissionCallbacks) {
                if (!granted.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
                }
                if (!denied.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
                }
            }
        }
    }

    /**
     * Meaningful after a denial: before the first request the system also shows no rationale, so
     * this would report true then too.
     */
    public static boolean somePermissionPermanentlyDenied(Activity host, List<String> perms) {
        return PermissionHelper.newInstance(host).somePermissionPermanentlyDenied(perms);
    }
}
