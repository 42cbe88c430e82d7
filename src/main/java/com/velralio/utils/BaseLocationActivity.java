/*
 * Base activity that delivers location fixes from the Baidu location client to subclasses through
 * onMyLocationChanged. onCreate builds the client with high accuracy and a 5000 ms reporting
 * interval, then creates a LocateHelper. When mNeedLocate is true, onResume starts requests and
 * onPause stops them and unregisters the listener, so fixes arrive only while the activity is in
 * the foreground. Each non-null fix is also kept in location for later reads.
 */
package com.velralio.utils;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dp.android.elong.BaseActivity;
import com.dp.android.elong.Globals;
import com.dp.android.elong.R;
import com.velralio.interfaces.OnMyLocationChangedListener;

public abstract class BaseLocationActivity extends BaseActivity implements
        OnMyLocationChangedListener {
    public static final String PROD_NAME = "Elong_travel_locate";

    /**
     * Read in onCreate, onPause and onResume, so a subclass must set it before onCreate runs, for
     * example in a field initializer or its constructor.
     */
    public boolean mNeedLocate = false;
    public BDLocation location;

    protected final BDLocationListener mLocationListener = new BDLocationListener() {// 百度定位回调

        @Override
        public void onReceiveLocation(final BDLocation location) {
            if (location != null) {
                // Stored before the callback runs, so code inside onMyLocationChanged already sees
                // the new fix in the field. Null fixes are dropped.
                BaseLocationActivity.this.location = location;
                onMyLocationChanged(location);
            }
        }
    };
    protected LocateHelper mLocateHelper;
    public LocationClient mLocationClient;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLocationClient = new LocationClient(Globals.getContext());
        // The options must be applied before start() is called, which happens at the earliest in
        // onResume.
        initLocationClient();
        if (mNeedLocate) {
            mLocationClient.registerLocationListener(mLocationListener);
        }
        mLocateHelper = genhelper(mNeedLocate);
    }

    /**
     * Returns true when LocateHelper reports location as enabled. Otherwise it shows a dialog
     * whose positive button opens the system location settings, and returns false at once without
     * waiting for the user's choice.
     */
    public boolean checkGPSOn(final boolean useBaidu) {
        if (!LocateHelper.gpsIsOpen(this, useBaidu)) {
            new AlertDialog.Builder(this).setTitle("温馨提示")
            .setMessage("定位服务尚未开启，请到“设置”中开启相关选项")
            .setPositiveButton("设置", new OnClickListener() {

                @Override
                public void onClick(final DialogInterface dialog, final int whichButton) {
                    final Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                    dialog.dismiss();
                }
            }).setNegativeButton("取消", new OnClickListener() {

                @Override
                public void onClick(final DialogInterface dialog, final int whichButton) {
                    dialog.dismiss();
                }
            }).show();
            return false;
        }
        return true;
    }

    /**
     * Subclasses can override this to supply a LocateHelper subtype. The cast is unchecked, so the
     * T the caller expects must match the object returned.
     */
    protected <T extends LocateHelper> T genhelper(final boolean useBaiduLocation) {
        return (T) new LocateHelper(this, myBundle, useBaiduLocation);
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the helper save its own state next to the activity's.
        mLocateHelper.onSaveInstanceState(outState);
    }

    protected void stopRequestLocation() {
        mLocationClient.stop();
        mLocationClient.unRegisterLocationListener(mLocationListener);
    }

    /**
     * Registers the listener only after a successful start, then asks for an immediate fix instead
     * of waiting for the first periodic report.
     */
    protected void startRequestLocation() {
        mLocationClient.start();
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.registerLocationListener(mLocationListener);
            mLocationClient.requestLocation();
        }

    }

    @Override
    protected void onPause() {
        if (mNeedLocate) {
            stopRequestLocation();
        }
        mLocateHelper.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mNeedLocate) {
            startRequestLocation();
        }
        mLocateHelper.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Unregisters on every destroy, whether or not the listener was ever registered.
        mLocationClient.unRegisterLocationListener(mLocationListener);
        super.onDestroy();
    }

    private void initLocationClient() {
        final LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
        int span = 5000;
        // With a non-zero span the client keeps reporting every 5000 ms once started.
        option.setScanSpan(span);// 设置发起定位请求的间隔时间为5000ms
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(true);// 返回的定位结果包含手机机头的方向
        option.setProdName(getString(R.string.app_name));
        mLocationClient.setLocOption(option);
    }

}
