/*
 * Robolectric tests for the WeChat entry screens. answered() builds the launch intent the way the
 * OpenSDK's MMessageActV2 sends it, so WXEntryActivity parses a real auth response. The auth test
 * points the app at a StubServer and checks that a code stores the ids once, while a second use of
 * the same code is cancelled. The pay test calls onResp directly and listens on the local
 * broadcast manager.
 */
package com.velralio.android.taoflight.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import com.dp.android.elong.Utils;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.velralio.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** WeChat's answers as the OpenSDK hands them to the entry screens. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /** The entry screen as WeChat starts it with an answer (an intent the OpenSDK can read). */
    private static WXEntryActivity answered(BaseResp resp) {
        Context app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        // The content string and the wx_token_key entry travel with the response that toBundle
        // serialises, so the receiving screen can parse it back into a BaseResp.
        args.content = "weixin://sendresp";
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.send(app, args);
        // send starts the target activity through the application context. Robolectric records
        // that start instead of running it, so the recorded intent is taken back and the activity
        // is built from it by hand.
        Intent fromWeChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(WXEntryActivity.class, fromWeChat).setup().get();
    }

    @Test
    public void entryWithAnIntentItCannotReadCloses() {
        // Built with no intent extras, the screen has no response to parse and has to finish
        // during setup.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
    }

    @Test
    public void authorisationCodeIsExchangedOnceForTheIds() throws Exception {
        StubServer server = new StubServer().start();
        try {
            Utils.setServerURL(server.url());
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = BaseResp.ErrCode.ERR_OK;
            resp.code = "code-1";
            final WXEntryActivity first = answered(resp);
            // The screen finishes only after the exchange with the stub is done, so the test waits
            // on isFinishing before it reads the result code and the stored values.
            StubServer.await(first::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(first).getResultCode());
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(first);
            assertTrue(sp.getString("weixin_openid", "").startsWith("openid"));
            assertTrue(sp.getString("weixin_unionid", "").startsWith("unionid"));
            assertTrue(WXSharedPreferencesTools.getInstance().getRefreshToken(first).startsWith("wx-refresh-"));

            // Sending the same code a second time ends in RESULT_CANCELED, so a code is exchanged
            // only once.
            final WXEntryActivity again = answered(resp);
            StubServer.await(again::isFinishing);
            assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
        } finally {
            server.stop();
        }
    }

    @Test
    public void payResultIsBroadcast() {
        // The pay screen is built without a response intent; the response is passed to onResp
        // directly instead.
        WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        final List<Integer> codes = new ArrayList<Integer>();
        LocalBroadcastManager.getInstance(pay).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // If the errCode extra were missing, 1 would appear in the list instead of the
                // sent code.
                codes.add(intent.getIntExtra("errCode", 1));
            }
        }, new IntentFilter(WXPayEntryActivity.ACTION_PAY_RESULT));
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        pay.onResp(resp);
        // LocalBroadcastManager delivers through a main-looper handler, so the looper is drained
        // before checking. The one-element list form also proves there was exactly one broadcast.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("[" + BaseResp.ErrCode.ERR_USER_CANCEL + "]", codes.toString());
        assertTrue(pay.isFinishing());
    }
}
