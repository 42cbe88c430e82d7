/*
 * A non-cancelable dialog fragment that explains why permissions are needed. Its message, button
 * texts, theme, request code and permission names are kept in its arguments Bundle, so they
 * survive the fragment being recreated. onClick reads them back: the positive button makes the
 * real system request through a helper built on the hosting activity. The negative button hands
 * the names to the activity as denied.
 */
package com.velralio.utils.permissions;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;

import java.util.Arrays;

/**
 * Explains why permissions are needed; the positive button asks for them, the negative one
 * reports them denied to the activity.
 */
public class RationaleDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    public static RationaleDialogFragment newInstance(String rationale, String positiveButton, String negativeButton,
                                                      int theme, int requestCode, String[] perms) {
        RationaleDialogFragment f = new RationaleDialogFragment();
        Bundle args = new Bundle();
        args.putString("rationale", rationale);
        args.putString("positive", positiveButton);
        args.putString("negative", negativeButton);
        args.putInt("theme", theme);
        args.putInt("requestCode", requestCode);
        args.putStringArray("perms", perms);
        f.setArguments(args);
        return f;
    }

    /**
     * commitAllowingStateLoss lets the dialog be added even after the activity saved its state,
     * when a plain commit would throw; the dialog may then be lost if the activity is restored.
     */
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Only the two buttons can close the dialog, so each dismissal reaches onClick.
        setCancelable(false);
        Bundle args = getArguments();
        int theme = args.getInt("theme");
        // A theme of 0 or below uses the activity's default dialog theme.
        AlertDialog.Builder builder = theme > 0 ? new AlertDialog.Builder(getActivity(), theme)
                : new AlertDialog.Builder(getActivity());
        return builder.setMessage(args.getString("rationale"))
                .setPositiveButton(args.getString("positive"), this)
                .setNegativeButton(args.getString("negative"), this).create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int requestCode = getArguments().getInt("requestCode");
        String[] perms = getArguments().getStringArray("perms");
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // The system's answer then arrives in the activity's onRequestPermissionsResult.
            PermissionHelper.newInstance(getActivity()).directRequestPermissions(requestCode, perms);
        } else if (getActivity() instanceof ElongPermissions.PermissionCallbacks) {
            ((ElongPermissions.PermissionCallbacks) getActivity()).onPermissionsDenied(requestCode, Arrays.asList(perms));
        }
    }
}
