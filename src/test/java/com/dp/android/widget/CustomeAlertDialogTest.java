/*
 * Checks the cancel-order dialog layout and the CustomeAlertDialog builder under Robolectric. The
 * builder sets a title and buttons and show displays the dialog, which
 * ShadowDialog.getLatestDialog then fetches for inspection. Clicking a set button runs its
 * listener and then dismisses; with no buttons set, a positive button is shown and clicking it
 * only dismisses.
 */
package com.dp.android.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dp.android.elong.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomeAlertDialogTest {

    @Test
    public void layoutInflatesUnderTheIdsOfItsRClass() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Inflated with a null parent since only ids and view types are checked; the root view
        // carries lLayout_cancel_order_bg.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_cancel_order, null);
        assertEquals(R.id.lLayout_cancel_order_bg, view.getId());
        assertTrue(view.findViewById(R.id.dialog_close_button) instanceof TextView);
        // The R field must resolve back to the entry named dialog_cancel_order.
        assertEquals("dialog_cancel_order", activity.getResources().getResourceEntryName(R.layout.dialog_cancel_order));
    }

    @Test
    public void eachButtonRunsItsListenerThenDismisses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> clicked = new ArrayList<String>();
        new CustomeAlertDialog(activity).builder().setTitle("Cancel the order?")
                .setApplyButton("Apply", new View.OnClickListener() {
                    public void onClick(View v) { clicked.add("apply"); }
                })
                .setCloseButton("Close", new View.OnClickListener() {
                    public void onClick(View v) { clicked.add("close"); }
                }).show();
        // show returns no handle on the dialog, so the shadow's most recently shown dialog is
        // used.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Cancel the order?", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        // Setting only apply and close buttons leaves the positive button hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_positive_button).getVisibility());
        dialog.findViewById(R.id.dialog_close_button).performClick();
        // Only the close listener ran, and the dialog closed after it.
        assertEquals("[close]", clicked.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withoutButtonsADefaultConfirmDismisses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new CustomeAlertDialog(activity).builder().show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView positive = (TextView) dialog.findViewById(R.id.dialog_positive_button);
        // With no button set, the positive button is made visible as the default.
        assertEquals(View.VISIBLE, positive.getVisibility());
        positive.performClick();
        assertFalse(dialog.isShowing());
    }
}
