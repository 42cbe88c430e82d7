/*
 * Drives the flight search home screen. The user picks departure and arrival cities, dates, cabin
 * and passengers on three radio tabs (domestic one-way, domestic round trip, international), and
 * the screen then starts the matching flight list. The route being edited lives in
 * mCurrentSearchedStation, which FlightSearchManager stores. Most edits save the route there and
 * call renderCityView, which checks the right tab; each tab change reloads the route from the
 * manager and rebuilds the form in changeLayout. Dates live in leaveDate and arrivalDate, are
 * saved in onStop and restored by compareDateWithLocal. Replies for banner, tips, weather,
 * coupons, new-user status and remote config all arrive in onTaskPost, which routes them by
 * request API.
 */
package com.velralio.taoflight.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.dp.android.elong.ActivityConfig;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.velralio.activity.others.DiscoveryHotelWebViewActivity;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.android.taoflight.R;
import com.velralio.android.widget.LevitatedSphereImageView;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.myelong.usermanager.User;
import com.velralio.taoflight.base.activity.PluginBaseActivity;
import com.velralio.taoflight.base.adapter.BaseTabAdapter;
import com.velralio.taoflight.base.fragment.BaseVolleyFragment;
import com.velralio.taoflight.base.receiver.BaseBroadcastReceiver;
import com.velralio.taoflight.base.request.BaseFlightRequest;
import com.velralio.taoflight.base.widget.HomePageAdsView;
import com.velralio.taoflight.base.widget.HorizontalTabView;
import com.velralio.taoflight.constants.MyElongAPI;
import com.velralio.taoflight.countly.EventReportTools;
import com.velralio.taoflight.dialog.GuideImageDialog;
import com.velralio.taoflight.dialog.GuideTextDialog;
import com.velralio.taoflight.dialog.PeopleSelectedDialog;
import com.velralio.taoflight.dialog.SpaceSelectDialog;
import com.velralio.taoflight.entity.CityInfo;
import com.velralio.taoflight.entity.CtripIFlightPersonNum;
import com.velralio.taoflight.entity.FlightDatePickerParam;
import com.velralio.taoflight.entity.FlightGlobalOrderInfo;
import com.velralio.taoflight.entity.FlightListHistoryEntity;
import com.velralio.taoflight.entity.FlightPlaceOrderInfo;
import com.velralio.taoflight.entity.Info;
import com.velralio.taoflight.entity.SearchedStation;
import com.velralio.taoflight.entity.global.request.TravelersInfo;
import com.velralio.taoflight.entity.request.BannerReq;
import com.velralio.taoflight.entity.request.CheckNewUserReq;
import com.velralio.taoflight.entity.request.GetFlightList4CtripReq;
import com.velralio.taoflight.entity.request.GetRedPacketReq;
import com.velralio.taoflight.entity.request.LogoutRequest;
import com.velralio.taoflight.entity.request.TipsReq;
import com.velralio.taoflight.entity.response.BannerResp;
import com.velralio.taoflight.entity.response.BottomButtonResp;
import com.velralio.taoflight.entity.response.CheckNewUserResp;
import com.velralio.taoflight.entity.response.CommonConfig;
import com.velralio.taoflight.entity.response.ForecastListResp;
import com.velralio.taoflight.entity.response.FunctionGuide;
import com.velralio.taoflight.entity.response.RedPacket;
import com.velralio.taoflight.entity.response.TipsResp;
import com.velralio.taoflight.manager.CommonConfigManager;
import com.velralio.taoflight.manager.FlightSearchManager;
import com.velralio.taoflight.manager.ForecastManager;
import com.velralio.taoflight.manager.H5Manager;
import com.velralio.taoflight.manager.RedPacketManager;
import com.velralio.taoflight.utils.CalendarUtils;
import com.velralio.taoflight.utils.DateTimeUtils;
import com.velralio.taoflight.utils.DialogUtils;
import com.velralio.taoflight.utils.FlightCityUtils;
import com.velralio.taoflight.utils.IntentUtils;
import com.velralio.taoflight.utils.PreferencesUtil;
import com.velralio.taoflight.utils.ToastUtils;
import com.velralio.taoflight.utils.Utils;
import com.velralio.taoflight.widget.FlightPromotionInfosPopupWindow;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.permissions.ElongPermissions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * 首页-机票机票tab的内容
 */

public class FlightMainFragment extends BaseVolleyFragment implements View.OnClickListener, HorizontalTabView.OnItemTabClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Request codes for startActivityForResult, all sorted by the single switch in
     * onActivityResult, so every value must stay distinct. The two public city codes are also sent
     * to the city picker as the leave_arrive_type extra, so the same number both tags the result
     * and tells the picker which end of the route is being chosen.
     */
    private static final int ACTIVITY_LOGIN = 4;
    public static final int ACTIVITY_SELECT_DEPARTCITY = 0;
    public static final int ACTIVITY_SELECT_ARRIVECITY = 1;
    private static final int REQUEST_CODE_MIXWAY_DATE = 3001;
    private static final int REQUEST_CODE_ROUNDWAY_FROM_DATE = 3002;
    private static final int REQUEST_CODE_ROUNDWAY_TO_DATE = 3003;
    /**
     * Height-to-width ratio of the search button. Example: on a 1080 px wide screen with a 60 px
     * offset dimension, the button is 1020 px wide and its height becomes (int)(1020 × 0.176) =
     * 179 px.
     */
    private static final double VIEW_SCALE = 0.176;
    private static final int ACTIVITY_LOGIN_FLIGHT_NEW = 5;

    CheckBox cb_baby, cb_child;
    RelativeLayout rl_child_baby_select;
    TextView tv_child_baby_tip;
    /**
     * Cabin code put into the international order info as classTypes. It starts at "Y", and
     * changeLayout and the cabin dialog keep it in step with the selected seat index.
     */
    private String m_seatType = "Y";

    /**
     * Passenger counts for the international tab. The field stays null until the passenger dialog
     * or an international search needs it, and initGlobalPersonNum then fills in one adult and no
     * children.
     */
    private CtripIFlightPersonNum personType;

    HomePageAdsView mAdsView;
    TextView flight_adult_num;
    TextView flight_children_num;
    LinearLayout select_peopple_num;
    HorizontalTabView history_stations_tabview;
    RadioButton rb_search_tab_global, rb_search_tab_round, rb_search_tab_single;
    RadioGroup rg_search_tab;
    ImageView search_select_cursor_img;
    TextView flightssearch_arrivecity;
    TextView flightssearch_leavecity;

    TextView flightssearch_leavecity_copy;
    TextView flightssearch_arrivecity_copy;

    LinearLayout ll_city_select_views;
    TextView tv_flightsearch_submit;

    View flightsearch_submit;
    ImageView iv_global_round_close;
    TextView welcomeTip;

    TextView space_select_text, space_select_text_copy;


    TextView flightsearch_arrive_date;
    TextView flightsearch_arrive_dayofweek;
    TextView flightsearch_leave_date;
    TextView flightsearch_leave_dayofweek;

    TextView tv_flight_tips;
    RelativeLayout flightssearch_arrivedate_trigger;
    RelativeLayout rl_space_select_wrapper;
    TextView tv_interval_days;

    ImageView iv_qiehuanchengshi_bg;

    LinearLayout ll_space_select_wrapper, ll_search_tips;
    ImageView iv_flight_tips;
    ImageView iv_flight_tips_icon;

    private Calendar arrivalDate; // 返程日期
    private Calendar leaveDate;   // 出发日期

    TextView tv_leave_city_forecast;


    private BroadcastReceiver broadcastReceiver;

    /**
     * Cabin labels for each kind of route, loaded from resources in initialData. Domestic and
     * international keep separate selected indices, so a choice made on one tab survives switching
     * to the other and back.
     */
    private String[] mSeatTypesDomestic;
    private String[] mSeatTypesGlobal;
    private int mSelectedIndexDomestic;
    private int mSelectedIndexGlobal;
    /**
     * Set true just before a history tab is applied or a radio button is checked from code.
     * setCityNameAnim reads it to slide the old names out and the new ones in. onCheckedChanged
     * clears it, and so does the end of that slide.
     */
    private boolean mIsHistoryTabClick;
    /**
     * The route being edited. The tab handlers replace it with the manager's latest entry, so an
     * edit survives a tab switch only once it has been passed to saveLatestHistorySearchedStation.
     * Almost every method reads it without a null check, so initDateAndCitys must set it before
     * the view is rendered or clicked.
     */
    private SearchedStation mCurrentSearchedStation;
    /**
     * Backing list for the history strip. When the list is not empty, its last item is a synthetic
     * entry of search type 4 whose text is the clear-all label, so n saved searches give n + 1
     * tabs.
     */
    private ArrayList<SearchedStation> historySearchedStations = new ArrayList<>();


    private LevitatedSphereImageView mLevitatedSphere;

    View right_arrow_icon;

    RelativeLayout rl_citys_forecast;

    TextView disclaimer_intro;

    /**
     * Id of the checked tab. onSaveInstanceState stores it, and after recreation the first layout
     * pass moves the cursor back under this tab and reapplies its layout.
     */
    private int selectID = R.id.rb_search_tab_single;

    /**
     * Adapter for the history strip, backed by historySearchedStations. A normal entry shows its
     * start and arrival names, preferring short names, with a one-way arrow for search type 2 and
     * a return arrow for any other type. The clear-all entry (type 4) shows only its text and
     * hides the arrival label and the arrow.
     */
    private BaseTabAdapter mAdapter = new BaseTabAdapter() {

        @Override
        public View getView(ViewGroup parentView, int pos) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.search_history_item_layout, parentView, false);
            TextView startStationView = (TextView) view.findViewById(R.id.history_start_station);
            TextView arrivedStationView = (TextView) view.findViewById(R.id.history_arrive_station);
            ImageView arrowView = (ImageView) view.findViewById(R.id.center_icon);
            SearchedStation searchedStation = (SearchedStation) getItem(pos);
            // A null item still returns the inflated row, with its labels left as they were in the
            // layout.
            if (searchedStation == null) {
                return view;
            }
            if (searchedStation.getSearchType() != 4) {
                startStationView.setText(getStartStationName(searchedStation));
                arrivedStationView.setText(getArriveStationName(searchedStation));
                arrowView.setImageResource(searchedStation.getSearchType() == 2 ? R.drawable.arrow_single : R.drawable.arrow_return);

            } else {
                startStationView.setText(searchedStation.getShowText());
                arrivedStationView.setVisibility(View.GONE);
                arrowView.setVisibility(View.GONE);

            }
            return view;
        }

        @Override
        public int getCount() {
            return historySearchedStations.size();
        }

        @Override
        public Object getItem(int position) {
            return historySearchedStations.get(position);
        }
    };

    /**
     * True means the international tab shows a one-way route. It is derived from search type 2
     * whenever a route is applied, set false when a return date is picked on that tab, and set
     * true again when the round-trip close icon is tapped. tabGlobalChecked reads it to choose the
     * layout.
     */
    private boolean mIsGlobalSingle;//国际单程或者返程
    /**
     * The two checkbox states. getIsBabySearch turns them into the domestic search flag, and
     * showHideChildBabyTip shows the tip whenever either one is ticked.
     */
    private boolean mIsSelectChild = false;//儿童
    private boolean mIsSelectBaby = false;//婴儿

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.flight_main_view, container, false);
    }

    /**
     * Ids that get this fragment as their click listener. A view missing from the layout is
     * skipped rather than failing, and an id does something only if onClick has a case for it.
     */
    private int[] OnClickArr = {
            R.id.flightssearch_leavecity_trigger, R.id.flightssearch_arrivecity_trigger, R.id.filght_search_city_switch,
            R.id.flightssearch_arrivedate_trigger, R.id.flightssearch_leavedate_trigger, R.id.space_select_wrapper
            , R.id.select_peopple_num, R.id.flightsearch_submit, R.id.welcome_tips, R.id.tv_child_baby_tip
    };

    /**
     * Coupons from the last successful red-packet reply, after RedPacketManager has filtered them.
     * The welcome tip counts them and shows the highest amount, and tapping the tip hands this
     * list to the coupon screen.
     */
    private ArrayList<RedPacket> redPackets = new ArrayList<>();

    /**
     * Setup runs in a fixed order. initialData loads the history before initContentView decides
     * whether to show the strip, and initDateAndCitys sets the route and dates before
     * renderCityView and any click handler read them. The remote requests are only started here;
     * their replies arrive later in onTaskPost.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initialData();
        initContentView(view);
        getHolidayAndNames();
        initDebug();
        initDateAndCitys();
        checkSystemTimeZone();

        getBannerAds();
        getTips();
        getDisclaimerTip();
        getRedPacketList();
        // Remote config request. Its reply replaces the server config in CommonConfigManager and
        // runs updateFunctionGuide again, so a guide that arrives with fresh config can still be
        // shown.
        requestHttp(new BaseFlightRequest(), MyElongAPI.getTcGlobalRes, StringResponse.class);

        rg_search_tab.setOnCheckedChangeListener(this);
        renderCityView();
        EventReportTools.sendPageOpenEvent("FlightPage");//打开机票首页
        EventReportTools.sendPageOpenEvent("TCFirstPage");
        int version = Utils.getVersionCode(getActivity());
        // The event name carries the app version code, so version code 120 sends Flight120.
        EventReportTools.sendPageOpenEvent(String.format(Locale.getDefault(), "Flight%d", version));

        // Receiver for the actions listed in getIntentFilter. The home-search action sends the
        // user home when the host is a PluginBaseActivity. The logout action logs the user out and
        // goes home. Any other action is read for a historyEntity extra describing a route to
        // show. onDestroy unregisters this receiver through LocalBroadcastManager.
        broadcastReceiver = new BaseBroadcastReceiver(getActivity()) {

            @Override
            public IntentFilter getIntentFilter() {
                IntentFilter filter = new IntentFilter();
                filter.addAction("flightListHistory");
                filter.addAction("com.velralio.android.home.action.onadvsbgchanged");
                filter.addAction("com.velralio.android.home.broadcast.action.homesearch");
                filter.addAction("com.velralio.android.home_search_page_changed_action");
                filter.addAction("com.tao.flight.broadcast.action.logout");
                return filter;
            }

            @Override
            public void onReceive(Context context, Intent intent) {

                // The early return happens only when the host is a PluginBaseActivity. With any
                // other host, the home-search intent falls through to the history branch below and
                // is checked for a historyEntity extra.
                if ("com.velralio.android.home.broadcast.action.homesearch".equals(intent.getAction())) {
                    Activity activity = FlightMainFragment.this.getActivity();
                    if (activity instanceof PluginBaseActivity) {
                        ((PluginBaseActivity) activity).goToHome();
                        return;
                    }
                }
                // Logout runs in this order: the server logout request is sent while the local
                // user still counts as logged in, then the saved reset-password phone and area
                // code are wiped, and then the local login state is cleared.
                if ("com.tao.flight.broadcast.action.logout".equals(intent.getAction())) {
                    requestLogoutTicket();
                    clearResetPwdInfo();
                    clearLoginState();
                    Activity activity = FlightMainFragment.this.getActivity();
                    if (activity instanceof PluginBaseActivity) {
                        ((PluginBaseActivity) activity).goToHome();
                    }
                } else {
                    // An intent without a historyEntity extra leaves the current route and the
                    // view unchanged.
                    FlightListHistoryEntity entity = intent.getParcelableExtra("historyEntity");
                    if (entity != null) {
                        mCurrentSearchedStation.setArrivedStationShortName(entity.arriveStationName);
                        mCurrentSearchedStation.setArrivedStation(entity.arriveStationName);
                        mCurrentSearchedStation.setArrivedStationCode(entity.arriveStationThreeLatter);
                        mCurrentSearchedStation.setStartStationShortName(entity.startStationName);
                        mCurrentSearchedStation.setStartStation(entity.startStationName);
                        mCurrentSearchedStation.setStartStationCode(entity.startStationThreeLatter);
                        // Entries from a broadcast are always stored as domestic (type 2,
                        // stationType 0), with no airport of the previous route; the search
                        // type comes from isRound.
                        mCurrentSearchedStation.setDepAirportCode(null);
                        mCurrentSearchedStation.setArrAirportCode(null);
                        mCurrentSearchedStation.setFlight_Demostic_Global_Type_dep(2);
                        mCurrentSearchedStation.setFlight_Demostic_Global_Type_arr(2);
                        mCurrentSearchedStation.setStationType(0);
                        mCurrentSearchedStation.setSearchType(entity.isRound ? 3 : 2);
                        // Derived here from the search type so that renderCityView, if it lands on
                        // the international tab, opens the right one-way or round-trip layout.
                        mIsGlobalSingle = mCurrentSearchedStation.getSearchType() == 2;
                        // The route must be saved before renderCityView, because checking a tab
                        // reloads mCurrentSearchedStation from the manager; without the save, the
                        // broadcast route would be replaced by the older entry.
                        FlightSearchManager.getInstance(FlightMainFragment.this.getActivity()).saveLatestHistorySearchedStation(mCurrentSearchedStation);
                        renderCityView();
                    }
                }
            }
        };
        // Restores the tab chosen before recreation. The cursor is moved later, in the layout
        // listener below, because the views have zero width until the first layout pass.
        if (savedInstanceState != null) {
            selectID = savedInstanceState.getInt("selectID", R.id.rb_search_tab_single);
        }
        // Widths of the radio group and the cursor are zero before the first layout pass. The
        // listener removes itself on its first call, so the cursor is placed once, without
        // animation, and later moves happen in onCheckedChanged.
        search_select_cursor_img.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                search_select_cursor_img.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                moveSelectBlock(selectID, true);
            }
        });

        // Both labels are styled from index 4 to the end. That range is the space and the age
        // range after the four leading characters, which keep the checkbox's normal style. The
        // range is drawn grey at 14 dip; the second AbsoluteSizeSpan argument, true, makes the
        // size device-independent.
        String childLabel = "携带儿童 2-12岁";
        String babyLabel = "携带婴儿 14天-2岁";
        SpannableStringBuilder childText = new SpannableStringBuilder(childLabel);
        SpannableStringBuilder babyText = new SpannableStringBuilder(babyLabel);
        CharacterStyle characterStyle = new ForegroundColorSpan(Color.parseColor("#ff888888"));
        CharacterStyle sizeSpan = new AbsoluteSizeSpan(14, true);
        childText.setSpan(characterStyle, 4, childLabel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        childText.setSpan(sizeSpan, 4, childLabel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        babyText.setSpan(characterStyle, 4, babyLabel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        babyText.setSpan(sizeSpan, 4, babyLabel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        cb_child.setText(childText);
        cb_baby.setText(babyText);
        // Ticking either checkbox updates its flag and rechecks the tip. The argument false
        // selects the domestic rule, under which the tip shows while at least one box is ticked.
        cb_child.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mIsSelectChild = isChecked;
                showHideChildBabyTip(false);
            }
        });
        cb_baby.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mIsSelectBaby = isChecked;
                showHideChildBabyTip(false);
            }
        });
    }

    /**
     * Looks up every view, wires clicks and the history strip, sizes the search button and
     * schedules the location and permission requests. It also sets mIsGlobalSingle to true, so the
     * international tab starts as one-way until a route says otherwise.
     */
    private void initContentView(View view) {

        tv_child_baby_tip = (TextView) view.findViewById(R.id.tv_child_baby_tip);
        cb_baby = (CheckBox) view.findViewById(R.id.cb_baby);
        cb_child = (CheckBox) view.findViewById(R.id.cb_child);
        rl_child_baby_select = (RelativeLayout) view.findViewById(R.id.rl_child_baby_select);


        search_select_cursor_img = (ImageView) view.findViewById(R.id.search_select_cursor_img);

        disclaimer_intro = (TextView) view.findViewById(R.id.disclaimer_intro);

        tv_flightsearch_submit = (TextView) view.findViewById(R.id.tv_flightsearch_submit);
        flightsearch_submit = view.findViewById(R.id.flightsearch_submit);

        iv_flight_tips = (ImageView) view.findViewById(R.id.iv_flight_tips);
        iv_flight_tips_icon = (ImageView) view.findViewById(R.id.iv_flight_tips_icon);

        tv_leave_city_forecast = (TextView) view.findViewById(R.id.tv_leave_city_forecast);
        rl_citys_forecast = (RelativeLayout) view.findViewById(R.id.rl_citys_forecast);
        iv_qiehuanchengshi_bg = (ImageView) view.findViewById(R.id.iv_qiehuanchengshi_bg);

        rb_search_tab_global = (RadioButton) view.findViewById(R.id.rb_search_tab_global);
        rb_search_tab_round = (RadioButton) view.findViewById(R.id.rb_search_tab_round);
        rb_search_tab_single = (RadioButton) view.findViewById(R.id.rb_search_tab_single);
        rg_search_tab = (RadioGroup) view.findViewById(R.id.rg_search_tab);

        flightssearch_arrivedate_trigger = (RelativeLayout) view.findViewById(R.id.flightssearch_arrivedate_trigger);
        tv_interval_days = (TextView) view.findViewById(R.id.tv_interval_days);
        flightssearch_arrivecity_copy = (TextView) view.findViewById(R.id.flightssearch_arrivecity_copy);
        flightssearch_leavecity_copy = (TextView) view.findViewById(R.id.flightssearch_leavecity_copy);
        tv_flight_tips = (TextView) view.findViewById(R.id.tv_flight_tips);
        ll_space_select_wrapper = (LinearLayout) view.findViewById(R.id.ll_space_select_wrapper);
        rl_space_select_wrapper = (RelativeLayout) view.findViewById(R.id.space_select_wrapper);
        ll_city_select_views = (LinearLayout) view.findViewById(R.id.ll_city_select_views);
        ll_search_tips = (LinearLayout) view.findViewById(R.id.ll_search_tips);
        welcomeTip = (TextView) view.findViewById(R.id.welcome_tips);
        history_stations_tabview = (HorizontalTabView) view.findViewById(R.id.history_stations_tabview);
        flight_children_num = (TextView) view.findViewById(R.id.flight_children_num);
        flight_adult_num = (TextView) view.findViewById(R.id.flight_adult_num);
        iv_global_round_close = (ImageView) view.findViewById(R.id.iv_global_round_close);
        flightsearch_arrive_dayofweek = (TextView) view.findViewById(R.id.flightsearch_arrive_dayofweek);
        flightsearch_arrive_date = (TextView) view.findViewById(R.id.flightsearch_arrive_date);
        flightsearch_leave_dayofweek = (TextView) view.findViewById(R.id.flightsearch_leave_dayofweek);
        flightsearch_leave_date = (TextView) view.findViewById(R.id.flightsearch_leave_date);
        mAdsView = (HomePageAdsView) view.findViewById(R.id.ads_view);

        select_peopple_num = (LinearLayout) view.findViewById(R.id.select_peopple_num);
        right_arrow_icon = view.findViewById(R.id.right_arrow_icon);
        space_select_text_copy = (TextView) view.findViewById(R.id.space_select_text_copy);
        space_select_text = (TextView) view.findViewById(R.id.space_select_text);
        flightssearch_arrivecity = (TextView) view.findViewById(R.id.flightssearch_arrivecity);
        flightssearch_leavecity = (TextView) view.findViewById(R.id.flightssearch_leavecity);

        // Click wiring covers only the ids in OnClickArr. The history strip, the tips row and the
        // round-trip close icon get their own listeners elsewhere.
        for (int id : OnClickArr) {
            View v = view.findViewById(id);
            if (v != null) {
                v.setOnClickListener(this);
            }
        }

        TextPaint tp = tv_flightsearch_submit.getPaint();
        tp.setFakeBoldText(true);

        // Only the height on the existing layout params is changed. The new size is used at the
        // button's next layout pass, which has not happened yet at this point.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) flightsearch_submit.getLayoutParams();
        int width = Utils.getScreenWidth(getActivity()) - getResources().getDimensionPixelSize(R.dimen.flight_search_submit_btn_offset);
        layoutParams.height = (int) (width * VIEW_SCALE);

        // The cabin label starts at the first domestic seat type, which matches the initial value
        // 0 of both selected indices.
        space_select_text.setText(getResources().getStringArray(R.array.seat_types_domestic)[0]);
        history_stations_tabview.setAdapter(mAdapter);
        history_stations_tabview.setOnItemTabClickListener(this);

        // The strip is hidden when there is no saved search. When it is shown here, initialData
        // has already appended the clear-all entry, so a visible strip always ends with that tab.
        if (historySearchedStations == null || historySearchedStations.isEmpty()) {
            history_stations_tabview.setVisibility(View.GONE);
        } else {
            history_stations_tabview.setVisibility(View.VISIBLE);
        }
        mIsGlobalSingle = true;

        // Sent only for a logged-in user. userStatus is 1 when randerNewUser recorded a new flight
        // user, which selects the New event name; any other value selects Old. The value at this
        // point comes from config that may predate this screen's own new-user request.
        if (User.getInstance().isLogin()) {
            EventReportTools.sendPageOpenEvent(CommonConfigManager.getInstance(getActivity()).getCommonConfig().userStatus == 1 ? "FlightFirstPageNew" : "FlightFirstPageOld");
        }

        // Offers any pending guide dialog from the config already held. It runs again when the
        // remote config reply arrives, and each run also starts a new-user check.
        updateFunctionGuide();
        // Permissions are requested 400 ms later. If the fragment has detached by then,
        // getActivity() is null, instanceof fails and nothing is requested. A location fix is asked
        // for first; the cities are reloaded when it arrives (a permission already held asks
        // nothing) and again when a requested permission is granted.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Activity activity = getActivity();
                if (activity instanceof PluginBaseActivity) {
                    BDLocationManager.getInstance().requestLocation(new BDLocationListener() {
                        @Override
                        public void onReceiveLocation(BDLocation location) {
                            // a failed request changes no city: nothing to render again
                            if (isAdded() && BDLocationManager.getInstance().isLocateSuccess()) {
                                initDateAndCitys();
                                renderCityView();
                            }
                        }
                    });
                    ((PluginBaseActivity) activity).requestLocationPermissions();
                    ((PluginBaseActivity) activity).requestFilePermissions();
                }
            }
        }, 400L);
    }

    /**
     * Reads the saved searches and, if there are any, appends the clear-all entry. It also loads
     * both seat label arrays that changeLayout and the cabin dialog index into.
     */
    protected void initialData() {
        historySearchedStations = FlightSearchManager.getInstance(getActivity()).getHistorySearchedStation();
        if (!historySearchedStations.isEmpty()) {
            SearchedStation clearAll = new SearchedStation();
            clearAll.setSearchType(4);
            clearAll.setShowText(getString(R.string.history_clear_all));
            historySearchedStations.add(clearAll);
        }
        mSeatTypesGlobal = getResources().getStringArray(R.array.seat_types_global);
        mSeatTypesDomestic = getResources().getStringArray(R.array.seat_types_domestic);
    }

    /**
     * Makes sure a holiday-name JSON string is cached. When the cached string is empty, the string
     * is built from the bundled raw resource and saved to the cache directory. If that build also
     * returns an empty string, nothing is saved, and the next creation tries again.
     */
    private void getHolidayAndNames() {
        String holidays = Utils.restoreStringData(getActivity().getApplicationContext().getCacheDir() + "//holidaydatenames");
        if (TextUtils.isEmpty(holidays)) {
            String resultString = DateTimeUtils.getHolidayAndNamesJson(getActivity(), R.raw.datepicker_holidaynames);
            if (!TextUtils.isEmpty(resultString)) {
                Utils.saveStringData(getActivity().getCacheDir() + "//holidaydatenames", resultString);
            }
        }
    }

    /**
     * Sets the starting route and dates. It also runs again after a successful location fix, so
     * any values set here can be replaced by then.
     */
    public void initDateAndCitys() {
        // Host intent extras take priority. A route is built from them only when startStation,
        // startStationCode, arrivedStation and arrivedStationCode are all non-empty; that route is
        // domestic and one-way, and the start name doubles as its short name.
        if (getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null) {
            String startStation = getActivity().getIntent().getStringExtra("startStation");
            String startStationShortName = startStation;
            String arrivedStation = getActivity().getIntent().getStringExtra("arrivedStation");

            String startStationCode = getActivity().getIntent().getStringExtra("startStationCode");
            String arrivedStationCode = getActivity().getIntent().getStringExtra("arrivedStationCode");
            String leaveDateStr = getActivity().getIntent().getStringExtra("leaveDate");

            SearchedStation tmpSearchedStation = null;
            if (!TextUtils.isEmpty(startStation) && !TextUtils.isEmpty(startStationCode) &&
                    !TextUtils.isEmpty(arrivedStation) && !TextUtils.isEmpty(arrivedStationCode)) {
                tmpSearchedStation = new SearchedStation();
                tmpSearchedStation.setFlight_Demostic_Global_Type_dep(2);
                tmpSearchedStation.setFlight_Demostic_Global_Type_arr(2);
                tmpSearchedStation.setStationType(0);
                tmpSearchedStation.setSearchType(2);
                tmpSearchedStation.setStartStation(startStation);
                tmpSearchedStation.setStartStationShortName(startStationShortName);
                tmpSearchedStation.setStartStationCode(startStationCode);
                tmpSearchedStation.setArrivedStation(arrivedStation);
                tmpSearchedStation.setArrivedStationCode(arrivedStationCode);
            } else {
                // With incomplete extras, the route falls back to the latest domestic entry. When
                // there is no search history at all, the located city is tried as the departure.
                tmpSearchedStation = FlightSearchManager.getInstance(getActivity()).getLatestHistorySearchedStation(0);
                if (historySearchedStations == null || historySearchedStations.isEmpty()) {
                    setLocationCity(tmpSearchedStation);
                }
            }
            // A leaveDate extra in yyyy-MM-dd format fixes the departure, and the return is set
            // three days later; a departure on day D gives a return on D+3. Without that extra,
            // compareDateWithLocal restores the saved dates or uses the defaults.
            if (!TextUtils.isEmpty(leaveDateStr)) {
                Calendar tmp = DateTimeUtils.getCalendarByPattern(leaveDateStr, "yyyy-MM-dd");
                leaveDate = (Calendar) tmp.clone();
                arrivalDate = (Calendar) tmp.clone();
                arrivalDate.add(Calendar.DAY_OF_MONTH, 3);
            } else {
                compareDateWithLocal();
            }
            setLeaveDate(leaveDate);
            setArrivalDate(arrivalDate);
            // Whichever route was chosen is forced to one-way and saved as the latest entry, so
            // the domestic tab handlers reload this same route.
            mCurrentSearchedStation = tmpSearchedStation;
            mCurrentSearchedStation.setSearchType(2);
            FlightSearchManager.getInstance(getActivity()).saveLatestHistorySearchedStation(mCurrentSearchedStation);
        } else {
            // No intent extras: the latest domestic entry is used, forced to one-way, with the
            // saved or default dates. With no history, the located city is tried as the departure
            // before the route is saved.
            mCurrentSearchedStation = FlightSearchManager.getInstance(getActivity()).getLatestHistorySearchedStation(0);
            mCurrentSearchedStation.setSearchType(2);
            compareDateWithLocal();
            if (historySearchedStations == null || historySearchedStations.isEmpty()) {
                setLocationCity(mCurrentSearchedStation);
            }
            FlightSearchManager.getInstance(getActivity()).saveLatestHistorySearchedStation(mCurrentSearchedStation);
        }
    }

    /**
     * Replaces the departure with the device's city when location permission is held and a city
     * name is known. With no permission, no name or no match, the station keeps the values it was
     * given.
     */
    private void setLocationCity(SearchedStation searchedStation) {
        String localCtiyName = null;
        if (ElongPermissions.hasPermissions(getActivity(), PluginBaseActivity.LOCATION_PEM_PARAMS)) {
            BDLocationManager locationManager = BDLocationManager.getInstance();
            localCtiyName = locationManager.getCityName();
        }
        if (!TextUtils.isEmpty(localCtiyName)) {
            // Every 市 character is removed and surrounding whitespace trimmed before matching, so
            // a located name that ends in 市 can still equal a plain city name in the map.
            localCtiyName = localCtiyName.replace("市", "").trim();
            Map<String, List<CityInfo>> cityMap = (Map<String, List<CityInfo>>) FlightCityUtils.readDemosticObject(getActivity());
            ArrayList<CityInfo> cityInfos = new ArrayList<>();
            // The domestic city map is grouped under lowercase letter keys. Groups are appended in
            // order from a to z; a missing or empty group is skipped, so the scan below visits
            // cities in that order.
            String headers = "abcdefghijklmnopqrstuvwxyz";
            for (int i = 0; i < headers.length(); i++) {
                String header = headers.substring(i, i + 1);
                List<CityInfo> citygGroup = cityMap.get(header);
                if (citygGroup != null && !citygGroup.isEmpty()) {
                    cityInfos.addAll(citygGroup);
                }
            }
            // The first name match that has a three-letter code becomes the departure. Matches
            // without a code are skipped, and the loop stops at the first usable one.
            for (CityInfo cityinfo : cityInfos) {
                if (localCtiyName.equals(cityinfo.getName())) {
                    if (TextUtils.isEmpty(cityinfo.getThreeLetter())) {
                        continue;
                    }
                    searchedStation.setStartStation(cityinfo.getName());
                    searchedStation.setStartStationShortName(cityinfo.getName());
                    searchedStation.setStartStationCode(cityinfo.getThreeLetter());
                    // A located departure of 上海 also sets the arrival to 北京 with code BJS. For
                    // other cities the arrival is left as it was.
                    if ("上海".equals(cityinfo.getName())) {
                        searchedStation.setArrivedStation("北京");
                        searchedStation.setArrivedStationShortName("北京");
                        searchedStation.setArrivedStationCode("BJS");
                    }
                    break;
                }
            }
        }
    }

    /**
     * Restores the dates saved by onStop, or falls back to the defaults. The saved departure is
     * reused only while it is today or later. Example: with today's midnight at day D, a saved
     * departure of D+1 brings back both saved dates, while a saved departure of D−1 gives a
     * departure of D+3 and a return of D+6.
     */
    private void compareDateWithLocal() {
        leaveDate = getCalendarInstance();
        arrivalDate = getCalendarInstance();
        long flightssearch_leaveDate = PreferencesUtil.getLongByName(getActivity(), "flightssearch_leaveDate", 0L);
        long flightssearch_arrivalDate = PreferencesUtil.getLongByName(getActivity(), "flightssearch_arrivalDate", 0L);
        long flightssearch_leaveDate_now = leaveDate.getTimeInMillis();
        // The departure key defaults to 0 when nothing was saved, and 0 is always older than
        // today's midnight, so a first run takes the defaults.
        if (flightssearch_leaveDate_now > flightssearch_leaveDate) {
            leaveDate.add(Calendar.DAY_OF_MONTH, 3);
            setLeaveDate(leaveDate);
            arrivalDate.add(Calendar.DAY_OF_MONTH, 6);
            setArrivalDate(arrivalDate);
        } else {
            // clear() followed by setTimeInMillis replaces the whole calendar value with the
            // stored instant, including the midnight fields set by getCalendarInstance.
            leaveDate.clear();
            leaveDate.setTimeInMillis(flightssearch_leaveDate);
            setLeaveDate(leaveDate);
            arrivalDate.clear();
            arrivalDate.setTimeInMillis(flightssearch_arrivalDate);
            setArrivalDate(arrivalDate);
        }
    }

    /**
     * On the international layout the tip is hidden whatever the checkboxes hold. On the domestic
     * layouts it is shown while either box is ticked.
     */
    private void showHideChildBabyTip(boolean isGloable) {
        if (isGloable) {
            tv_child_baby_tip.setVisibility(View.GONE);
        } else {
            tv_child_baby_tip.setVisibility(mIsSelectBaby || mIsSelectChild ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Sends the logout request with a ticketType of -1. An exception while the request is built or
     * sent is logged under the LoginStarTicketUtils tag and swallowed, so the local logout steps
     * that follow still run.
     */
    public void requestLogoutTicket() {
        try {
            LogoutRequest req = new LogoutRequest();
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("ticketType", -1);

            req.setJsonParam(jsonParam);
            requestHttp(req, MyElongAPI.logoutTicket, StringResponse.class, true);
        } catch (Exception e) {
            LogWriter.logException("LoginStarTicketUtils", -2, e);
        }

    }

    /**
     * Overwrites the saved reset-password phone with an empty string and its area code with 0 in
     * the default shared preferences. apply() writes to disk in the background.
     */
    private void clearResetPwdInfo() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor preferencesEditor = preferences.edit();
        preferencesEditor.putString("login.reset.pwd.phone", "");
        preferencesEditor.putInt("login.reset.pwd.areacode", 0);
        preferencesEditor.apply();
    }

    /**
     * Logs the user out and switches auto-login off, then sets the static isLoginStateChanged flag
     * on DiscoveryHotelWebViewActivity. If the user is then reported as logged out, dynamic login
     * is also switched off and the current web view instance, when one exists, clears its cookies.
     */
    private void clearLoginState() {
        User.getInstance().logout();
        DiscoveryHotelWebViewActivity.isLoginStateChanged = true;
        User.getInstance().setAutoLogin(false);
        if (!User.getInstance().isLogin()) {
            User.getInstance().setDynamicLogin(false);
            WebViewActivity webObj = WebViewActivity.getInstance();
            if (webObj != null) {
                webObj.clearWebViewCook();
            }
        }
    }

    /**
     * Unregisters the receiver, clears the city map cached by FlightCityUtils, and hides the
     * levitated sphere and its debug view when that view is set.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
        FlightCityUtils.clearCityMap();
        if (mLevitatedSphere != null) {
            if (mLevitatedSphere.isShow()) {
                mLevitatedSphere.hide();
            }
            mLevitatedSphere.hideDebugView();
        }
    }

    private void initDebug() {
    }


    /**
     * selectID is written before the super call; onViewCreated reads it back from the restored
     * bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("selectID", selectID);
        super.onSaveInstanceState(outState);
    }

    /**
     * Runs both for user taps and for setChecked calls from renderCityView. It clears
     * mIsHistoryTabClick, records the id for saving, and animates the cursor. moveSelectBlock also
     * reloads the route for the new tab and rebuilds the layout.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (!mIsHistoryTabClick) {
        }
        mIsHistoryTabClick = false;
        selectID = checkedId;
        moveSelectBlock(checkedId, true);
    }

    /**
     * Applies the tab's route and layout, sends the analytics events, and places the cursor under
     * the chosen button. Single, round and global map to child indices 0, 1 and 2 of the radio
     * group. An unknown id keeps index 0 and runs no tab handler.
     */
    private void moveSelectBlock(int checkedId, boolean animation) {
        int checkIndex = 0;
        switch (checkedId) {

            case R.id.rb_search_tab_single:
                tabDomesticSingleChecked();
                EventReportTools.sendPageSpotEvent("FlightPage", "SingleTab");// 国内点击"单程"
                checkIndex = 0;
                showHideChildBabyTip(false);
                EventReportTools.tjpPagerEvent("XHomePage");
                break;
            case R.id.rb_search_tab_round:
                tabDomesticRoundChecked();
                EventReportTools.sendPageSpotEvent("FlightPage", "RoundTab");// 国内点击"往返"
                checkIndex = 1;
                showHideChildBabyTip(false);
                EventReportTools.tjpPagerEvent("XHomePage");
                break;
            case R.id.rb_search_tab_global:
                tabGlobalChecked();
                EventReportTools.sendPageSpotEvent("FlightPage", "iFlightTab");// 国际点击"国际"
                checkIndex = 2;
                showHideChildBabyTip(true);
                EventReportTools.tjpPagerEvent("YHomePage");
                break;
        }
        float startX = search_select_cursor_img.getTranslationX();

        View radioButtonView = rg_search_tab.getChildAt(checkIndex);
        // The group width is split into equal slots using integer arithmetic. Example: a width of
        // 900 with three buttons gives 300 per slot, so the global tab (index 2) puts the cursor
        // at 600.
        float endX = rg_search_tab.getWidth() / rg_search_tab.getChildCount() * checkIndex;

        // The adjustment uses integer division before it becomes a float. A button of 300 and a
        // cursor of 280 give 20/4 = 5, which lies between 0 and 10 and so becomes −5, leaving the
        // cursor at 595 for index 2. A difference of 100 gives 25, which stays positive.
        float adjust = (radioButtonView.getWidth() - search_select_cursor_img.getWidth()) / 4;
        if (adjust > 0 && adjust < 10) {
            adjust = -adjust;
        }

        if (animation) {
            ObjectAnimator ani = ObjectAnimator.ofFloat(search_select_cursor_img, "translationX", startX, endX + adjust);
            ani.setDuration(300);
            // Every tab button is disabled for the 300 ms slide and enabled again at its end, so
            // taps on the tabs are ignored until the cursor has arrived.
            ani.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationStart(Animator animation) {
                    for (int i = 0; i < rg_search_tab.getChildCount(); i++) {
                        rg_search_tab.getChildAt(i).setEnabled(false);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    for (int i = 0; i < rg_search_tab.getChildCount(); i++) {
                        rg_search_tab.getChildAt(i).setEnabled(true);
                    }
                }
            });
            ani.start();
        } else {
            search_select_cursor_img.setTranslationX(endX + adjust);
        }
    }

    /**
     * Picks the tab that matches the current route. Domestic routes of type 3 go to round trip and
     * those of type 2 to one-way; any international route goes to the global tab. A tab that is
     * not yet checked gets checked, and onCheckedChanged does the rest. A tab already checked
     * fires no change event, so its layout is rebuilt directly here.
     */
    public void renderCityView() {
        // The city labels are updated first, with the slide animation if mIsHistoryTabClick is
        // already set, as it is after a history tab tap.
        setCityNameAnim();
        if (!isGlobalCity()) {
            if (mCurrentSearchedStation.getSearchType() == 3) {
                if (!rb_search_tab_round.isChecked()) {
                    mIsHistoryTabClick = true;
                    rb_search_tab_round.setChecked(true);
                } else {
                    tabDomesticRoundChecked();
                }
            }
            if (mCurrentSearchedStation.getSearchType() == 2) {
                if (!rb_search_tab_single.isChecked()) {
                    mIsHistoryTabClick = true;
                    rb_search_tab_single.setChecked(true);
                } else {
                    tabDomesticSingleChecked();
                }
            }
        } else {
            if (!rb_search_tab_global.isChecked()) {
                // Set before checking the tab, because tabGlobalChecked reads mIsGlobalSingle to
                // choose between the round-trip and one-way layouts.
                mIsGlobalSingle = mCurrentSearchedStation.getSearchType() == 2;
                mIsHistoryTabClick = true;
                rb_search_tab_global.setChecked(true);
            } else {
                // The global tab is already checked, so the route's own search type decides
                // between the round-trip and one-way layouts.
                changeLayout(mCurrentSearchedStation.getSearchType() == 3, true);
            }
        }
    }

    /**
     * Each domestic tab reloads the latest domestic entry (argument 0), and any unsaved edit to
     * the current object is dropped. The global tab loads argument 1, so domestic and
     * international routes are kept apart.
     */
    private void tabDomesticSingleChecked() {
        mCurrentSearchedStation = FlightSearchManager.getInstance(getActivity()).getLatestHistorySearchedStation(0);
        changeLayout(false, false);
    }

    private void tabDomesticRoundChecked() {
        mCurrentSearchedStation = FlightSearchManager.getInstance(getActivity()).getLatestHistorySearchedStation(0);
        changeLayout(true, false);

    }

    private void tabGlobalChecked() {
        mCurrentSearchedStation = FlightSearchManager.getInstance(getActivity()).getLatestHistorySearchedStation(1);
        changeLayout(!mIsGlobalSingle, true);
    }

    /**
     * With mIsHistoryTabClick set, the copy labels take the old names and slide out while the real
     * labels, already holding the new names, slide in. The listener then hides the copies and
     * clears the flag. Both copies share one out animation and both real labels share one in
     * animation. Without the flag, the names are simply replaced.
     */
    private void setCityNameAnim() {

        if (mIsHistoryTabClick) {
            Animation top2Bottom = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom_in);
            Animation bottom2Top = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_top_out);
            flightssearch_leavecity_copy.setVisibility(View.VISIBLE);
            flightssearch_leavecity_copy.setText(flightssearch_leavecity.getText().toString());
            flightssearch_leavecity.setText(getStartStationName());

            flightssearch_leavecity_copy.setAnimation(bottom2Top);
            flightssearch_leavecity.setAnimation(top2Bottom);

            flightssearch_arrivecity_copy.setVisibility(View.VISIBLE);
            flightssearch_arrivecity_copy.setText(flightssearch_arrivecity.getText().toString());
            flightssearch_arrivecity.setText(getArriveStationName());
            flightssearch_arrivecity_copy.setAnimation(bottom2Top);
            bottom2Top.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    flightssearch_arrivecity_copy.setVisibility(View.GONE);
                    flightssearch_leavecity_copy.setVisibility(View.GONE);
                    mIsHistoryTabClick = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            flightssearch_arrivecity.setAnimation(top2Bottom);
        } else {

            flightssearch_leavecity.setText(getStartStationName());
            flightssearch_arrivecity.setText(getArriveStationName());

        }

    }


    /**
     * Restores defaults when there is no departure date or it is before today: departure today + 3
     * days and return today + 6, the same as compareDateWithLocal. A screen resumed on a later day
     * therefore never offers a past departure.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (leaveDate == null || DateTimeUtils.compareCalendar(leaveDate, getCalendarInstance()) < 0) {
            leaveDate = getCalendarInstance();
            arrivalDate = getCalendarInstance();
            leaveDate.add(Calendar.DAY_OF_MONTH, 3);
            arrivalDate.add(Calendar.DAY_OF_MONTH, 6);
            setLeaveDate(leaveDate);
            setArrivalDate(arrivalDate);
        }
        // The H5Manager parameters are reset each time the screen starts.
        H5Manager.getInstance(getActivity()).resetParams();
    }

    /**
     * Both dates are stored as epoch millis for compareDateWithLocal on the next creation. Both
     * fields must be non-null here, since each getTimeInMillis call dereferences them.
     */
    @Override
    public void onStop() {
        super.onStop();
        PreferencesUtil.setLongByName(getActivity(), "flightssearch_leaveDate", leaveDate.getTimeInMillis());
        PreferencesUtil.setLongByName(getActivity(), "flightssearch_arrivalDate", arrivalDate.getTimeInMillis());
    }

    /**
     * Handles every click registered from OnClickArr. The levitated sphere is toggled first, and
     * then the view id selects one action: open a picker, swap cities, show the baby/child tip,
     * open coupons or start the search.
     */
    @Override
    public void onClick(View v) {
        if (v == mLevitatedSphere && mLevitatedSphere != null) {
            if (!mLevitatedSphere.isShow()) {
                mLevitatedSphere.show();
            } else {
                mLevitatedSphere.hide();
            }
        }
        switch (v.getId()) {
            case R.id.welcome_tips:
                IntentUtils.goToFlightCouponListActivity(getActivity(), redPackets);
                break;
            case R.id.flightssearch_leavecity_trigger:
                EventReportTools.sendPageSpotEvent("FlightPage", "DepartCity"); // 国内国际点击出发地
                // The city picker receives which end is being chosen, that end's domestic/global
                // type, and the codes and display names of both cities. Any exception while the
                // intent is built or started is printed, and the click has no effect.
                try {
                    Intent intent = Mantis.getPluginMainIntent(getActivity(),
                            ActivityConfig.FlightCitySelectActivity.getPackageName(),
                            ActivityConfig.FlightCitySelectActivity.getAction());
                    intent.putExtra("leave_arrive_type", ACTIVITY_SELECT_DEPARTCITY);
                    intent.putExtra("demostic_global_type", mCurrentSearchedStation.getFlight_Demostic_Global_Type_dep());
                    intent.putExtra("title", R.string.leave_city);
                    intent.putExtra("threeletter_arrive", mCurrentSearchedStation.getArrivedStationCode());
                    intent.putExtra("threeletter_leave", mCurrentSearchedStation.getStartStationCode());
                    intent.putExtra("short_name_start", getStartStationName());
                    intent.putExtra("short_name_arrive", getArriveStationName());
                    startActivityForResult(intent, ACTIVITY_SELECT_DEPARTCITY);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.flightssearch_arrivecity_trigger:
                EventReportTools.sendPageSpotEvent("FlightPage", "ArriveCity"); // 国内国际点击到达地
                try {
                    Intent intent = Mantis.getPluginMainIntent(getActivity(),
                            ActivityConfig.FlightCitySelectActivity.getPackageName(),
                            ActivityConfig.FlightCitySelectActivity.getAction());
                    intent.putExtra("leave_arrive_type", ACTIVITY_SELECT_ARRIVECITY);
                    intent.putExtra("demostic_global_type", mCurrentSearchedStation.getFlight_Demostic_Global_Type_arr());
                    intent.putExtra("title", R.string.arrive_city);
                    intent.putExtra("threeletter_arrive", mCurrentSearchedStation.getArrivedStationCode());
                    intent.putExtra("threeletter_leave", mCurrentSearchedStation.getStartStationCode());
                    intent.putExtra("short_name_start", getStartStationName());
                    intent.putExtra("short_name_arrive", getArriveStationName());
                    startActivityForResult(intent, ACTIVITY_SELECT_ARRIVECITY);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.filght_search_city_switch:
                EventReportTools.sendPageSpotEvent("FlightPage", "ExchangeCity"); // 国内国际点击起飞地点和目的地交换按钮
                Animation animRotate = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_half_clockwise);
                iv_qiehuanchengshi_bg.startAnimation(animRotate);
                // Both display names are captured before anything changes, because the swap below
                // rewrites the station at once.
                final CharSequence leaveCity = getStartStationName();
                final CharSequence arriveCity = getArriveStationName();

                Animation animRightOut = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_right_out);
                final Animation animLeftIn = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_left_in);
                // When each label's out animation ends, it shows the other city's captured name
                // and plays the matching in animation, so the two names appear to cross.
                animRightOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        flightssearch_leavecity.setText(arriveCity);
                        flightssearch_leavecity.startAnimation(animLeftIn);
                    }
                });
                final Animation animLeftOut = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_left_out);
                final Animation animRightIn = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_right_in);
                animLeftOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        flightssearch_arrivecity.setText(leaveCity);
                        flightssearch_arrivecity.startAnimation(animRightIn);
                    }
                });
                flightssearch_leavecity.startAnimation(animRightOut);
                flightssearch_arrivecity.startAnimation(animLeftOut);
                // The swap and the save happen at once rather than after the animations, and a
                // weather request is sent for the swapped pair.
                FlightSearchManager.getInstance(getActivity()).swapStation(mCurrentSearchedStation);
                FlightSearchManager.getInstance(getActivity()).saveLatestHistorySearchedStation(mCurrentSearchedStation);
                requestHttp(new BaseFlightRequest(), MyElongAPI.GET_FORECAST_LIST_URL, StringResponse.class);
                break;
            case R.id.flightssearch_leavedate_trigger:
                EventReportTools.sendPageSpotEvent("FlightPage", "HomeGoDate"); // 国内国际点击日期
                gotoSelectLeaveDate();
                break;
            case R.id.flightssearch_arrivedate_trigger:
                // The analytics event name depends on whether the route currently counts as
                // international; the picker opened is the same either way.
                if (isGlobalCity()) {
                    EventReportTools.sendPageSpotEvent("FlightPage", "YHomeBackDate"); //国际点击日期
                } else {
                    EventReportTools.sendPageSpotEvent("FlightPage", "HomeBackDate"); // 国内点击日期
                }
                gotoSelectBackDate();
                break;
            case R.id.space_select_wrapper:
                if (isGlobalCity()) {
                    EventReportTools.sendPageSpotEvent("FlightPage", "YHomeCabin"); //国际点击舱等
                } else {
                    EventReportTools.sendPageSpotEvent("FlightPage", "XHomeCabin"); // 国内点击舱等
                }
                gotoSelectSpace();
                break;
            case R.id.select_peopple_num:
                EventReportTools.sendPageSpotEvent("FlightPage", "YHomeCount");// 国际点击乘客人数
                gotoSelectType();
                break;
            // The popup needs both a title and a content string in the common config. If either is
            // missing, or the config is null, the tap does nothing.
            case R.id.tv_child_baby_tip:
                CommonConfig config = CommonConfigManager.getInstance(getActivity()).getCommonConfig();
                if (config != null && !TextUtils.isEmpty(config.babyInfantTicketTipTitlle) &&
                        !TextUtils.isEmpty(config.babyInfantTicketTipContent)) {
                    FlightPromotionInfosPopupWindow popupWindow = new FlightPromotionInfosPopupWindow(getActivity(), config.babyInfantTicketTipTitlle, config.babyInfantTicketTipContent);
                    popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.TOP, 0, 0);
                }
                break;
            // Any exception in gotoSearch is printed. The search event is sent whether or not a
            // list screen was started.
            case R.id.flightsearch_submit:
                try {
                    gotoSearch();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                EventReportTools.sendPageSpotEvent("FlightPage", "SearchButton"); // 国内国际点击搜索按钮
                break;
            default:
                break;
        }
    }

    /**
     * Opens the date picker for the departure, starting today with a 360-day range and the current
     * departure preselected. flightGlobal is true only when the arrival end has type 3. Round
     * trips use REQUEST_CODE_ROUNDWAY_FROM_DATE, whose result also carries a return date; one-way
     * trips use REQUEST_CODE_MIXWAY_DATE.
     */
    private void gotoSelectLeaveDate() {
        Calendar calendarDepart = (Calendar) leaveDate.clone();
        JSONObject params = new JSONObject();
        params.put("title", "出发日期");
        params.put("selectedDay", calendarDepart);
        params.put("startDate", DateTimeUtils.getCurrentDateTime());
        params.put("dateRange", 360);
        params.put("departCity", mCurrentSearchedStation.getStartStationCode());
        params.put("arriveCity", mCurrentSearchedStation.getArrivedStationCode());
        params.put("issueCityName", mCurrentSearchedStation.getStartStationCode());
        params.put("flightReturn", false);
        params.put("flightGlobal", mCurrentSearchedStation.getFlight_Demostic_Global_Type_arr() == 3);
        params.put("isRoundWay", isRoundWay());
        try {
            Intent intent = Mantis.getPluginMainIntent(getActivity(),
                    ActivityConfig.FlightDatePickerActivity.getPackageName(),
                    ActivityConfig.FlightDatePickerActivity.getAction());
            // The whole parameter set travels as a single JSON string under FlightDatepickerParam,
            // with the Calendar values serialized by fastjson.
            intent.putExtra("FlightDatepickerParam", params.toJSONString());
            if (isRoundWay()) {
                startActivityForResult(intent, REQUEST_CODE_ROUNDWAY_FROM_DATE);
            } else {
                startActivityForResult(intent, REQUEST_CODE_MIXWAY_DATE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the date picker for the return, starting at the departure date and preselecting the
     * current return date. The result always comes back under REQUEST_CODE_ROUNDWAY_TO_DATE.
     */
    private void gotoSelectBackDate() {

        Calendar calendarLeaveDate = (Calendar) leaveDate.clone();
        Calendar calendarArriveDate = (Calendar) arrivalDate.clone();
        JSONObject params = new JSONObject();
        params.put("title", "返程日期");
        params.put("startDate", calendarLeaveDate);
        params.put("selectedDay", calendarArriveDate);
        // The range shrinks by the whole days between now and the departure, so the last
        // selectable return stays about 360 days from today. A departure 20 days away gives 360 −
        // 20 = 340. The millisecond difference is divided by 86,400,000 with integer division, so
        // 19.5 days count as 19 and give 341.
        params.put("dateRange", (360 - (int) ((calendarLeaveDate.getTimeInMillis() - DateTimeUtils.getCurrentDateTime().getTimeInMillis()) / (1000 * 60 * 60 * 24))));
        params.put("departCity", mCurrentSearchedStation.getStartStationCode());
        params.put("arriveCity", mCurrentSearchedStation.getArrivedStationCode());
        params.put("issueCityName", mCurrentSearchedStation.getStartStationCode());
        params.put("flightReturn", true);
        params.put("flightGlobal", mCurrentSearchedStation.getFlight_Demostic_Global_Type_arr() == 3);
        try {
            Intent intent = Mantis.getPluginMainIntent(getActivity(),
                    ActivityConfig.FlightDatePickerActivity.getPackageName(),
                    ActivityConfig.FlightDatePickerActivity.getAction());
            intent.putExtra("FlightDatepickerParam", params.toJSONString());
            startActivityForResult(intent, REQUEST_CODE_ROUNDWAY_TO_DATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing unless validate passes. Otherwise it stores the baby/child flag in the common
     * config and saves it, records the route in history, and starts either the international or
     * the domestic list with the cloned dates.
     */
    private void gotoSearch() {
        if (validate()) {
            CommonConfigManager.getInstance(getActivity()).getCommonConfig().isBaby = getIsBabySearch();
            saveCommonConfig();
            updateHistorySearchedStations();
            Calendar departDate = (Calendar) leaveDate.clone();
            Calendar arrivedDate = (Calendar) arrivalDate.clone();
            final boolean isRoundWay = isRoundWay();
            final boolean isGlobal = isGlobalCity();
            Bundle mBundle = new Bundle();
            mBundle.putBoolean("isRound", isRoundWay);
            // International searches send the selected cabin index as a string in classType, for
            // example "2" for index 2. Domestic searches always send "Y".
            if (isGlobal) {
                mBundle.putString("classType", String.valueOf(mSelectedIndexGlobal));
            } else {
                mBundle.putString("classType", "Y");
            }
            mBundle.putSerializable("departDate", departDate);
            // arriveDate is added only for round trips, so one-way searches carry no return date
            // in the bundle.
            if (isRoundWay)
                mBundle.putSerializable("arriveDate", arrivedDate);
            try {
                Intent intent = null;

                if (isGlobal) {
                    intent = Mantis.getPluginMainIntent(getActivity(),
                            ActivityConfig.GlobalFlightListActivity.getPackageName(),
                            ActivityConfig.GlobalFlightListActivity.getAction());
                    FlightGlobalOrderInfo flightGlobalOrderInfo = new FlightGlobalOrderInfo();
                    flightGlobalOrderInfo.setDepartCityCode(mCurrentSearchedStation.getStartStationCode());
                    flightGlobalOrderInfo.setArriveCityCode(mCurrentSearchedStation.getArrivedStationCode());
                    flightGlobalOrderInfo.setDepartCityName(mCurrentSearchedStation.getStartStation());
                    flightGlobalOrderInfo.setArriveCityName(mCurrentSearchedStation.getArrivedStation());
                    flightGlobalOrderInfo.setSearchType(isRoundWay ? 1 : 0);
                    flightGlobalOrderInfo.setClassTypes(m_seatType);
                    if (departDate != null) {
                        flightGlobalOrderInfo.setDepartDate(DateTimeUtils.formatCalendarToDateString(departDate));
                    }
                    if (isRoundWay && arrivedDate != null) {
                        flightGlobalOrderInfo.setReturnDate(DateTimeUtils.formatCalendarToDateString(arrivedDate));
                    } else {
                        flightGlobalOrderInfo.setReturnDate("");
                    }
                    // When the passenger dialog was never opened, the counts default to one adult.
                    // A traveler entry is added only for a count above zero, as Adult/ADT for
                    // adults and Child/CHD for children.
                    if (personType == null) {
                        initGlobalPersonNum();
                    }
                    flightGlobalOrderInfo.getTravelersInfo().clear();
                    if (personType.adultNum > 0) {
                        TravelersInfo travellerInfo = new TravelersInfo();
                        travellerInfo.TravelerCategoryCode = "Adult";
                        travellerInfo.TravelerCount = personType.adultNum;
                        travellerInfo.TravelerEligibilityCode = "ADT";
                        flightGlobalOrderInfo.getTravelersInfo().add(travellerInfo);
                    }
                    if (personType.childNum > 0) {
                        TravelersInfo travellerInfo = new TravelersInfo();
                        travellerInfo.TravelerCategoryCode = "Child";
                        travellerInfo.TravelerCount = personType.childNum;
                        travellerInfo.TravelerEligibilityCode = "CHD";
                        flightGlobalOrderInfo.getTravelersInfo().add(travellerInfo);
                    }
                    // The airport codes can be null, for example after a route applied from a
                    // history broadcast, which sets both to null.
                    intent.putExtra("depAirportCode", mCurrentSearchedStation.getDepAirportCode());
                    intent.putExtra("arrAirportCode", mCurrentSearchedStation.getArrAirportCode());
                    intent.putExtra("flightGlobalOrderInfo", JSON.toJSONString(flightGlobalOrderInfo));
                } else {

                    intent = Mantis.getPluginMainIntent(getActivity(),
                            ActivityConfig.FlightListActivity.getPackageName(),
                            ActivityConfig.FlightListActivity.getAction());
                    // Domestic list requests always use class Y and carry the baby/child flag
                    // string from getIsBabySearch. returnDate is filled in only for round trips.
                    GetFlightList4CtripReq ctripReqParams = new GetFlightList4CtripReq();
                    ctripReqParams.departCode = mCurrentSearchedStation.getStartStationCode();
                    ctripReqParams.arriveCityCode = mCurrentSearchedStation.getArrivedStationCode();
                    ctripReqParams.departDate = DateTimeUtils.formatCalendarToDateString(departDate);
                    if (isRoundWay) {
                        ctripReqParams.returnDate = DateTimeUtils.formatCalendarToDateString(arrivedDate);
                    }
                    ctripReqParams.classTypes = "Y";
                    ctripReqParams.searchType = isRoundWay ? 1 : 0;
                    ctripReqParams.isBaby = getIsBabySearch();
                    intent.putExtra("depAirportCode", mCurrentSearchedStation.getDepAirportCode());
                    intent.putExtra("arrAirportCode", mCurrentSearchedStation.getArrAirportCode());
                    intent.putExtra("getflightlist4ctripreqparams", JSON.toJSONString(ctripReqParams));
                    FlightPlaceOrderInfo flightPlaceOrderInfo = new FlightPlaceOrderInfo();
                    flightPlaceOrderInfo.setInsuranceNeed(Utils.toJSONDate(departDate));
                    flightPlaceOrderInfo.setS_departCity(mCurrentSearchedStation.getStartStation());
                    flightPlaceOrderInfo.setS_arriveCity(mCurrentSearchedStation.getArrivedStation());
                    flightPlaceOrderInfo.setLeaveCityThreeLetter(mCurrentSearchedStation.getStartStationCode());
                    flightPlaceOrderInfo.setArriveCityThreeLetter(mCurrentSearchedStation.getArrivedStationCode());
                    flightPlaceOrderInfo.setClassTypes("Y");
                    intent.putExtra("flightPlaceOrderInfo", JSON.toJSONString(flightPlaceOrderInfo));
                }
                // Both kinds of list screen also receive picker parameters with a 180-day window.
                // The return window shrinks by the whole days to the departure: a departure 30
                // days away gives 180 − 30 = 150.
                FlightDatePickerParam valueDepart = new FlightDatePickerParam();
                valueDepart.title = "出发日期";
                valueDepart.selectedDay = departDate;
                valueDepart.startDate = DateTimeUtils
                        .getCurrentDateTime();
                valueDepart.dateRange = 180;
                valueDepart.departCity = mCurrentSearchedStation
                        .getStartStationCode();
                valueDepart.arriveCity = mCurrentSearchedStation
                        .getArrivedStationCode();
                valueDepart.issueCityName = mCurrentSearchedStation
                        .getStartStationCode();
                valueDepart.flightReturn = false;
                valueDepart.flightGlobal = false;
                intent.putExtra("departFlightDatePickerParam",
                        JSON.toJSONString(valueDepart));
                if (isRoundWay) {
                    FlightDatePickerParam valueArrive = new FlightDatePickerParam();
                    valueArrive.title = "返程日期";
                    valueArrive.startDate = departDate;
                    valueArrive.selectedDay = arrivedDate;
                    long interval = (departDate.getTimeInMillis() - DateTimeUtils.getCurrentDateTime().getTimeInMillis()) / (1000 * 60 * 60 * 24);
                    valueArrive.dateRange = 180 - (int) interval;
                    valueArrive.departCity = mCurrentSearchedStation
                            .getStartStationCode();
                    valueArrive.arriveCity = mCurrentSearchedStation
                            .getArrivedStationCode();
                    valueArrive.issueCityName = mCurrentSearchedStation
                            .getStartStationCode();
                    valueArrive.flightReturn = true;
                    valueArrive.flightGlobal = false;
                    intent.putExtra("arriveFlightDatePickerParam",
                            JSON.toJSONString(valueArrive));
                }

                // The bundle is merged last, together with leave_date formatted from the leaveDate
                // field and roundway_type set to 0.
                intent.putExtras(mBundle);
                intent.putExtra("leave_date", DateTimeUtils.formatCalendarToDateString(leaveDate));
                intent.putExtra("roundway_type", 0);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Saves the whole common config, including the isBaby value just set, as JSON under
     * flight_common_config in preferences.
     */
    private void saveCommonConfig() {
        PreferencesUtil.setStringByName(getActivity(), "flight_common_config", JSON.toJSONString(CommonConfigManager.getInstance(getActivity()).getCommonConfig()));
    }

    /**
     * The dialog receives a clone of the counts, so personType changes only when a selection comes
     * back. A null selection resets the counts to one adult without updating the labels; otherwise
     * both labels show the new counts.
     */
    private void gotoSelectType() {
        if (personType == null) {
            initGlobalPersonNum();
        }
        new PeopleSelectedDialog.Builder(getActivity()).setPersonNum(personType.clone()).setPeopleSelectedListener(new PeopleSelectedDialog.PeopleSelectedListener() {
            @Override
            public void onPeopleSelected(CtripIFlightPersonNum personNum) {
                FlightMainFragment.this.personType = personNum;
                if (personType == null) {
                    initGlobalPersonNum();
                } else {
                    flight_adult_num.setText(String.format(Locale.getDefault(), "%d", personType.adultNum));
                    flight_children_num.setText(String.format(Locale.getDefault(), "%d", personType.childNum));
                }
            }
        }).create().show();
    }

    /**
     * Only RESULT_OK results are handled; a cancelled picker leaves everything unchanged. City
     * results update one end of the route, and date results update the dates and rebuild the
     * layout.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // The departure takes the returned airport code, full name, short name (the full
                // name when the short name is empty), three-letter code, and domestic/global type,
                // which defaults to 2. The station type is then set to 1 or 0 depending on whether
                // the whole route is international.
                case ACTIVITY_SELECT_DEPARTCITY:
                    if (data != null) {
                        String city = data.getStringExtra("city_name");
                        String shortName = data.getStringExtra("short_name");
                        String airCode = data.getStringExtra("airportCode");
                        mCurrentSearchedStation.setDepAirportCode(airCode);
                        mCurrentSearchedStation.setStartStation(city);
                        if (TextUtils.isEmpty(shortName)) {
                            mCurrentSearchedStation.setStartStationShortName(city);
                        } else {
                            mCurrentSearchedStation.setStartStationShortName(shortName);
                        }
                        mCurrentSearchedStation.setStartStationCode(data.getStringExtra("city_three_letter"));
                        int flight_Domestic_Global_Type_dep = data.getIntExtra("city_demostic_global", 2);
                        mCurrentSearchedStation.setFlight_Demostic_Global_Type_dep(flight_Domestic_Global_Type_dep);
                        if (isGlobalCity()) {
                            mCurrentSearchedStation.setStationType(1);
                        } else {
                            mCurrentSearchedStation.setStationType(0);
                        }
                        // The route's search type carries over to the international tab's one-way
                        // or round-trip state. The route is then saved before rendering, because a
                        // tab switch reloads it from the manager.
                        mIsGlobalSingle = mCurrentSearchedStation.getSearchType() == 2;
                        FlightSearchManager.getInstance(getActivity()).saveLatestHistorySearchedStation(mCurrentSearchedStation);
                        renderCityView();
                    }
                    break;
                case ACTIVITY_SELECT_ARRIVECITY:
                    if (data != null) {
                        String city = data.getStringExtra("city_name");
                        String shortName = data.getStringExtra("short_name");
                        String airCode = data.getStringExtra("airportCode");
                        mCurrentSearchedStation.setArrAirportCode(airCode);
                        mCurrentSearchedStation.setArrivedStation(city);
                        if (TextUtils.isEmpty(shortName)) {
                            mCurrentSearchedStation.setArrivedStationShortName(city);
                        } else {
                            mCurrentSearchedStation.setArrivedStationShortName(shortName);
                        }
                        mCurrentSearchedStation.setArrivedStationCode(data.getStringExtra("city_three_letter"));
                        int flight_Domestic_Global_Type_arr = data.getIntExtra("city_demostic_global", 2);
                        mCurrentSearchedStation.setFlight_Demostic_Global_Type_arr(flight_Domestic_Global_Type_arr);
                        if (isGlobalCity()) {
                            mCurrentSearchedStation.setStationType(1);
                        } else {
                            mCurrentSearchedStation.setStationType(0);
                        }
                        mIsGlobalSingle = mCurrentSearchedStation.getSearchType() == 2;
                        FlightSearchManager.getInstance(getActivity()).saveLatestHistorySearchedStation(mCurrentSearchedStation);
                        renderCityView();
                    }
                    break;
                // A one-way pick changes only the departure. The return date keeps its value; in
                // round-trip mode changeLayout moves it to departure + 3 days if the departure
                // comes after it.
                case REQUEST_CODE_MIXWAY_DATE:
                    if (data != null) {
                        leaveDate = (Calendar) data.getSerializableExtra("pickedDate");
                        setLeaveDate(leaveDate);
                    }

                    break;
                // A round-trip pick returns both dates. On the global tab it switches that tab to
                // round trip, and the layout is rebuilt as a round trip for whichever tab is
                // checked.
                case REQUEST_CODE_ROUNDWAY_FROM_DATE:
                    if (data != null) {
                        leaveDate = (Calendar) data.getSerializableExtra("pickedDate");
                        setLeaveDate(leaveDate);
                        arrivalDate = (Calendar) data.getSerializableExtra("backDate");
                        setArrivalDate(arrivalDate);
                        if (rb_search_tab_global.isChecked()) {
                            mIsGlobalSingle = false;
                        }
                        changeLayout(true, rb_search_tab_global.isChecked());//刷新布局
                    }
                    break;
                // Setting the return date fills its label, so on the global tab isRoundWay now
                // returns true and the rebuild uses the round-trip layout.
                case REQUEST_CODE_ROUNDWAY_TO_DATE:
                    if (data != null) {
                        arrivalDate = (Calendar) data.getSerializableExtra("pickedDate");
                        setArrivalDate(arrivalDate);
                        if (rb_search_tab_global.isChecked()) {
                            mIsGlobalSingle = false;
                        }
                        changeLayout(isRoundWay(), rb_search_tab_global.isChecked());//刷新布局

                    }
                    break;
                // With a comefrom extra of 22 and a logged-in user, a bottom button stored under
                // the key "22" opens its URL. Without that button, a logged-in user is sent to the
                // order page.
                case ACTIVITY_LOGIN:
                    if (data != null && data.getIntExtra("comefrom", 0) == 22 && User.getInstance().isLogin()) {
                        BottomButtonResp.BottomButton bottomButton = ((BottomButtonResp.BottomButton) data.getSerializableExtra(String.valueOf(22)));
                        if (bottomButton != null) {
                            IntentUtils.goToWebViewPage(getActivity(), bottomButton.url, bottomButton.buttonName);
                            break;
                        }
                    }
                    if (User.getInstance().isLogin()) {
                        IntentUtils.gotoFlightOrderPage(getActivity());
                    }

                    break;
                // Opens flightNewsUrl from the common config under the title 航班动态, but only when
                // the user is logged in.
                case ACTIVITY_LOGIN_FLIGHT_NEW:
                    if (User.getInstance().isLogin()) {
                        IntentUtils.goToWebViewPage(getActivity(), CommonConfigManager.getInstance(getActivity()).getCommonConfig().flightNewsUrl, "航班动态");
                    }

                    break;
            }

        }
    }

    /**
     * True when the round tab is checked, or when the global tab is checked and its return date
     * label is not empty. changeLayout clears that label for an international one-way route, so on
     * the global tab the label text is what marks a round trip.
     */
    private boolean isRoundWay() {
        return rb_search_tab_round.isChecked() || (rb_search_tab_global.isChecked() && !TextUtils.isEmpty(flightsearch_arrive_date.getText().toString()));
    }

    /**
     * Coupons are requested only for a logged-in user, identified by the card number sent as a
     * string.
     */
    private void getRedPacketList() {
        if (User.getInstance().isLogin()) {
            GetRedPacketReq redPacketReq = new GetRedPacketReq();
            redPacketReq.cardNo = String.valueOf(User.getInstance().getCardNo());
            requestHttp(redPacketReq, MyElongAPI.getFlightRedPacketList, StringResponse.class);
        }
    }

    /**
     * Shows the weather row only for a reply without error that has entries, and only on a
     * domestic route. When the departure and arrival names are equal, the first non-null entry
     * decides. Otherwise each entry whose Chinese city name equals the departure sets the text and
     * icon, so a later match overwrites an earlier one. An entry with an empty forecast list hides
     * the label.
     */
    public void randerForeCast(JSONObject result) {
        ForecastListResp forecastListResp = JSON.parseObject(result.toJSONString(), ForecastListResp.class);
        if (forecastListResp != null && !forecastListResp.IsError && forecastListResp.cityAndDayRespList != null && !forecastListResp.cityAndDayRespList.isEmpty() && !isGlobalCity()) {
            rl_citys_forecast.setVisibility(View.VISIBLE);
            String leaveCity = mCurrentSearchedStation.getStartStation();
            String arriveCity = mCurrentSearchedStation.getArrivedStation();
            // A departure with no entry shows no weather, not the previous city's.
            tv_leave_city_forecast.setVisibility(View.GONE);
            for (ForecastListResp.CityAndDayRespListBean bean : forecastListResp.cityAndDayRespList) {
                if (bean == null) {
                    continue;
                }

                if (leaveCity.equals(arriveCity)) {
                    if (bean.forecastList.isEmpty()) {
                        tv_leave_city_forecast.setVisibility(View.GONE);
                        break;
                    } else {
                        tv_leave_city_forecast.setVisibility(View.VISIBLE);
                        ForecastListResp.CityAndDayRespListBean.ForecastListBean forecastBean = bean.forecastList.get(0);
                        tv_leave_city_forecast.setText(forecastBean.conditionDesc);
                        tv_leave_city_forecast.setCompoundDrawablesWithIntrinsicBounds
                                (ContextCompat.getDrawable(getActivity(), ForecastManager.getInstance(getActivity()).getForecastResId(forecastBean.iconNum)), null, null, null);
                        break;
                    }
                } else {
                    if (leaveCity.equals(bean.cityNameZH)) {
                        if (bean.forecastList.isEmpty()) {
                            tv_leave_city_forecast.setVisibility(View.GONE);
                        } else {
                            tv_leave_city_forecast.setVisibility(View.VISIBLE);
                            ForecastListResp.CityAndDayRespListBean.ForecastListBean forecastBean = bean.forecastList.get(0);
                            tv_leave_city_forecast.setText(forecastBean.conditionDesc);
                            tv_leave_city_forecast.setCompoundDrawablesWithIntrinsicBounds
                                    (ContextCompat.getDrawable(getActivity(), ForecastManager.getInstance(getActivity()).getForecastResId(forecastBean.iconNum)), null, null, null);
                        }
                    }
                }
            }
        } else {
            rl_citys_forecast.setVisibility(View.GONE);
        }
    }

    /**
     * Needs a reply without error, a banner object whose status is not 0, and a non-empty picture
     * list. Each picture becomes an Info with its link, image URL and note as the ad name. In
     * every other case the ads view keeps what it already shows.
     */
    public void randerBanner(JSONObject result) {
        BannerResp bannerResp = JSON.parseObject(result.toJSONString(), BannerResp.class);
        if (bannerResp != null && !bannerResp.IsError && bannerResp.bannerPic != null && bannerResp.bannerPic.status != 0) {
            List<BannerResp.Pic> picList = bannerResp.bannerPic.picList;
            if (picList != null && !picList.isEmpty()) {
                ArrayList<Info> infos = new ArrayList<>();
                for (int i = 0, size = picList.size(); i < size; i++) {
                    Info info = new Info();
                    info.setJumpLink(picList.get(i).link);
                    info.setPicUrl(picList.get(i).url);
                    info.setAdName(picList.get(i).note);
                    infos.add(info);
                }
                mAdsView.invalidateAdsWithReadAds(infos);
            }
        }
    }

    /**
     * Both tip requests use the same API, so the signKey of the original request tells the replies
     * apart. An unknown key is ignored.
     */
    public void randerFlightTip(ElongRequest req, JSONObject result) {
        final TipsResp tipsResp = JSON.parseObject(result.toJSONString(), TipsResp.class);
        TipsReq tipsReq = (TipsReq) req.getRequestOption();
        switch (tipsReq.signKey) {
            case "TJPTipsAdr":
                // The search tip row is hidden for a missing or error reply or an empty title.
                // Otherwise the row is shown and its icon starts blinking. The arrow and the click
                // handler are added only when the content is non-empty and is not the literal text
                // "null".
                if (tipsResp == null || tipsResp.IsError || TextUtils.isEmpty(tipsResp.title)) {
                    ll_search_tips.setVisibility(View.GONE);
                } else {
                    ll_search_tips.setVisibility(View.VISIBLE);
                    tv_flight_tips.setText(tipsResp.title);
                    startChangeTipsIcon();
                    if (TextUtils.isEmpty(tipsResp.content) || "null".equals(tipsResp.content)) {
                        iv_flight_tips.setVisibility(View.GONE);
                    } else {
                        iv_flight_tips.setVisibility(View.VISIBLE);
                        ll_search_tips.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // Type "1" opens the tips page with the whole reply. Type "2"
                                // opens the content as a web page titled with the tip title, or
                                // 紧急提示 when the title is empty. Any other type does nothing.
                                String type = tipsResp.type;
                                if (type != null && type.equals("1")) {
                                    IntentUtils.goToTipsPager(getActivity(), tipsResp);
                                } else if (type != null && type.equals("2")) {
                                    IntentUtils.goToWebViewPage(getActivity(), tipsResp.content,
                                            TextUtils.isEmpty(tipsResp.title) ? "紧急提示" : tipsResp.title);
                                }
                            }
                        });

                    }
                }

                break;
            case "TCDisclaimerTips":
                // The disclaimer is shown only for a reply with a title; a failed or empty reply
                // leaves the disclaimer view as it was.
                if (tipsResp == null || tipsResp.IsError || TextUtils.isEmpty(tipsResp.title)) {

                } else {
                    disclaimer_intro.setVisibility(View.VISIBLE);
                    disclaimer_intro.setText(tipsResp.title);
                }
                break;
        }
    }

    /**
     * Writes userStatus into the in-memory common config, 1 for a new flight user and 0 otherwise.
     * initContentView reads this value when choosing its page-open event.
     */
    public void randerNewUser(JSONObject result) {
        CheckNewUserResp checkNewUserResp = JSON.parseObject(result.toJSONString(), CheckNewUserResp.class);
        CommonConfig config = CommonConfigManager.getInstance(getActivity()).getCommonConfig();
        if (config != null) {
            config.userStatus = checkNewUserResp.flightNewUser ? 1 : 0;
        }
    }

    /**
     * On a reply without error, the coupon list is replaced with the parsed packets, and
     * RedPacketManager filters out those that are not available. The welcome tip is shown only
     * when some remain. Because the list is cleared before parsing, a missing array or a parse
     * failure is caught and leaves the list empty.
     */
    public void randerCoupon(JSONObject result) {
        try {
            boolean success = !result.getBooleanValue("IsError");
            if (success) {
                redPackets.clear();
                redPackets.addAll(JSON.parseArray(result.getJSONArray("redPackets").toString(), RedPacket.class));
                RedPacketManager.getInstance(getActivity()).filterUnAvailableRedPackets(redPackets);
                if (redPackets == null || redPackets.isEmpty()) {

                } else {
                    renderWelcomeTips();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the weather request reports errors here, through onTaskError, and the row is hidden so
     * no stale weather stays on screen.
     */
    public void onForeCaseError() {
        rl_citys_forecast.setVisibility(View.GONE);
    }

    /**
     * Shows how many coupons remain and the highest single amount. Example: packets worth 10 and
     * 30 give 您有2个机票红包，最高可抵30元!, and the text "30" is passed to setSpannableText with the color
     * #ff5555.
     */
    private void renderWelcomeTips() {
        int maxPrice = 0;
        for (RedPacket rp : redPackets) {
            maxPrice = Math.max(maxPrice, rp.amount);
        }
        welcomeTip.setVisibility(View.VISIBLE);
        String tips = String.format(Locale.getDefault(), "您有%d个机票红包，最高可抵%d元!", redPackets.size(), maxPrice);
        welcomeTip.setText(tips);
        Utils.setSpannableText(welcomeTip, String.valueOf(maxPrice), "#ff5555");
    }


    /**
     * Rejects a route whose departure and arrival codes are equal, showing a toast built from the
     * diff_warning string and the two city labels. Any other route passes.
     */
    private boolean validate() {

        if (mCurrentSearchedStation.getStartStationCode().equals(mCurrentSearchedStation.getArrivedStationCode())) {
            ToastUtils.showToast(getActivity(), getString(R.string.diff_warning, getString(R.string.leave_citylabel), getString(R.string.arrive_citylabel)));
            return false;
        }
        return true;
    }

    /**
     * Both boxes ticked give "3", only the baby box "2", only the child box "1", and neither gives
     * an empty string.
     */
    private String getIsBabySearch() {
        return mIsSelectChild && mIsSelectBaby ? "3" : mIsSelectBaby ? "2" : mIsSelectChild ? "1" : "";
    }


    /**
     * Defaults to one adult and no children, with both add buttons enabled and both minus buttons
     * disabled.
     */
    private void initGlobalPersonNum() {
        personType = new CtripIFlightPersonNum();
        personType.adultNum = 1;
        personType.childNum = 0;
        personType.adultNumAdd_button = true;
        personType.adultNumMinus_button = false;
        personType.childrenNumAdd_button = true;
        personType.childrenNumMinus_button = false;
    }

    /**
     * A route counts as international when either end has type 3 or either full name is 香港, 澳门 or
     * 台北. This decides the tab, the cabin labels, the weather row and which list screen a search
     * opens.
     */
    private boolean isGlobalCity() {
        String startCity = mCurrentSearchedStation.getStartStation();
        String arrivedCity = mCurrentSearchedStation.getArrivedStation();
        return mCurrentSearchedStation.getFlight_Demostic_Global_Type_arr() == 3
                || mCurrentSearchedStation.getFlight_Demostic_Global_Type_dep() == 3
                || "香港".equals(startCity)
                || "澳门".equals(startCity)
                || "台北".equals(startCity)
                || "香港".equals(arrivedCity)
                || "澳门".equals(arrivedCity)
                || "台北".equals(arrivedCity);
    }

    /**
     * saveHistorySearchedStation returns the list to show; the clear-all entry is appended and the
     * strip made visible. The adapter refresh and the scroll back to the first tab are posted to
     * the strip's queue rather than run at once.
     */
    private void updateHistorySearchedStations() {
        historySearchedStations.clear();
        historySearchedStations.addAll(FlightSearchManager.getInstance(getActivity()).saveHistorySearchedStation(mCurrentSearchedStation));
        SearchedStation clearAll = new SearchedStation();
        clearAll.setSearchType(4);
        clearAll.setShowText(getString(R.string.history_clear_all));
        historySearchedStations.add(clearAll);

        history_stations_tabview.setVisibility(View.VISIBLE);


        history_stations_tabview.post(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyData();
                history_stations_tabview.scrollTo(0, 0);
            }
        });
    }

    /**
     * The banner uid starts as the card number and is replaced by the device id when the user is
     * not logged in.
     */
    private void getBannerAds() {
        BannerReq bannerReq = new BannerReq();
        bannerReq.signKey = "TJPBannerAdr";
        bannerReq.uid = "" + User.getInstance().getCardNo();
        if (!User.getInstance().isLogin()) {
            bannerReq.uid = Utils.getDeviceID(getActivity());
        }
        requestHttp(bannerReq, MyElongAPI.GET_BANNER, StringResponse.class);
    }

    /**
     * A reply that parseResult cannot turn into JSON is dropped. Otherwise the request's API
     * constant picks the handler, and constants not listed here are ignored.
     */
    @Override
    public void onTaskPost(ElongRequest req, IResponse<?> response) {
        super.onTaskPost(req, response);
        JSONObject result = parseResult(response);
        if (result != null) {
            switch ((MyElongAPI) req.getRequestOption().getHusky()) {
                case GET_FORECAST_LIST_URL:
                    randerForeCast(result);
                    break;
                case GET_BANNER:
                    randerBanner(result);
                    break;
                case GET_FLIGHT_TIP:
                    randerFlightTip(req, result);
                    break;
                case checkNewUser:
                    randerNewUser(result);
                    break;
                case getFlightRedPacketList:
                    randerCoupon(result);
                    break;
                case getTcGlobalRes:
                    CommonConfigManager.getInstance(getActivity()).setServerConfig(JSON.parseObject(result.toJSONString(), CommonConfig.class));
                    updateFunctionGuide();
                    break;
            }
        }
    }


    /**
     * Only a failed weather request has a visible effect, hiding the weather row; other failures
     * leave the views as they were.
     */
    @Override
    public void onTaskError(ElongRequest req, NetFrameworkError ex) {
        if (req.getRequestOption().getHusky() == MyElongAPI.GET_FORECAST_LIST_URL) {
            onForeCaseError();
        }
    }

    /**
     * Requests the search tip row content, told apart from the disclaimer reply by the signKey
     * TJPTipsAdr.
     */
    private void getTips() {
        TipsReq tipsReq = new TipsReq();
        tipsReq.signKey = "TJPTipsAdr";
        requestHttp(tipsReq, MyElongAPI.GET_FLIGHT_TIP, StringResponse.class, false);
    }


    /**
     * Requests the disclaimer text on the same API, told apart by the signKey TCDisclaimerTips.
     */
    private void getDisclaimerTip() {
        TipsReq tipsReq = new TipsReq();
        tipsReq.signKey = "TCDisclaimerTips";
        requestHttp(tipsReq, MyElongAPI.GET_FLIGHT_TIP, StringResponse.class);
    }

    /**
     * Asks whether the user is new to flights; randerNewUser stores the answer in the common
     * config.
     */
    private void reqCheckNewUser() {
        CheckNewUserReq req = new CheckNewUserReq();
        requestHttp(req, MyElongAPI.checkNewUser, StringResponse.class, false);
    }

    /**
     * The short name is preferred; when it is empty the full name is used. The overloads below
     * apply the same rule to any given station.
     */
    private String getArriveStationName() {
        return TextUtils.isEmpty(mCurrentSearchedStation.getArrivedStationShortName()) ? mCurrentSearchedStation.getArrivedStation() :
                mCurrentSearchedStation.getArrivedStationShortName();
    }

    private String getStartStationName() {
        return TextUtils.isEmpty(mCurrentSearchedStation.getStartStationShortName()) ? mCurrentSearchedStation.getStartStation() :
                mCurrentSearchedStation.getStartStationShortName();
    }

    private String getArriveStationName(SearchedStation searchedStation) {
        return TextUtils.isEmpty(searchedStation.getArrivedStationShortName()) ? searchedStation.getArrivedStation() :
                searchedStation.getArrivedStationShortName();
    }

    private String getStartStationName(SearchedStation searchedStation) {
        return TextUtils.isEmpty(searchedStation.getStartStationShortName()) ? searchedStation.getStartStation() :
                searchedStation.getStartStationShortName();
    }

    /**
     * Rebuilds the form for the given trip kind and route type. It also asks for fresh weather,
     * adjusts the return date, toggles the date and passenger views, shows the day count, writes
     * the search type back to the route and refreshes the cabin label and code.
     */
    private void changeLayout(boolean isRoundWay, boolean isGlobal) {
        setCityNameAnim();
        // Every route and tab change ends here, so the weather row follows the departure shown.
        requestHttp(new BaseFlightRequest(), MyElongAPI.GET_FORECAST_LIST_URL, StringResponse.class);
        if (!isGlobal) {
            ll_space_select_wrapper.setVisibility(View.GONE);
        } else {
            ll_space_select_wrapper.setVisibility(View.VISIBLE);
        }

        // For round trips the return date is moved to departure + 3 days when the departure comes
        // after it. A departure on day 10 with a return on day 8 gives a return on day 13. A
        // return on the same day as the departure is kept.
        if (isRoundWay) {
            if (leaveDate.after(arrivalDate)) {
                arrivalDate = (Calendar) leaveDate.clone();
                arrivalDate.add(Calendar.DAY_OF_MONTH, 3);
                setArrivalDate(arrivalDate);
            } else {
                setArrivalDate(arrivalDate);
            }
        }

        // On domestic layouts the return block animates only when its visibility actually changes;
        // otherwise it is set directly. The passenger picker is hidden and the arrow shown.
        if (!isGlobal) {
            if (isRoundWay && flightssearch_arrivedate_trigger.getVisibility() == View.GONE) {
                Animation rightIn = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_date_right_in);
                flightssearch_arrivedate_trigger.setVisibility(View.VISIBLE);
                flightssearch_arrivedate_trigger.startAnimation(rightIn);
            } else if (!isRoundWay && flightssearch_arrivedate_trigger.getVisibility() == View.VISIBLE) {
                Animation rightOut = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_date_right_out);
                rightOut.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        flightssearch_arrivedate_trigger.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                flightssearch_arrivedate_trigger.startAnimation(rightOut);
            } else {
                flightssearch_arrivedate_trigger.setVisibility(isRoundWay ? View.VISIBLE : View.GONE);

            }
            flightsearch_arrive_dayofweek.setVisibility(isRoundWay ? View.VISIBLE : View.GONE);
            iv_global_round_close.setVisibility(View.GONE);
            flightsearch_arrive_date.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            select_peopple_num.setVisibility(View.GONE);
            right_arrow_icon.setVisibility(View.VISIBLE);
        } else {
            // On the international layout the return block is always visible. A round trip shows a
            // close icon whose tap turns the route back to one-way. One-way clears the return
            // label, which makes isRoundWay false, and shows a date icon in its place.
            flightssearch_arrivedate_trigger.setVisibility(View.VISIBLE);
            if (isRoundWay) {
                iv_global_round_close.setVisibility(View.VISIBLE);
                flightsearch_arrive_dayofweek.setVisibility(View.VISIBLE);
                flightsearch_arrive_date.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                iv_global_round_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mIsGlobalSingle = true;
                        changeLayout(false, true);
                    }
                });
            } else {
                flightsearch_arrive_date.setText("");
                iv_global_round_close.setVisibility(View.GONE);
                flightsearch_arrive_dayofweek.setVisibility(View.GONE);
                flightsearch_arrive_date.setCompoundDrawablesWithIntrinsicBounds(R.drawable.search_single_global_date, 0, 0, 0);
            }
            select_peopple_num.setVisibility(View.VISIBLE);
            right_arrow_icon.setVisibility(View.GONE);
        }

        // The label shows the day interval plus one. If getIntervalDays returns 3 for the two
        // dates, the label reads 4天. For one-way trips the label is empty, but the view stays
        // visible on international layouts and is gone on domestic ones.
        if (isRoundWay) {
            tv_interval_days.setVisibility(View.VISIBLE);
            int interval_days = DateTimeUtils.getIntervalDays(leaveDate, arrivalDate) + 1;
            tv_interval_days.setText(String.format("%s天", interval_days));
        } else {
            tv_interval_days.setText("");
            tv_interval_days.setVisibility(isGlobal ? View.VISIBLE : View.GONE);
        }
        // The search type is written back to the route, 3 for a round trip and 2 for one-way, so a
        // later save records the layout that is shown.
        mCurrentSearchedStation.setSearchType(isRoundWay ? 3 : 2);

        if (isGlobalCity()) {
            // The cabin mapping for global is index 0 "Y", 1 "C", 2 "F". Any other index leaves
            // m_seatType unchanged here, while gotoSelectSpace falls back to "Y".
            space_select_text.setText(mSeatTypesGlobal[mSelectedIndexGlobal]);
            if (mSelectedIndexGlobal == 0) {
                m_seatType = "Y";
            } else if (mSelectedIndexGlobal == 1) {
                m_seatType = "C";
            } else if (mSelectedIndexGlobal == 2) {
                m_seatType = "F";
            }
        } else {
            // Domestic index 0 maps to "Y" and index 1 to "F,C"; any other index leaves m_seatType
            // as it was.
            space_select_text.setText(mSeatTypesDomestic[mSelectedIndexDomestic]);
            if (mSelectedIndexDomestic == 0) {
                m_seatType = "Y";
            } else if (mSelectedIndexDomestic == 1) {
                m_seatType = "F,C";
            }
        }
        // The child and baby checkboxes appear only on domestic layouts.
        rl_child_baby_select.setVisibility(isGlobal ? View.GONE : View.VISIBLE);

    }

    /**
     * Lists the cabin labels for the current route type and preselects the label on screen. A pick
     * shows the chosen label and finds its index; with duplicate labels the last match wins, and a
     * label that matches nothing keeps the old index. The index is then mapped to a cabin code,
     * and any index not listed falls back to "Y".
     */
    public void gotoSelectSpace() {
        List<String> space_data = new ArrayList<>();
        String currentSelectString = space_select_text.getText().toString();
        if (isGlobalCity()) {
            Collections.addAll(space_data, mSeatTypesGlobal);
        } else {
            Collections.addAll(space_data, mSeatTypesDomestic);
        }
        SpaceSelectDialog dialog = new SpaceSelectDialog(getActivity(), space_data, currentSelectString);
        dialog.setOnSpaceSelectListener(new SpaceSelectDialog.onSpaceSelectListener() {
            @Override
            public void onSpaceSelect(String selection) {
                space_select_text.setText(selection);
                if (isGlobalCity()) {
                    for (int i = 0; i < mSeatTypesGlobal.length; i++) {
                        if (mSeatTypesGlobal[i].equals(selection)) {
                            mSelectedIndexGlobal = i;
                        }
                    }
                    switch (mSelectedIndexGlobal) {
                        case 0:
                            m_seatType = "Y";
                            break;
                        case 1:
                            m_seatType = "C";
                            break;
                        case 2:
                            m_seatType = "F";
                            break;
                        default:
                            m_seatType = "Y";
                            break;
                    }
                } else {
                    for (int i = 0; i < mSeatTypesDomestic.length; i++) {
                        if (mSeatTypesDomestic[i].equals(selection)) {
                            mSelectedIndexDomestic = i;
                        }
                    }
                    switch (mSelectedIndexDomestic) {
                        case 0:
                            m_seatType = "Y";
                            break;
                        case 1:
                            m_seatType = "F,C";
                            break;
                        default:
                            m_seatType = "Y";
                            break;
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * Keeps the same Calendar object rather than a copy, and shows the month plus one with the
     * day. Calendar.MONTH 0 and day 5 display as 1月5日. A null calendar is ignored, leaving both
     * the field and the labels unchanged.
     */
    private void setLeaveDate(Calendar calendar) {
        if (calendar != null) {
            leaveDate = calendar;
            flightsearch_leave_date.setText(String.format(Locale.getDefault(), "%d月%d日", calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));
            flightsearch_leave_dayofweek.setText(DateTimeUtils.getShowWeekDay(calendar, false));
        }

    }

    /**
     * Same as setLeaveDate for the return date. A non-empty label here also makes the global tab
     * count as a round trip in isRoundWay.
     */
    private void setArrivalDate(Calendar calendar) {
        if (calendar != null) {
            arrivalDate = calendar;
            flightsearch_arrive_date.setText(String.format(Locale.getDefault(), "%d月%d日", calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));
            flightsearch_arrive_dayofweek.setText(DateTimeUtils.getShowWeekDay(calendar, false));
        }
    }

    /**
     * hasSameRules compares the raw offset and daylight-saving rules, not the zone id, so a
     * different zone with the same rules as Asia/Shanghai shows no dialog. Otherwise a warning
     * dialog appears, and confirming opens the system date settings.
     */
    private void checkSystemTimeZone() {
        TimeZone systemTimeZone = TimeZone.getDefault();
        TimeZone beijingTimeZone = TimeZone.getTimeZone("Asia/Shanghai");
        if (!systemTimeZone.hasSameRules(beijingTimeZone)) {
            DialogUtils.showConfirmDialog(getActivity(),
                    getString(R.string.time_zone_worning),
                    null, R.string.confirm, R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                Intent intent = new Intent(android.provider.Settings.ACTION_DATE_SETTINGS);
                                startActivity(intent);
                            }
                        }
                    });
        }
    }

    /**
     * Handles taps on the history strip. A null item is ignored. A route tab rebuilds the list
     * from the manager, appending clear-all, and applies a copy of the tapped entry with the name
     * slide. The clear-all tab wipes the stored history, empties the list and hides the strip.
     */
    @Override
    public void onTabClicked(HorizontalTabView view, View child, int position) {
        SearchedStation searchedStation = (SearchedStation) view.getItemAtPosition(position);
        if (searchedStation == null) {
            return;
        }
        if (searchedStation.getSearchType() != 4) {
            EventReportTools.sendPageSpotEvent("FlightPage", "HomeSearchHistory");// 国内国际点击历史机票搜索记录
            mIsHistoryTabClick = true;
            historySearchedStations.clear();
            historySearchedStations.addAll(FlightSearchManager.getInstance(getActivity()).getHistorySearchedStation());
            SearchedStation clearAll = new SearchedStation();
            clearAll.setSearchType(4);
            clearAll.setShowText(getString(R.string.history_clear_all));
            historySearchedStations.add(clearAll);
            // A clone is used so that later edits to the current route do not change the entry
            // held in the history list.
            mCurrentSearchedStation = searchedStation.clone();
            FlightSearchManager.getInstance(getActivity()).saveLatestHistorySearchedStation(mCurrentSearchedStation);
            renderCityView();
        } else {
            FlightSearchManager.getInstance(getActivity()).clearHistorySearchedStation();
            historySearchedStations.clear();
            history_stations_tabview.setVisibility(View.GONE);


            history_stations_tabview.post(new Runnable() {
                @Override
                public void run() {
                    mAdapter.notifyData();
                    history_stations_tabview.scrollTo(0, 0);
                }
            });
        }
    }

    /**
     * Each call also starts a new-user check. A guide is offered only when it has a key not yet
     * marked in preferences, and the key is marked before anything is displayed, so each key is
     * offered once even if its image later fails to load. Type 1 needs an icon URL and shows an
     * image dialog after loading; type 2 needs both texts and shows a text dialog.
     */
    public void updateFunctionGuide() {
        reqCheckNewUser();
        CommonConfig config = CommonConfigManager.getInstance(getActivity()).getCommonConfig();
        final FunctionGuide guide = config.functionGuide;
        if (guide == null || TextUtils.isEmpty(guide.key) || PreferencesUtil.getBooleanByName(getActivity(), guide.key, false)) {

        } else {
            PreferencesUtil.setBooleanByName(getActivity(), guide.key, true);
            if (guide.type == 1 && !TextUtils.isEmpty(guide.iconUrl)) {
                ImageLoader.getInstance().loadImage(guide.iconUrl, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // The image callback may arrive after the user has left, so no dialog is
                        // shown once the fragment is detached or its activity is finishing.
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            GuideImageDialog dialog = new GuideImageDialog.Builder(getActivity()).setFunctionGuide(guide).setBitmap(loadedImage).create();
                            dialog.show();
                        }
                    }
                });
            }
            if (guide.type == 2 && !TextUtils.isEmpty(guide.showText) && !TextUtils.isEmpty(guide.closeText)) {
                GuideTextDialog dialog = new GuideTextDialog.Builder(getActivity()).setFunctionGuide(guide).create();
                dialog.show();
            }
        }
    }

    /**
     * Returns today at 00:00:00.000 on the calendar from CalendarUtils, so comparing dates ignores
     * the time of day.
     */
    private Calendar getCalendarInstance() {
        Calendar calendar = CalendarUtils.getCalendarInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * Starts the tip icon blinking. The icon begins closed, then every 500 ms mCount drops by one:
     * 5 open, 4 closed, 3 open, 2 closed, 1 open. At 0 the runnable stops without reposting, so
     * the icon ends open after five swaps over 2.5 s.
     */
    private void startChangeTipsIcon() {
        mCount = 6;
        iv_flight_tips_icon.setImageResource(R.drawable.search_tip_close);
        iv_flight_tips_icon.postDelayed(changeTipsIconRunnable, 500L);
    }

    /**
     * Number of ticks left for the blinking tip icon; startChangeTipsIcon resets it to 6, so a new
     * tip restarts the sequence.
     */
    private int mCount = 0;
    private Runnable changeTipsIconRunnable = new Runnable() {
        @Override
        public void run() {
            mCount--;
            if (mCount > 0) {
                iv_flight_tips_icon.setImageResource(mCount % 2 == 1 ? R.drawable.search_tip_open : R.drawable.search_tip_close);
                iv_flight_tips_icon.postDelayed(this, 500L);
            }

        }
    };
}
