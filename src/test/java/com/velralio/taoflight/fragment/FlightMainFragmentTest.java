/*
 * Robolectric tests that drive the search form in FlightsSearchActivity's fragment tagged "home"
 * the way a user would: by clicks, by results handed back from the city and date pickers, and by
 * local broadcasts. A StubServer is started for each test and its URL replaces the app's server
 * URL, so the banner, weather, settings and guide requests all go to it, and tests read back what
 * it received. start() saves and pins the default time zone and logs the user out, and stop()
 * undoes this in reverse order after destroying the activity. Each test must call open() before
 * any view helper, because home() reads the activity that open() stores.
 */
package com.velralio.taoflight.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.dp.android.elong.Utils;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.taoflight.widget.FlightBottomNavigationView;
import com.velralio.android.taoflight.R;
import com.velralio.myelong.usermanager.User;
import com.velralio.stubserver.StubServer;
import com.velralio.taoflight.activity.FlightsSearchActivity;
import com.velralio.taoflight.base.activity.PluginBaseActivity;
import com.velralio.taoflight.base.widget.HorizontalTabView;
import com.velralio.taoflight.constants.MyElongAPI;
import com.velralio.taoflight.dialog.GuideImageDialog;
import com.velralio.taoflight.dialog.GuideTextDialog;
import com.velralio.taoflight.entity.FlightListHistoryEntity;
import com.velralio.taoflight.entity.SearchedStation;
import com.velralio.taoflight.entity.response.CommonConfig;
import com.velralio.taoflight.manager.CommonConfigManager;
import com.velralio.taoflight.manager.FlightSearchManager;
import com.velralio.taoflight.utils.PreferencesUtil;
import com.velralio.utils.BDLocationManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The search form's jobs, worked through the search tab of the flight home as a user works them. */
@RunWith(RobolectricTestRunner.class)
public class FlightMainFragmentTest {
    /**
     * Component class name of the domestic flight list screen, matched by launched() against
     * started intents.
     */
    private static final String LIST = "com.velralio.android.flight.FlightListActivity";
    /**
     * New for each test in start() and stopped in stop(); tests register handlers on it and read
     * back the requests it got.
     */
    private StubServer server;
    /**
     * The default time zone from before the test, put back in stop() even when a test switches to
     * another zone.
     */
    private TimeZone zone;
    /**
     * Current activity controller, replaced by each open(); stop() dereferences it, so every test
     * must open the activity at least once.
     */
    private ActivityController<FlightsSearchActivity> controller;
    private FlightsSearchActivity activity;

    /**
     * Runs before each test: the zone is pinned to Asia/Shanghai so the form reads the clock as
     * Beijing time and shows no zone warning, and the logout makes every test start as a guest
     * unless it logs in itself.
     */
    @Before
    public void start() throws Exception {
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        server = new StubServer().start();
        Utils.setServerURL(server.url());
        User.getInstance().logout();
    }

    /**
     * The activity is torn down first, then the CommonConfigManager singleton gets an empty config
     * so settings fetched in this test do not leak into the next, and only then is the server
     * stopped.
     */
    @After
    public void stop() {
        controller.pause().stop().destroy();
        CommonConfigManager.getInstance(activity).setServerConfig(new CommonConfig());
        server.stop();
        TimeZone.setDefault(zone);
    }

    /**
     * Destroys any earlier activity first, so only one instance keeps broadcast receivers and
     * fragments alive, then setup() runs create, start and resume. The one-second idle lets work
     * posted to the main looper during startup run before assertions.
     */
    private void open(Intent intent) {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        controller = Robolectric.buildActivity(FlightsSearchActivity.class, intent).setup();
        activity = controller.get();
        idle(1);
    }

    /**
     * Advances the paused main looper's clock by the given seconds and runs every task due within
     * that span, including delayed posts.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Looks the fragment up by its tag in the current activity, so it is only valid after open().
     */
    private Fragment home() {
        return activity.getSupportFragmentManager().findFragmentByTag("home");
    }

    /**
     * Searches only the home fragment's view tree, so ids that live in the activity or in other
     * fragments are not found here.
     */
    private View view(int id) {
        return home().getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * The idle after the click lets handlers that the fragment posts to the main looper finish
     * before the caller asserts.
     */
    private void click(int id) {
        view(id).performClick();
        idle(1);
    }

    /**
     * Today at 00:00:00.000 in the default zone, moved by offset days; add() on DAY_OF_MONTH
     * carries into the month and year, so offset 3 on January 30 gives February 2.
     */
    private static Calendar calendar(int offset) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, offset);
        return c;
    }

    /**
     * Epoch milliseconds of that midnight, the form in which stored preference dates and date
     * picker parameters are compared.
     */
    private static long midnight(int offset) {
        return calendar(offset).getTimeInMillis();
    }

    /**
     * The date as the form shows it, with a 1-based month and no zero padding: offset 3 on January
     * 30 gives "2月2日".
     */
    private static String day(int offset) {
        Calendar c = calendar(offset);
        return String.format(Locale.getDefault(), "%d月%d日", c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Date in yyyy-MM-dd with Locale.US, so digits are always ASCII; this is the form of the
     * leave_date extra and of dates inside the request payloads.
     */
    private static String date(int offset) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar(offset).getTime());
    }

    /**
     * Builds a history entry to seed FlightSearchManager; both type fields get 2, the value the
     * domestic cities in city() carry, and searchType 3 is what the tests expect a round-trip
     * search to store and what switches the form to the round tab when reused.
     */
    private static SearchedStation route(String from, String fromName, String to, String toName, int searchType) {
        SearchedStation s = new SearchedStation();
        s.setStartStationCode(from);
        s.setStartStation(fromName);
        s.setArrivedStationCode(to);
        s.setArrivedStation(toName);
        s.setFlight_Demostic_Global_Type_dep(2);
        s.setFlight_Demostic_Global_Type_arr(2);
        s.setSearchType(searchType);
        return s;
    }

    /** What the city picker sends back. */
    private static Intent city(String name, String code, int domesticGlobal) {
        // The extras the form reads from the city picker's result; airportCode is empty unless a
        // test overrides it with another putExtra, which replaces the earlier value.
        return new Intent().putExtra("city_name", name).putExtra("short_name", name).putExtra("city_three_letter", code)
                .putExtra("airportCode", "").putExtra("city_demostic_global", domesticGlobal);
    }

    /** The next started activity of that class or action, skipping others (the permission requests). */
    private Intent launched(String name) {
        // Each getNextStartedActivity() call removes an intent from the shadow's queue, so this
        // drains every intent up to and including the match, and a later call cannot see them.
        // Because && binds tighter than ||, the null check on the component guards only the
        // class-name test. Returns null once the queue is empty.
        for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null; i = shadowOf(activity).getNextStartedActivity()) {
            if (name.equals(i.getAction()) || i.getComponent() != null && name.equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    /**
     * First child of the history strip; the tests expect one chip per stored route plus a last
     * chip that clears the history, so one stored search gives 2 children and two give 3.
     */
    private ViewGroup historyRow() {
        return (ViewGroup) ((HorizontalTabView) view(R.id.history_stations_tabview)).getChildAt(0);
    }

    /**
     * Joins the API's base URL and name and keeps only the path, which is the key the stub server
     * files received requests under.
     */
    private static String path(MyElongAPI api) {
        return URI.create(api.getUrl() + api.getName()).getPath();
    }

    /** The plug-in screen the form started for a result; its picked values come back as that screen sends them. */
    private ShadowActivity.IntentForResult started() {
        // Removes the next for-result start from the queue, so each picker opening must be read
        // exactly once.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /**
     * Hands RESULT_OK and the data back through the activity, which passes it on to the fragment
     * that started the request; the idle lets the form redraw before assertions.
     */
    private void answer(ShadowActivity.IntentForResult request, Intent data) {
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);
        idle(1);
    }

    @Test
    public void routeAndDateFromTheLaunchingIntent() {
        open(new Intent().putExtra("startStation", "广州").putExtra("startStationCode", "CAN")
                .putExtra("arrivedStation", "成都").putExtra("arrivedStationCode", "CTU").putExtra("leaveDate", date(10)));
        assertEquals("广州", text(R.id.flightssearch_leavecity));
        assertEquals("成都", text(R.id.flightssearch_arrivecity));
        assertEquals(day(10), text(R.id.flightsearch_leave_date));
        click(R.id.rb_search_tab_round);
        assertEquals(day(13), text(R.id.flightsearch_arrive_date));
    }

    @Test
    public void routeFromHistoryOrTheLocatedCityAndDatesRememberedOnStop() {
        // no history, location permission held: the located city is the departure (上海 goes to 北京)
        System.setProperty("app.location.latitude", "31.23");
        System.setProperty("app.location.longitude", "121.47");
        System.setProperty("app.location.city", "上海市");
        // A stored departure two days in the past, which the form replaces with its default three
        // days ahead.
        PreferencesUtil.setLongByName(RuntimeEnvironment.getApplication(), "flightssearch_leaveDate", midnight(-2));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PluginBaseActivity.LOCATION_PEM_PARAMS);
        try {
            open(new Intent());
        } finally {
            System.clearProperty("app.location.latitude");
            System.clearProperty("app.location.longitude");
            System.clearProperty("app.location.city");
            BDLocationManager.getInstance().mCityName = null;
        }
        assertEquals("上海", text(R.id.flightssearch_leavecity));
        assertEquals("北京", text(R.id.flightssearch_arrivecity));
        // a stored past date is reset
        assertEquals(day(3), text(R.id.flightsearch_leave_date));
        // Destroying the activity runs its stop path, which writes both dates; controller is set
        // to null so the next open() does not destroy it again.
        controller.pause().stop().destroy();
        controller = null;
        // Departure at day 3 and return 3 days later at day 6, the same defaults the round tab
        // shows.
        assertEquals(midnight(3), PreferencesUtil.getLongByName(activity, "flightssearch_leaveDate", 0));
        assertEquals(midnight(6), PreferencesUtil.getLongByName(activity, "flightssearch_arrivalDate", 0));

        // with history the stored route stays, and stored dates from today on come back
        FlightSearchManager.getInstance(activity).saveHistorySearchedStation(route("CAN", "广州", "CTU", "成都", 2));
        FlightSearchManager.getInstance(activity).saveLatestHistorySearchedStation(route("CAN", "广州", "CTU", "成都", 2));
        PreferencesUtil.setLongByName(activity, "flightssearch_leaveDate", midnight(20));
        PreferencesUtil.setLongByName(activity, "flightssearch_arrivalDate", midnight(25));
        open(new Intent());
        assertEquals("广州", text(R.id.flightssearch_leavecity));
        assertEquals(day(20), text(R.id.flightsearch_leave_date));
        assertEquals(View.VISIBLE, view(R.id.history_stations_tabview).getVisibility());
    }

    @Test
    public void aClockOutsideBeijingTimeIsWarnedAboutWithTheDateSettingsAtHand() {
        // A zone other than Beijing time makes the form show a warning dialog; stop() still
        // restores the saved zone, not Shanghai.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        open(new Intent());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.time_zone_worning), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(1);
        // The positive button is expected to open the system date settings, matched by the
        // intent's action.
        assertTrue(launched(Settings.ACTION_DATE_SETTINGS) != null);
    }

    @Test
    public void tripTabsLayOutTheFormAndTheReturnLegCanBeDropped() {
        open(new Intent());
        // The single tab hides the return date and the cabin picker and shows the child and infant
        // options.
        assertEquals(View.GONE, view(R.id.flightssearch_arrivedate_trigger).getVisibility());
        assertEquals(View.GONE, view(R.id.ll_space_select_wrapper).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.rl_child_baby_select).getVisibility());
        click(R.id.rb_search_tab_round);
        assertEquals(View.VISIBLE, view(R.id.flightssearch_arrivedate_trigger).getVisibility());
        assertEquals(day(6), text(R.id.flightsearch_arrive_date));
        // The interval counts both end days: departure day 3 and return day 6 give 6 - 3 + 1 = 4,
        // shown as "4天".
        assertEquals("4天", text(R.id.tv_interval_days));
        click(R.id.rb_search_tab_global);
        // The global tab puts 香港 as the arrival and clears the return date, so the trip starts
        // one-way.
        assertEquals("香港", text(R.id.flightssearch_arrivecity));
        assertEquals(View.VISIBLE, view(R.id.ll_space_select_wrapper).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.select_peopple_num).getVisibility());
        assertEquals(View.GONE, view(R.id.rl_child_baby_select).getVisibility());
        assertEquals("", text(R.id.flightsearch_arrive_date));
        // a return date picked on the global tab makes it a round trip; the close icon drops the return leg
        click(R.id.flightssearch_arrivedate_trigger);
        ShadowActivity.IntentForResult picker = started();
        // The support library packs a fragment's index into the upper 16 bits of the request code,
        // so the mask keeps the fragment's own code; 3003 is the return-date request.
        assertEquals(3003, picker.requestCode & 0xffff);
        answer(picker, new Intent().putExtra("pickedDate", calendar(8)));
        assertEquals(day(8), text(R.id.flightsearch_arrive_date));
        assertEquals(View.VISIBLE, view(R.id.iv_global_round_close).getVisibility());
        click(R.id.iv_global_round_close);
        assertEquals("", text(R.id.flightsearch_arrive_date));
        assertEquals(View.GONE, view(R.id.iv_global_round_close).getVisibility());
        click(R.id.rb_search_tab_single);
        // Going back to the single tab restores the domestic arrival 上海 and hides the return date
        // again.
        assertEquals("上海", text(R.id.flightssearch_arrivecity));
        assertEquals(View.GONE, view(R.id.flightssearch_arrivedate_trigger).getVisibility());
    }

    @Test
    public void citiesComeFromTheCityPickerAndSwap() {
        open(new Intent());
        click(R.id.flightssearch_leavecity_trigger);
        ShadowActivity.IntentForResult picker = started();
        assertEquals("com.velralio.android.flight.FlightCitySelectActivity", picker.intent.getComponent().getClassName());
        // The departure picker uses request code 0 and leave_arrive_type 0; it gets the current
        // departure code and the arrival's name so it knows both ends.
        assertEquals(0, picker.requestCode & 0xffff);
        assertEquals(0, picker.intent.getIntExtra("leave_arrive_type", -1));
        assertEquals(R.string.leave_city, picker.intent.getIntExtra("title", 0));
        assertEquals("BJS", picker.intent.getStringExtra("threeletter_leave"));
        assertEquals("上海", picker.intent.getStringExtra("short_name_arrive"));
        answer(picker, city("广州", "CAN", 2));
        assertEquals("广州", text(R.id.flightssearch_leavecity));

        click(R.id.flightssearch_arrivecity_trigger);
        picker = started();
        // The arrival picker gets leave_arrive_type 1 and its own title.
        assertEquals(1, picker.intent.getIntExtra("leave_arrive_type", -1));
        assertEquals(R.string.arrive_city, picker.intent.getIntExtra("title", 0));
        answer(picker, city("东京", "TYO", 3));
        // Picking 东京 with type 3 moves the form to the global tab while keeping the departure.
        assertTrue(((RadioButton) view(R.id.rb_search_tab_global)).isChecked());
        assertEquals("广州", text(R.id.flightssearch_leavecity));
        assertEquals("东京", text(R.id.flightssearch_arrivecity));

        // The swap exchanges both cities and writes the swapped route into slot 1 of the
        // latest-route store, where the test expects the global route.
        click(R.id.filght_search_city_switch);
        assertEquals("东京", text(R.id.flightssearch_leavecity));
        assertEquals("广州", text(R.id.flightssearch_arrivecity));
        SearchedStation stored = FlightSearchManager.getInstance(activity).getLatestHistorySearchedStation(1);
        assertEquals("TYO-CAN", stored.getStartStationCode() + "-" + stored.getArrivedStationCode());
    }

    @Test
    public void datesComeFromTheDatePicker() {
        open(new Intent());
        click(R.id.flightssearch_leavedate_trigger);
        ShadowActivity.IntentForResult picker = started();
        assertEquals("com.velralio.android.flight.FlightDatePickerActivity", picker.intent.getComponent().getClassName());
        // 3001 is the one-way departure request; its JSON parameters carry the title, the current
        // date, a 360-day range and both city codes.
        assertEquals(3001, picker.requestCode & 0xffff);
        JSONObject param = JSON.parseObject(picker.intent.getStringExtra("FlightDatepickerParam"));
        assertEquals("出发日期", param.getString("title"));
        assertEquals(midnight(3), param.getLongValue("selectedDay"));
        assertEquals(360, param.getIntValue("dateRange"));
        assertEquals("BJS-SHA", param.getString("departCity") + "-" + param.getString("arriveCity"));
        assertFalse(param.getBooleanValue("isRoundWay"));
        answer(picker, new Intent().putExtra("pickedDate", calendar(20)));
        assertEquals(day(20), text(R.id.flightsearch_leave_date));

        click(R.id.rb_search_tab_round);
        click(R.id.flightssearch_leavedate_trigger);
        picker = started();
        // On the round tab the departure request becomes 3002 and the picker returns both dates,
        // pickedDate for the departure and backDate for the return.
        assertEquals(3002, picker.requestCode & 0xffff);
        assertTrue(JSON.parseObject(picker.intent.getStringExtra("FlightDatepickerParam")).getBooleanValue("isRoundWay"));
        answer(picker, new Intent().putExtra("pickedDate", calendar(30)).putExtra("backDate", calendar(33)));
        assertEquals(day(30), text(R.id.flightsearch_leave_date));
        assertEquals(day(33), text(R.id.flightsearch_arrive_date));
        // Departure day 30 and return day 33 give 33 - 30 + 1 = 4 days.
        assertEquals("4天", text(R.id.tv_interval_days));

        click(R.id.flightssearch_arrivedate_trigger);
        picker = started();
        assertEquals(3003, picker.requestCode & 0xffff);
        param = JSON.parseObject(picker.intent.getStringExtra("FlightDatepickerParam"));
        assertTrue(param.getBooleanValue("flightReturn"));
        assertEquals(midnight(30), param.getLongValue("startDate"));
        // The return picker starts from the departure; the test accepts a range of 330 or 331,
        // that is 360 less the 30 days to the departure, with or without one day.
        assertTrue(param.getIntValue("dateRange") == 330 || param.getIntValue("dateRange") == 331);
        answer(picker, new Intent().putExtra("pickedDate", calendar(35)));
        assertEquals(day(35), text(R.id.flightsearch_arrive_date));
        // Moving the return to day 35 gives 35 - 30 + 1 = 6 days.
        assertEquals("6天", text(R.id.tv_interval_days));
    }

    @Test
    public void cabinAndPassengersGoIntoTheGlobalSearch() {
        open(new Intent());
        click(R.id.rb_search_tab_global);
        click(R.id.space_select_wrapper);
        // The cabin choices are a list dialog whose ListView is the first child of the content
        // frame; position 1 is expected to be 公务舱, sent as class code "C" and classType "1".
        ListView cabins = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        cabins.performItemClick(null, 1, 1);
        assertEquals("公务舱", text(R.id.space_select_text));
        click(R.id.select_peopple_num);
        Dialog people = ShadowDialog.getLatestDialog();
        // Each add button raises its count by one, from 1 adult and 0 children to 2 and 1, and the
        // confirm button writes the counts back to the form.
        people.findViewById(R.id.people_adult_add).performClick();
        people.findViewById(R.id.people_child_add).performClick();
        people.findViewById(R.id.people_confirm).performClick();
        assertEquals("2", text(R.id.flight_adult_num));
        assertEquals("1", text(R.id.flight_children_num));

        click(R.id.flightsearch_submit);
        Intent list = launched("com.velralio.android.flight.GlobalFlightListActivity");
        assertEquals("1", list.getStringExtra("classType"));
        assertFalse(list.getBooleanExtra("isRound", true));
        JSONObject order = JSON.parseObject(list.getStringExtra("flightGlobalOrderInfo"));
        assertEquals("C", order.getString("classTypes"));
        assertEquals("BJS-HKG", order.getString("departCityCode") + "-" + order.getString("arriveCityCode"));
        assertEquals(date(3), order.getString("departDate"));
        // The travellers are joined in array order, so the expected string also fixes that adults
        // come before children.
        StringBuilder travellers = new StringBuilder();
        for (Object o : order.getJSONArray("travelersInfo")) {
            JSONObject t = (JSONObject) o;
            travellers.append(t.getString("TravelerCategoryCode")).append(t.getIntValue("TravelerCount")).append(t.getString("TravelerEligibilityCode"));
        }
        assertEquals("Adult2ADTChild1CHD", travellers.toString());
    }

    @Test
    public void childAndInfantOptionsShowTheirExplanationAndGoIntoTheSearch() throws Exception {
        open(new Intent());
        ((CheckBox) view(R.id.cb_child)).setChecked(true);
        assertEquals(View.VISIBLE, view(R.id.tv_child_baby_tip).getVisibility());
        // Waits until the settings have brought the tip text, so the popup opened by the click has
        // content to show.
        StubServer.await(() -> CommonConfigManager.getInstance(activity).getCommonConfig().babyInfantTicketTipContent != null);
        click(R.id.tv_child_baby_tip);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ((CheckBox) view(R.id.cb_baby)).setChecked(true);
        click(R.id.flightsearch_submit);
        Intent list = launched(LIST);
        // With both boxes checked the request sends isBaby "3", and the same value is saved in the
        // flight_common_config preference.
        assertEquals("3", JSON.parseObject(list.getStringExtra("getflightlist4ctripreqparams")).getString("isBaby"));
        assertEquals("3", JSON.parseObject(PreferencesUtil.getStringByName(activity, "flight_common_config", null)).getString("isBaby"));
        ((CheckBox) view(R.id.cb_child)).setChecked(false);
        ((CheckBox) view(R.id.cb_baby)).setChecked(false);
        assertEquals(View.GONE, view(R.id.tv_child_baby_tip).getVisibility());
    }

    @Test
    public void searchRefusesOneCityAndOpensTheFlightListWithItsPayloads() {
        open(new Intent());
        click(R.id.flightssearch_arrivecity_trigger);
        // Choosing 北京, the same city as the departure, makes the search show the difference
        // warning toast and start nothing.
        answer(started(), city("北京", "BJS", 2));
        click(R.id.flightsearch_submit);
        assertEquals(activity.getString(R.string.diff_warning, activity.getString(R.string.leave_citylabel),
                activity.getString(R.string.arrive_citylabel)), ShadowToast.getTextOfLatestToast());
        assertNull(launched(LIST));

        click(R.id.flightssearch_arrivecity_trigger);
        answer(started(), city("上海", "SHA", 2));
        click(R.id.rb_search_tab_round);
        click(R.id.flightsearch_submit);
        Intent list = launched(LIST);
        // A round trip sends isRound and the economy class "Y"; in the request searchType is 1 and
        // the return date is day 6.
        assertTrue(list.getBooleanExtra("isRound", false));
        assertEquals("Y", list.getStringExtra("classType"));
        assertEquals(date(3), list.getStringExtra("leave_date"));
        JSONObject req = JSON.parseObject(list.getStringExtra("getflightlist4ctripreqparams"));
        assertEquals("BJS-SHA " + date(3) + " " + date(6) + " 1 Y", req.getString("departCode") + "-" + req.getString("arriveCityCode")
                + " " + req.getString("departDate") + " " + req.getString("returnDate") + " " + req.getIntValue("searchType") + " " + req.getString("classTypes"));
        JSONObject order = JSON.parseObject(list.getStringExtra("flightPlaceOrderInfo"));
        assertEquals("北京-上海", order.getString("s_departCity") + "-" + order.getString("s_arriveCity"));
        // The list screen gets its own date picker settings, with a 180-day range for the
        // departure against 360 on the form.
        assertEquals(180, JSON.parseObject(list.getStringExtra("departFlightDatePickerParam")).getIntValue("dateRange"));
        assertTrue(JSON.parseObject(list.getStringExtra("arriveFlightDatePickerParam")).getBooleanValue("flightReturn"));
        assertEquals(midnight(3), ((Calendar) list.getSerializableExtra("departDate")).getTimeInMillis());

        SearchedStation first = FlightSearchManager.getInstance(activity).getHistorySearchedStation().get(0);
        // The search is saved at the top of history with searchType 3 and the strip now shows it
        // plus the clearing chip.
        assertEquals("BJS-SHA3", first.getStartStationCode() + "-" + first.getArrivedStationCode() + first.getSearchType());
        assertEquals(View.VISIBLE, view(R.id.history_stations_tabview).getVisibility());
        assertEquals(2, historyRow().getChildCount());
    }

    @Test
    public void aPastSearchIsReusedFromTheHistoryStripWhichCanBeCleared() {
        FlightSearchManager.getInstance(RuntimeEnvironment.getApplication()).saveHistorySearchedStation(route("CAN", "广州", "CTU", "成都", 3));
        FlightSearchManager.getInstance(RuntimeEnvironment.getApplication()).saveHistorySearchedStation(route("BJS", "北京", "SZX", "深圳", 2));
        open(new Intent());
        ViewGroup row = historyRow();
        // Two seeded routes give 3 chips; the test expects chip 1 to be the 广州-成都 route saved with
        // searchType 3 and chip 2 to be the clearing chip.
        assertEquals(3, row.getChildCount());
        row.getChildAt(1).performClick();
        idle(1);
        assertEquals("广州", text(R.id.flightssearch_leavecity));
        assertEquals("成都", text(R.id.flightssearch_arrivecity));
        // Reusing a searchType 3 entry selects the round tab along with its cities.
        assertTrue(((RadioButton) view(R.id.rb_search_tab_round)).isChecked());
        row.getChildAt(2).performClick();
        idle(1);
        // The clearing chip hides the strip and empties the stored history.
        assertEquals(View.GONE, view(R.id.history_stations_tabview).getVisibility());
        assertTrue(FlightSearchManager.getInstance(activity).getHistorySearchedStation().isEmpty());
    }

    @Test
    public void aGuestSeesGuestBannersTipsDisclaimerAndTheDepartureWeather() throws Exception {
        open(new Intent());
        // The banner, tips, disclaimer and weather row fill in from separate responses, so the
        // test waits until all four are visible.
        StubServer.await(() -> view(R.id.ads_view).getVisibility() == View.VISIBLE && view(R.id.ll_search_tips).getVisibility() == View.VISIBLE
                && view(R.id.disclaimer_intro).getVisibility() == View.VISIBLE && view(R.id.rl_citys_forecast).getVisibility() == View.VISIBLE);
        assertEquals("晴", text(R.id.tv_leave_city_forecast));
        // Waits until the stub has logged a request for the new-user image before checking the
        // rest.
        StubServer.await(() -> !server.received("/flightform/img/new-user.png").isEmpty());
        assertEquals("航班信息以航空公司公布为准", text(R.id.disclaimer_intro));
        StubServer.await(() -> server.received(path(MyElongAPI.checkNewUser)).size() == 2); // at the start and with the settings
        // A guest gets no function guide and never asks for red packets.
        assertNull(CommonConfigManager.getInstance(activity).getCommonConfig().functionGuide);
        assertTrue(server.received(path(MyElongAPI.getFlightRedPacketList)).isEmpty());
        // Without a login the banner request identifies the device by its device ID.
        assertEquals(com.velralio.taoflight.utils.Utils.getDeviceID(activity), server.received(path(MyElongAPI.GET_BANNER)).get(0).json().getString("uid"));
        assertEquals(View.GONE, view(R.id.welcome_tips).getVisibility());
        view(R.id.ll_search_tips).performClick();
        Intent page = launched("com.velralio.activity.others.WebViewActivity");
        // The tips row opens a web page under the server's URL, titled with the row's own text.
        assertEquals(server.url() + "flightform/page/travel-tips", page.getStringExtra("url"));
        assertEquals(text(R.id.tv_flight_tips), page.getStringExtra("title"));
    }

    @Test
    public void theWeatherRowFollowsTheDepartureAndHidesAbroad() throws Exception {
        open(new Intent());
        // The default departure is expected to show 晴.
        StubServer.await(() -> "晴".equals(text(R.id.tv_leave_city_forecast)));
        click(R.id.filght_search_city_switch);
        // After the swap the departure is 上海, whose weather is expected to be 小雨.
        StubServer.await(() -> "小雨".equals(text(R.id.tv_leave_city_forecast)));
        click(R.id.rb_search_tab_global);
        // Abroad the weather row is hidden altogether.
        StubServer.await(() -> view(R.id.rl_citys_forecast).getVisibility() == View.GONE);
        click(R.id.rb_search_tab_single);
        click(R.id.flightssearch_leavecity_trigger);
        answer(started(), city("杭州", "HGH", 2)); // no weather for it
        // For a city the stub has no weather for, the forecast text is not shown.
        StubServer.await(() -> !view(R.id.tv_leave_city_forecast).isShown());
    }

    @Test
    public void aMemberSeesRedPacketsAndTheNewUserFlagAndAFailedWeatherRowStaysHidden() throws Exception {
        // The handler throws, so every forecast request fails; the test then checks that the
        // weather row stays hidden.
        server.on(path(MyElongAPI.GET_FORECAST_LIST_URL), r -> {
            throw new IllegalStateException("down");
        });
        User.getInstance().login(259238229L, "token-180002", 1, null, null);
        open(new Intent());
        // Waits for both the welcome tip and the failed forecast request; the extra idle lets the
        // form handle the failure before the checks.
        StubServer.await(() -> view(R.id.welcome_tips).getVisibility() == View.VISIBLE
                && !server.received(path(MyElongAPI.GET_FORECAST_LIST_URL)).isEmpty());
        idle(1);
        // A member with one red packet sees the count and its highest value in the welcome tip.
        assertEquals("您有1个机票红包，最高可抵30元!", text(R.id.welcome_tips));
        assertEquals(1, CommonConfigManager.getInstance(activity).getCommonConfig().userStatus);
        // With a login the banner request carries the member id instead of the device ID.
        assertEquals("259238229", server.received(path(MyElongAPI.GET_BANNER)).get(0).json().getString("uid"));
        assertEquals(View.GONE, view(R.id.rl_citys_forecast).getVisibility());
        click(R.id.welcome_tips);
        Intent coupons = launched("com.velralio.android.flight.FlightCouponListActivity");
        // Tapping the tip opens the coupon list with the red packets passed as a serializable
        // list.
        assertEquals(1, ((ArrayList<?>) coupons.getSerializableExtra("redPackets")).size());
    }

    @Test
    public void featureGuidesAreShownOnceEach() throws Exception {
        User.getInstance().login(599267414L, "token-180001", 1, null, null);
        open(new Intent());
        // The first visit as a member is expected to show the text guide.
        StubServer.await(() -> ShadowDialog.getLatestDialog() instanceof GuideTextDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        open(new Intent());
        // Two checkNewUser requests per open, so 4 means the second visit's settings have arrived;
        // the latest dialog still being the first one shows the guide was not shown again.
        StubServer.await(() -> server.received(path(MyElongAPI.checkNewUser)).size() == 4); // the settings have come twice
        assertTrue(ShadowDialog.getLatestDialog() == dialog);

        // A guide with a new key and type 1 points at an image, and the form then shows it as an
        // image guide.
        server.on(path(MyElongAPI.getTcGlobalRes), r -> StubServer.ok().fluentPut("functionGuide", new JSONObject().fluentPut("key", "guide_new_user")
                .fluentPut("type", 1).fluentPut("iconUrl", server.url() + "flightform/img/new-user.png")));
        open(new Intent());
        StubServer.await(() -> ShadowDialog.getLatestDialog() instanceof GuideImageDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anImageGuideArrivingAfterThePageIsGoneShowsNothing() throws Exception {
        final String late = "/flightform/img/late.png";
        final CountDownLatch held = new CountDownLatch(1);
        // The latch holds the image response for up to ten seconds; once released the handler
        // returns the image bytes, and on timeout it returns null.
        server.on(late, r -> held.await(10, TimeUnit.SECONDS) ? server.bytes("flightform/img/new-user.png") : null);
        server.on(path(MyElongAPI.getTcGlobalRes), r -> StubServer.ok().fluentPut("functionGuide", new JSONObject().fluentPut("key", "guide_late")
                .fluentPut("type", 1).fluentPut("iconUrl", server.url() + late.substring(1))));
        open(new Intent());
        // The first page has asked for the image, whose answer is now held back by the latch.
        StubServer.await(() -> !server.received(late).isEmpty());
        Dialog shown = ShadowDialog.getLatestDialog();
        open(new Intent()); // the user has left the page; the guide is not asked for again
        final boolean[] loaded = {false}; // this second load of the image ends after the left page's own callback
        // The listener sets the flag on completion or on cancellation, so the wait below ends
        // either way.
        ImageLoader.getInstance().loadImage(server.url() + late.substring(1), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                loaded[0] = true;
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                loaded[0] = true;
            }
        });
        // Releasing the latch lets both held image responses complete.
        held.countDown();
        StubServer.await(() -> loaded[0]);
        // No dialog has been shown since the first page was left, so its late image callback
        // showed nothing.
        assertTrue(ShadowDialog.getLatestDialog() == shown);
    }

    @Test
    public void logoutBroadcastRevokesTheTicketLogsOutClearsCookiesAndGoesHome() throws Exception {
        User.getInstance().login(599267414L, "token-180001", 1, null, null);
        // A stored phone number that the logout is expected to blank out.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("login.reset.pwd.phone", "13800000000").commit();
        // A web page screen is set up before the cookie is set; the test later checks that the
        // cookie is gone.
        Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("url", server.url() + "flightform/page/travel-tips")).setup();
        CookieManager.getInstance().setCookie(server.url(), "SessionToken=token-180001");
        open(new Intent());
        FlightBottomNavigationView bar = (FlightBottomNavigationView) activity.findViewById(R.id.flight_search_bottom_button);
        // The bottom bar fills in its three items asynchronously, so the test waits before
        // switching items.
        StubServer.await(() -> bar.getChildCount() == 3);
        // Switching to the orders item hides the home fragment; the logout must bring it back.
        bar.setCurrentItem(2); // the orders
        idle(1);
        assertTrue(home().isHidden());
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.tao.flight.broadcast.action.logout"));
        // The logout broadcast makes the form revoke the ticket on the server, with ticketType -1
        // in the body.
        StubServer.await(() -> !server.received("/myelong/logoutTicket").isEmpty());
        JSONObject sent = server.received("/myelong/logoutTicket").get(0).json();
        assertEquals(-1, sent.getIntValue("ticketType"));
        assertFalse(User.getInstance().isLogin());
        // After the logout the user is logged out, the stored phone is the empty string, the
        // server's cookie is cleared, and home is shown again.
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(activity).getString("login.reset.pwd.phone", null));
        assertNull(CookieManager.getInstance().getCookie(server.url()));
        assertFalse(home().isHidden());
    }

    @Test
    public void theFlightListsHistoryBroadcastSetsTheRoute() {
        open(new Intent());
        click(R.id.rb_search_tab_global);
        click(R.id.flightssearch_leavecity_trigger);
        // A global departure with an airport code, set up so the test can check that the broadcast
        // route drops it.
        answer(started(), city("东京", "TYO", 3).putExtra("airportCode", "NRT"));
        FlightListHistoryEntity entity = new FlightListHistoryEntity();
        entity.startStationName = "杭州";
        entity.startStationThreeLatter = "HGH";
        entity.arriveStationName = "西安";
        entity.arriveStationThreeLatter = "SIA";
        entity.isRound = true;
        // The list screen's history broadcast carries a serializable entity that replaces both
        // cities and the trip type.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("flightListHistory").putExtra("historyEntity", entity));
        idle(1);
        assertEquals("杭州", text(R.id.flightssearch_leavecity));
        assertEquals("西安", text(R.id.flightssearch_arrivecity));
        assertTrue(((RadioButton) view(R.id.rb_search_tab_round)).isChecked());
        // The broadcast route is stored in slot 0 of the latest-route store.
        assertEquals("HGH", FlightSearchManager.getInstance(activity).getLatestHistorySearchedStation(0).getStartStationCode());
        click(R.id.flightsearch_submit);
        // The search started after the broadcast carries no departure airport code, so the earlier
        // NRT does not carry over.
        assertNull(launched(LIST).getStringExtra("depAirportCode"));
    }
}
