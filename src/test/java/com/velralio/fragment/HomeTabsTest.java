/*
 * Robolectric tests for TabHomeActivity's five tabs. Each tab is an ActivityHostFragment tagged
 * tab0 to tab4 that runs another activity through a LocalActivityManager and shows that activity's
 * window. Tests switch tabs by intent extra, handler message or setItem, then check which single
 * fragment is visible and which activity and extras each tab hosts. Plug-in pages are faked by
 * install(), which creates the plug-in file and registers an activity entry resolving to
 * LoginActivity; until then such a tab shows a loading view. setUp clears the ElongCloudManager
 * singleton and sets the plug-in A/B fields so every test starts from the same switches.
 */
package com.velralio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlags;
import com.android.sdksandbox.flags.Flags;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.R;
import com.velralio.activity.others.DiscoveryHotelWebViewActivity;
import com.velralio.activity.others.LoginActivity;
import com.velralio.activity.others.TabHomeActivity;
import com.velralio.cloud.ElongCloudManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The home's tabs: each hosts another page's activity in a fragment. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Robolectric's SDK 35 cannot run the SDK-sandbox check of an embedded activity's start
        FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(
                (FeatureFlags) ReflectionHelpers.getStaticField(Flags.class, "FEATURE_FLAGS"));
        // A fake copy of the flags with this flag off replaces FEATURE_FLAGS, so starting an
        // embedded activity skips the sandbox path.
        flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
        ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
        // Clearing the static instance makes each test get a fresh ElongCloudManager instead of
        // one shaped by an earlier test.
        ReflectionHelpers.setStaticField(ElongCloudManager.class, "instance", null);
        // With pluginReactNativeABTest at 1, tab 1 hosts the app's own discovery page. Tests that
        // need the plug-in branch set it to 0 before opening a home.
        AppConstants.pluginReactNativeABTest = 1;
        AppConstants.pluginRNPageABTest = 0;
    }

    @After
    public void tearDown() {
        // AppConstants fields are static and outlive the test, so the A/B field is put back to 0.
        AppConstants.pluginReactNativeABTest = 0;
    }

    private static ActivityController<TabHomeActivity> open() {
        return Robolectric.buildActivity(TabHomeActivity.class).setup();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The one tab shown, as its index. */
    private static int shown(Activity home) {
        // Scans tab0 to tab4 and fails if two fragments are visible at once. It returns -1 when
        // none is visible or none exists.
        int shown = -1;
        for (int i = 0; i < 5; i++) {
            Fragment tab = home.getFragmentManager().findFragmentByTag("tab" + i);
            if (tab != null && !tab.isHidden()) {
                assertEquals(-1, shown);
                shown = i;
            }
        }
        return shown;
    }

    private static ActivityHostFragment tab(Activity home, int index) {
        return (ActivityHostFragment) home.getFragmentManager().findFragmentByTag("tab" + index);
    }

    /** The activity a tab hosts, after checking its window is the one the tab shows. */
    private static Activity hosted(Activity home, int index) {
        // The hosted activity is the LocalActivityManager's current one.
        Activity hosted = tab(home, index).getLocalActivityManager().getCurrentActivity();
        View window = hosted.getWindow().getDecorView();
        // Walks up from the hosted decor view until it reaches the tab's root view. A null parent
        // on the way means the window is not inside that tab, which fails the assert.
        for (View v = window; v != tab(home, index).getView(); v = (View) v.getParent()) {
            assertNotNull(v.getParent());
        }
        return hosted;
    }

    /** Installs a plug-in: its file, and its activity (played by the app's login page). */
    private void install(String plugin, String activity) throws Exception {
        File apk = new File(app.getFilesDir(), "plugins/" + plugin + ".apk");
        // The non-short-circuit | runs both mkdirs and createNewFile, and the assert passes when
        // either one created something.
        assertTrue(apk.getParentFile().mkdirs() | apk.createNewFile());
        ActivityInfo info = new ActivityInfo();
        info.packageName = app.getPackageName();
        info.name = activity;
        // targetActivity makes the plug-in class name resolve to LoginActivity. Starting it
        // therefore runs a real activity, while the hosted intent keeps the plug-in component name
        // the tests check.
        info.targetActivity = LoginActivity.class.getName();
        info.applicationInfo = app.getApplicationInfo();
        shadowOf(app.getPackageManager()).addOrUpdateActivity(info);
    }

    @Test
    public void tabsSwitchByIntentMessageAndSetItemAndSurviveRecreation() {
        ActivityController<TabHomeActivity> c = open();
        assertEquals(0, shown(c.get()));
        // The extra carries the tab index; 4 selects the last tab.
        c.newIntent(new Intent().putExtra("BACK_TO_HOME_AND_CHOOSE_WHAT_KEY", 4));
        idle();
        assertEquals(4, shown(c.get()));
        // The handler's callback is the home itself, which reads the tab index from the message's
        // data bundle.
        Message msg = Message.obtain(new Handler(Looper.getMainLooper(), c.get()), TabHomeActivity.MESSAGE_SWITCH_TAB);
        msg.getData().putInt("index", 1);
        msg.sendToTarget();
        idle();
        assertEquals(1, shown(c.get()));
        // Two setItem calls before idling: only the later one, 4, has to end up shown.
        c.get().setItem(0);
        c.get().setItem(4);
        idle();
        assertEquals(4, shown(c.get()));
        // After recreation the chosen tab is restored, and the fragment manager holds just one
        // fragment, so tabs never shown are not rebuilt.
        c.recreate();
        idle();
        assertEquals(4, shown(c.get()));
        assertEquals(1, c.get().getFragmentManager().getFragments().size());
    }

    @Test
    public void discoveryAndCityTabsHostTheirPages() throws Exception {
        TabHomeActivity home = open().get();
        home.setItem(1);
        idle();
        DiscoveryHotelWebViewActivity page = (DiscoveryHotelWebViewActivity) hosted(home, 1);
        // Tab 1 hosts DiscoveryHotelWebViewActivity flagged as coming from discovery. It loads its
        // start page and is told, through isNeedHead, not to show a header.
        assertTrue(page.isComeFromDiscover);
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webview_view)).getLastLoadedUrl()
                .startsWith("http://m.hotelapp.example/perfecthotel/?if=11009&ch="));
        assertFalse(page.getIntent().getBooleanExtra("isNeedHead", true));

        // With the field at 0, a new home puts tabs 1 to 3 on plug-in pages. Before any plug-in is
        // installed, each of them shows the loading view with its close button gone.
        AppConstants.pluginReactNativeABTest = 0;
        home = open().get();
        for (int i = 1; i < 4; i++) { // plug-in screens the app does not hold: the loading view
            home.setItem(i);
            idle();
            assertEquals(View.GONE, tab(home, i).getView().findViewById(R.id.dialog_close_button).getVisibility());
        }
        install("com.velralio.android.rn", "com.velralio.android.rn.MainActivity");
        install("com.velralio.android.hotel", "com.velralio.android.hotel.HotelCitySelectActivity");
        install("com.velralio.android.globalhotel", "com.velralio.android.globalhotel.GlobalHotelNewCitySelectActivity");
        // Revisiting tabs 1 to 3 after the installs hosts the plug-in activities. The checks after
        // the loop tell them apart by component or extras.
        for (int i = 1; i < 4; i++) {
            home.setItem(i);
            idle();
        }
        Intent rn = hosted(home, 1).getIntent();
        assertEquals("com.velralio.android.rn.MainActivity", rn.getComponent().getClassName());
        assertEquals("rndiscover", rn.getStringExtra("business"));
        assertEquals(1, hosted(home, 2).getIntent().getIntExtra("getPageType", 0));
        assertTrue(hosted(home, 3).getIntent().getBooleanExtra("extra_indexfrom", false));
    }

    @Test
    public void accountAndServiceTabsWaitForTheirPluginsThenHostThem() throws Exception {
        // The stored 432_422 value picks the page for tab 4: with "0" it waits for the customer
        // plug-in, and later, with "1", it hosts the rn plug-in.
        app.getSharedPreferences("mvt_config", 0).edit().putString("432_422", "0").commit();
        TabHomeActivity home = open().get();
        home.setItem(4);
        idle();
        // Tab 0 already exists although tab 4 was chosen; its root is kept so the test can check
        // it is reused.
        ViewGroup loading = (ViewGroup) tab(home, 0).getView();
        assertEquals(View.GONE, loading.findViewById(R.id.dialog_close_button).getVisibility());
        assertEquals(View.GONE, tab(home, 4).getView().findViewById(R.id.dialog_close_button).getVisibility());

        install("com.velralio.android.myelong", "com.velralio.android.myelong.MyElongActivity");
        install("com.velralio.android.customer", "com.velralio.android.customer.CustomServiceActivity");
        home.setItem(0);
        // Advancing the main looper two seconds runs the delayed work that finds the new plug-ins.
        // The tab then hosts the page inside the same root view instead of replacing it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertSame(loading, tab(home, 0).getView());
        assertEquals("com.velralio.android.myelong.MyElongActivity",
                hosted(home, 0).getIntent().getComponent().getClassName());
        home.setItem(4);
        idle();
        assertEquals("com.velralio.android.customer.CustomServiceActivity",
                hosted(home, 4).getIntent().getComponent().getClassName());

        app.getSharedPreferences("mvt_config", 0).edit().putString("432_422", "1").commit();
        install("com.velralio.android.rn", "com.velralio.android.rn.MainActivity");
        home = open().get();
        home.setItem(4);
        idle();
        Intent rn = hosted(home, 4).getIntent();
        // Joining business, page and params checks all three extras the rn page is opened with in
        // one comparison.
        assertEquals("elongcustomer|home|{\"appType\":\"0\"}", rn.getStringExtra("business") + "|"
                + rn.getStringExtra("page") + "|" + rn.getStringExtra("params"));
    }

    @Test
    public void resultsReachTheHostedPageAndMyAccountHearsWhenHidden() {
        TabHomeActivity home = open().get();
        home.setItem(1);
        idle();
        Activity page = hosted(home, 1);
        Intent login = new Intent(page, LoginActivity.class);
        home.startActivityForResult(login, 3); // a hosted page asks through its parent
        // The result reaches the home, which must pass it on to the hosted page; the toast that
        // page shows proves delivery.
        shadowOf(home).receiveResult(login, Activity.RESULT_OK, null);
        assertEquals(home.getString(R.string.weixin_code_warning), ShadowToast.getTextOfLatestToast());

        home.setItem(0);
        idle();
        // Only FLAG_LEVEL_REMINDER broadcasts sent through the application are kept, each as
        // hide/type. The expected order is a hide then a show, both with type 1.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        List<String> levels = new ArrayList<String>();
        for (Intent i : sent) {
            if (AppConstants.FLAG_LEVEL_REMINDER.equals(i.getAction())) {
                levels.add(i.getBooleanExtra("hide", false) + "/" + i.getIntExtra("type", 0));
            }
        }
        assertEquals("[true/1, false/1]", levels.toString());
    }

    @Test
    public void theGuessLikeMessageHidesItsToastAndTellsTheHome() {
        TabHomeActivity home = open().get();
        final List<Intent> got = new ArrayList<Intent>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                got.add(intent);
            }
        }, new IntentFilter("com.velralio.android.home.GUESS_LIKE_TOAST_OVER"));
        View toast = home.findViewById(R.id.layout_toast_guess);
        // The guess-like toast layout is visible right after opening. MESSAGE_GUESS_LIKE_TOAST has
        // to hide it and send exactly one local broadcast.
        assertEquals(View.VISIBLE, toast.getVisibility());
        new Handler(Looper.getMainLooper(), home).sendEmptyMessage(TabHomeActivity.MESSAGE_GUESS_LIKE_TOAST);
        idle();
        assertEquals(View.GONE, toast.getVisibility());
        assertEquals(1, got.size());
    }
}
