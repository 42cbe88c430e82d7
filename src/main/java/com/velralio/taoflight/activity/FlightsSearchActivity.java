/*
 * Hosts the home search tab, the order list tab and any web tabs in one container (main_view),
 * switching between them by hiding the fragment in currentFragment and showing another. onCreate
 * adds the home and order-list fragments under keys 1 and 5. getBottomButton then takes the button
 * config from the launching intent or requests it, and setBottomButton adds a hidden
 * WebViewFragment for every other link and wires the navigation clicks. Tabs other than position 0
 * need login; goLoginPage carries the clicked position to LoginActivity, and onActivityResult
 * reselects it. Permission results, and the face-verify video result, are passed on to
 * currentFragment when it is a WebViewFragment.
 */
package com.velralio.taoflight.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.ActivityConfig;
import com.dp.android.elong.mantis.Mantis;
import com.dp.android.webank.WBH5FaceVerifySDK;
import com.velralio.activity.others.LoginActivity;
import com.velralio.android.taoflight.R;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.myelong.usermanager.User;
import com.velralio.taoflight.base.activity.BaseVolleyActivity;
import com.velralio.taoflight.base.fragment.BaseVolleyFragment;
import com.velralio.taoflight.base.request.BaseFlightRequest;
import com.velralio.taoflight.constants.MyElongAPI;
import com.velralio.taoflight.countly.EventReportTools;
import com.velralio.taoflight.entity.response.BottomButtonResp;
import com.velralio.taoflight.fragment.FlightMainFragment;
import com.velralio.taoflight.fragment.OrderListFramgent;
import com.velralio.taoflight.fragment.WebViewFragment;
import com.velralio.taoflight.widget.FlightBottomNavigationView;

import java.util.List;

public class FlightsSearchActivity extends BaseVolleyActivity {


    /**
     * Request code for LoginActivity; onActivityResult acts on it only when the result code is
     * RESULT_OK.
     */
    private static final int ACTIVITY_LOGIN = 4;

    /**
     * Extra key for the clicked tab position, sent to LoginActivity and read back from the result;
     * -1 means no tab is reselected after login.
     */
    private static final String CLICK_POSITION = "position";
    public OrderListFramgent orderListFramgent;
    public FragmentManager fragmentManager;
    public FlightMainFragment mainFragment;
    /**
     * Fragments keyed by bottom-button link: 1 is home and 5 is the order list, both set in
     * onCreate; every other link gets a WebViewFragment in setBottomButton.
     */
    public SparseArray<BaseVolleyFragment> fragments;
    private FlightBottomNavigationView navigationView;
    /**
     * The one fragment shown in main_view; every tab switch must hide it before reassigning it, or
     * two tabs would stay visible.
     */
    private Fragment currentFragment;

    @Override
    protected void initContentView() {
        setContentView(R.layout.flights_search);
        EventReportTools.tjpPagerEvent("XHomePage");
        navigationView = (FlightBottomNavigationView) findViewById(R.id.flight_search_bottom_button);
        // This handler does not check login for bottom_order_tickcet, which just selects item 0.
        // bottom_myorderlist sends a logged-out user to login with position -1 and otherwise opens
        // the plugin order list activity.
        navigationView.setOnDefaultButtonClickListener(new FlightBottomNavigationView.DefaultClickListener() {
            @Override
            public void onDefaultButtonClick(View v) {
                switch (v.getId()) {
                    case R.id.bottom_order_tickcet:
                        navigationView.setCurrentItem(0);
                        break;
                    case R.id.bottom_myorderlist:
                        if (!User.getInstance().isLogin()) {
                            goLoginPage(-1);
                        } else {
                            gotoFlightOrderPageWithIntent();
                        }
                        break;
                }
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Every tab is added afresh below and in setBottomButton, so the fragments of a saved state
        // are not restored beside them.
        if (savedInstanceState != null) savedInstanceState.remove("android:support:fragments");
        super.onCreate(savedInstanceState);
        fragments = new SparseArray<>();
        fragmentManager = getSupportFragmentManager();
        mainFragment = new FlightMainFragment();
        orderListFramgent = new OrderListFramgent();
        fragments.put(1, mainFragment);
        fragments.put(5, orderListFramgent);
        // The order list is added hidden and home is added visible, which is why currentFragment
        // starts as mainFragment.
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.main_view, orderListFramgent, "orderList");
        transaction.hide(orderListFramgent);
        transaction.add(R.id.main_view, mainFragment, "home");
        transaction.commit();
        currentFragment = mainFragment;
        // Must run after fragments and fragmentManager are set, because setBottomButton can run
        // synchronously from here when the intent carries the config.
        getBottomButton();

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        Log.i("PluginBaseActivity", "onPermissionsGranted: " + requestCode + ": " + perms.toString());
        if (currentFragment instanceof WebViewFragment) ((WebViewFragment) currentFragment).onPermissionsGranted(requestCode, perms);
        switch (requestCode) {
            // Once location is granted, the home fragment reloads its dates and cities and redraws
            // the city view.
            case PERMISSION_LOCATION_CODE:
                mainFragment.initDateAndCitys();
                mainFragment.renderCityView();
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        Log.i("PluginBaseActivity", "onPermissionsDenied: " + requestCode + ": " + perms.toString());
        if (currentFragment instanceof WebViewFragment) ((WebViewFragment) currentFragment).onPermissionsDenied(requestCode, perms);
        switch (requestCode) {
            case PERMISSION_LOCATION_CODE:
                // A denied location or file permission leads to the settings prompt with the
                // matching description.
                goToSettingPermissions(getString(R.string.location_pem_desc), LOCATION_PEM_PARAMS);
                break;
            case PERMISSION_FILE_CODE:
                goToSettingPermissions(getString(R.string.file_pem_desc), STORAGE_PEM_PARAMS);
                break;
        }
    }

    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> response) {
        super.onTaskPost(request, response);
        // parseResult may return null, and then the response is ignored.
        JSONObject jsonObject = parseResult(response);
        if (jsonObject != null) {
            // getHusky returns the MyElongAPI tag passed to requestHttp, which tells which request
            // this response belongs to.
            MyElongAPI method = (MyElongAPI) request.getRequestOption().getHusky();
            switch (method) {
                case getBottomButton:
                    // A response flagged IsError, or one that fails to parse, leaves the
                    // navigation without server buttons.
                    if (!jsonObject.getBooleanValue("IsError")) {
                        try {
                            BottomButtonResp bottomButtonResp = JSON.parseObject(jsonObject.toString(), BottomButtonResp.class);
                            setBottomButton(bottomButtonResp);
                        } catch (Exception e) {

                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onTaskError(ElongRequest request, NetFrameworkError error) {
        // Only forecast-list failures are handled, and the home fragment reports them.
        if (request.getRequestOption().getHusky() == MyElongAPI.GET_FORECAST_LIST_URL) {
            mainFragment.onForeCaseError();
        }
    }

    private void getBottomButton() {
        // A BottomButtonResp passed in the intent is used directly, and the network request is
        // skipped.
        if (getIntent().getSerializableExtra("bottom_button") != null) {
            BottomButtonResp bottomButtonResp = (BottomButtonResp) getIntent().getSerializableExtra("bottom_button");
            setBottomButton(bottomButtonResp);
        } else {
            BaseFlightRequest baseFlightRequest = new BaseFlightRequest();
            // The reply comes back through onTaskPost under the getBottomButton tag.
            requestHttp(baseFlightRequest, MyElongAPI.getBottomButton, StringResponse.class, false);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragments.clear();
    }

    private void setBottomButton(BottomButtonResp bottomData) {
        // With a null or empty list, no web tabs are added and navigationView gets no data, so
        // only the default click listener applies.
        if (bottomData.value == null || bottomData.value.isEmpty()) return;

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        for (BottomButtonResp.BottomButton item : bottomData.value) {
            // Links 1 and 5 already have fragments from onCreate. For links [1, 3, 5], only link 3
            // gets a new WebViewFragment.
            if (item.link == 5 || item.link == 1) continue;
            WebViewFragment fragment = new WebViewFragment();
            // When a web page tries to open this same activity, the activity switches to tab 0
            // instead of stacking another instance.
            fragment.setDelegateStartactivityListner(new BaseVolleyFragment.DelegateStartActivity() {
                @Override
                public void onStartActivity(BaseVolleyFragment fragment, Intent intent) {
                    ComponentName cm = intent.getComponent();
                    if (cm != null && cm.getClassName().equals(FlightsSearchActivity.class.getName())) {
                        navigationView.setCurrentItem(0);
                    } else {
                        startActivity(intent);
                    }
                }
            });
            fragments.put(item.link, fragment);
            fragmentTransaction.add(R.id.main_view, fragment);
            fragmentTransaction.hide(fragment);
        }

        fragmentTransaction.commit();
        navigationView.setData(bottomData.value);
        navigationView.setOnButtonButtonClickListener(new FlightBottomNavigationView.OnBottomItemClickListner() {
            @Override
            public boolean validStatusBeforHandleClick(int position) {
                if (isFinishing() || isStop()) return true;
                if (position != 0 && !User.getInstance().isLogin()) {
                    goLoginPage(position);
                    return true;
                }
                return false;
            }

            @Override
            public void onItemClick(View v, final int position, @Nullable BottomButtonResp.BottomButton bottomButtonEntity) {
                if(bottomButtonEntity != null) {
                    // A button with a URL shows the WebViewFragment stored under its link, which
                    // is given the button name and URL again on every selection.
                    if(!TextUtils.isEmpty(bottomButtonEntity.url)) {
                         final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.hide(currentFragment);
                        currentFragment = fragments.get(bottomButtonEntity.link);
                        ((WebViewFragment) fragments.get(bottomButtonEntity.link)).setData(bottomButtonEntity.buttonName, bottomButtonEntity.url);
                        transaction.show(currentFragment).commit();
                        return;
                    }

                    // A button without a URL maps by link: 1 shows home and 5 shows the order
                    // list. Any other link does nothing.
                    switch (bottomButtonEntity.link) {
                        case 1:
                            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            transaction.hide(currentFragment);
                            currentFragment = mainFragment;
                            transaction.show(mainFragment).commit();
                            break;
                        case 5://订单
                            gotoFlightOrderPage();
                            break;
                        default:

                    }
                }

            }
        });
    }


    private void goLoginPage(int position) {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra(CLICK_POSITION, position);
        startActivityForResult(intent, ACTIVITY_LOGIN);
    }

    @Override
    public void startActivity(Intent intent) {
        FlightBottomNavigationView navigationView = (FlightBottomNavigationView) findViewById(R.id.flight_search_bottom_button);
        ComponentName cm = intent.getComponent();
        if (navigationView != null && cm != null && cm.getClassName().equals(FlightsSearchActivity.class.getName())) {
            navigationView.setCurrentItem(0);
        } else {
            super.startActivity(intent);
        }
    }

    /**
     * Switches to the order-list tab inside this activity, whereas gotoFlightOrderPageWithIntent
     * opens a separate plugin activity.
     */
    private void  gotoFlightOrderPage(){
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(currentFragment);
        currentFragment = orderListFramgent;
        transaction.show(orderListFramgent).commit();
    }

    private void gotoFlightOrderPageWithIntent() {
        try {
            // If building or starting the plugin intent fails, the error is printed and the tap
            // does nothing.
            Intent intent = Mantis.getPluginMainIntent(this,
                    ActivityConfig.FlightOrderListNewActivity.getPackageName(),
                    ActivityConfig.FlightOrderListNewActivity.getAction());
            intent.putExtra("search_pager",9);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The face-verify video result goes to the web tab whatever the result code, before the
        // RESULT_OK check below.
        if (requestCode == WBH5FaceVerifySDK.VIDEO_REQUEST && currentFragment instanceof WebViewFragment) currentFragment.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode){
                case ACTIVITY_LOGIN:
                    // The order lists shown so far may be another member's.
                    LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("reloadOrderListData"));
                    // Example: tapping position 2 while logged out calls goLoginPage(2). If the
                    // login result returns position 2, that tab is selected. post defers this
                    // until after this callback returns.
                    if (User.getInstance().isLogin()
                            && navigationView != null
                            && data.getIntExtra(CLICK_POSITION, -1) != -1) {
                        navigationView.post(new Runnable() {
                            @Override
                            public void run() {
                                navigationView.setCurrentItem(data.getIntExtra(CLICK_POSITION,-1));
                            }
                        });
                    }
                    break;
            }


        }
    }


    @Override
    public void onBackPressed() {
        // Back from any tab other than 0 returns to tab 0; only from tab 0 does it leave the
        // activity.
        if(navigationView.getCurrentItem() != 0) {
            navigationView.setCurrentItem(0);
        }else{
            super.onBackPressed();
        }
    }
}
