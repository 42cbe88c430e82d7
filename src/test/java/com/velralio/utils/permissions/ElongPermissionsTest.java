/*
 * Robolectric tests of the permission helper, run through a fragment and a bare activity. They
 * cover asking the system, turning result arrays into granted or denied callbacks, showing a
 * rationale before asking, skipping the request when the permission is already held, and opening
 * the app's settings page after a permanent denial. CameraFragment passes every system result to
 * ElongPermissions and records each callback as a string in events, so a test can compare the
 * exact order of outcomes. Each test builds its own activity and checks the started intents or
 * dialogs through Robolectric shadows.
 */
package com.velralio.utils.permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ElongPermissionsTest {

    private static final String CAMERA = Manifest.permission.CAMERA;

    /** A page fragment asking for the camera, as the app's pages do. */
    public static class CameraFragment extends Fragment implements ElongPermissions.PermissionCallbacks {
        /**
         * One entry per callback, in arrival order, formatted like "granted 7
         * [android.permission.CAMERA]", because the list's toString puts brackets around the
         * permissions.
         */
        final List<String> events = new ArrayList<String>();

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // Results reach the fragment, not the helper, so this forwarding is the only path by
            // which the granted and denied callbacks below ever run.
            ElongPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        }

        @Override
        public void onPermissionsGranted(int requestCode, List<String> perms) {
            events.add("granted " + requestCode + " " + perms);
        }

        @Override
        public void onPermissionsDenied(int requestCode, List<String> perms) {
            events.add("denied " + requestCode + " " + perms);
            // Only a denial judged permanent opens the settings dialog, and the first test finds
            // that dialog as the latest alert dialog.
            if (ElongPermissions.somePermissionPermanentlyDenied(getActivity(), perms)) {
                new AppSettingsDialog.Builder(getActivity()).setTitle("t").setRationale("r").build().show();
            }
        }
    }

    private CameraFragment attach(Activity activity) {
        CameraFragment f = new CameraFragment();
        // commitNow attaches the fragment before returning, so getActivity() is already set when
        // the test requests through it; a plain commit would wait for the main looper.
        activity.getFragmentManager().beginTransaction().add(f, "f").commitNow();
        return f;
    }

    @Test
    public void requestThenGrantAndPermanentDenialLeadToSettings() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CameraFragment f = attach(activity);

        // Request code 7 must come back unchanged in both recorded events.
        ElongPermissions.requestPermissions(f, "need camera", 7, CAMERA);
        // a fragment's request goes out as the system's permission screen
        Intent ask = shadowOf(activity).getNextStartedActivity();
        // The system permission screen carries the asked names in this platform extra; CAMERA is
        // the only and first entry.
        assertEquals(CAMERA, ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")[0]);

        // Results are fed in directly, as the system would deliver them. A grant followed by a
        // denial with the same code gives exactly two events, in that order.
        f.onRequestPermissionsResult(7, new String[]{CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        f.onRequestPermissionsResult(7, new String[]{CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Arrays.asList("granted 7 [" + CAMERA + "]", "denied 7 [" + CAMERA + "]"), f.events);

        // denied with "don't ask again": the settings dialog leads to the app's settings page
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button of the settings dialog starts the settings screen; idling the main
        // looper runs any work it posted before the started intent is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data URI names this app, for example "package:" followed by the activity's package
        // name.
        assertEquals("package:" + activity.getPackageName(), settings.getData().toString());
    }

    @Test
    public void rationaleIsShownFirstAndItsButtonAsks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With a rationale due for CAMERA, the request must show a dialog before it asks the
        // system.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        ElongPermissions.requestPermissions(activity, "need camera", 9, CAMERA);
        ShadowLooper.idleMainLooper();
        // Null here proves that nothing was requested while the rationale is on screen.
        assertEquals(null, shadowOf(activity).getLastRequestedPermission());
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(rationale);
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Only pressing the rationale's positive button sends the request, still carrying request
        // code 9.
        assertEquals(9, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void alreadyGrantedIsReportedWithoutAsking() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The grant is made before the fragment exists, so the helper sees the permission as held
        // from the start.
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        CameraFragment f = attach(activity);
        assertTrue(ElongPermissions.hasPermissions(activity, CAMERA));
        ElongPermissions.requestPermissions(f, "need camera", 3, CAMERA);
        // No system request is made, yet the granted callback has already run with code 3 without
        // any looper idling, so the report is synchronous.
        assertEquals(null, shadowOf(activity).getLastRequestedPermission());
        assertEquals(Arrays.asList("granted 3 [" + CAMERA + "]"), f.events);
    }
}
