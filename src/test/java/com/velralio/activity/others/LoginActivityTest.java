/*
 * Robolectric tests of the login screen, opened with a position of 2 and a redirect flag of false.
 * A blank account is refused: the screen stays open, no one is logged in, and a warning toast
 * appears. A phone-number account logs in and finishes the screen with RESULT_OK, handing the
 * position back. The tests share the User singleton and its stored member, so the restart and
 * logout checks read that stored state back with User.init.
 */
package com.velralio.activity.others;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dp.android.elong.R;
import com.velralio.myelong.usermanager.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * setup() drives the activity to resumed, so its views can be found and clicked right away;
     * the position given here is the one the second test expects in the result intent.
     */
    private LoginActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("position", 2).putExtra("redirect", false);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    @Test
    public void emptyAccountIsRefused() {
        LoginActivity a = open();
        ((EditText) a.findViewById(R.id.login_account)).setText("  ");
        a.findViewById(R.id.login_submit).performClick();
        // An account of only spaces counts as empty, so the screen must not finish and must not
        // log anyone in; the latest toast is the only visible sign of the refusal.
        assertFalse(a.isFinishing());
        assertFalse(User.getInstance().isLogin());
        assertEquals(a.getString(R.string.login_account_warning), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void goodAccountLogsInSurvivesRestartAndLogsOut() {
        LoginActivity a = open();
        ((EditText) a.findViewById(R.id.login_account)).setText("13800000000");
        a.findViewById(R.id.login_submit).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(a).getResultCode());
        Intent data = org.robolectric.Shadows.shadowOf(a).getResultIntent();
        assertEquals(2, data.getIntExtra("position", -1));
        assertTrue(User.getInstance().isLogin());
        long cardNo = User.getInstance().getCardNo();
        String token = User.getInstance().getSessionToken();

        // Calling init again rebuilds the user from what was stored, so matching card number,
        // token and phone show the login was persisted and not only held in memory.
        User.init(RuntimeEnvironment.getApplication()); // the app's start reads the stored member
        assertTrue(User.getInstance().isLogin());
        assertEquals(cardNo, User.getInstance().getCardNo());
        assertEquals(token, User.getInstance().getSessionToken());
        assertEquals("13800000000", User.getInstance().getPhoneNo());

        // logout followed by a fresh init proves the stored member was removed as well: the reread
        // state has no login and a null token.
        User.getInstance().logout();
        User.init(RuntimeEnvironment.getApplication());
        assertFalse(User.getInstance().isLogin());
        assertEquals(null, User.getInstance().getSessionToken());
    }
}
