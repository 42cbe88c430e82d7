package com.velralio.utils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.Globals;

/**
 * The app's location: keeps the last successful Baidu fix (bd09ll) and its city, and a virtual
 * location set from the debug panel, which replaces the fix while the test mode and
 * AppConstants.isVirtualLocation are on.
 */
public class BDLocationManager implements BDLocationListener {

    private static BDLocationManager instance;

    public BDLocation mCurrentLocation;
    public String mCityName;
    public boolean isTest;

    private LatLng virtualLocation;
    private LocationClient client;
    private BDLocationListener located;

    public static synchronized BDLocationManager getInstance() {
        if (instance == null) {
            instance = new BDLocationManager();
        }
        return instance;
    }

    /** Asks the location client for a fix; the answer arrives in onReceiveLocation. */
    public void requestLocation() {
        if (client == null) {
            client = new LocationClient(Globals.getContext());
            LocationClientOption option = new LocationClientOption();
            option.setCoorType("bd09ll");
            option.setIsNeedAddress(true);
            client.setLocOption(option);
            client.registerLocationListener(this);
        }
        if (!client.isStarted()) {
            client.start();
        }
        client.requestLocation();
    }

    /** As requestLocation(), and the listener hears of the next successful fix. */
    public void requestLocation(BDLocationListener listener) {
        located = listener;
        requestLocation();
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location != null && (location.getLocType() == BDLocation.TypeGpsLocation
                || location.getLocType() == BDLocation.TypeNetWorkLocation)) {
            mCurrentLocation = location;
            if (location.getCity() != null) {
                mCityName = location.getCity();
            }
            if (located != null) {
                located.onReceiveLocation(location);
                located = null;
            }
        }
    }

    public boolean isLocateSuccess() {
        return mCurrentLocation != null;
    }

    public String getCityName() {
        return mCityName;
    }

    /** The virtual location while it is in force, else the last fix (0,0 before any). */
    public LatLng getLocation() {
        if (isTest && AppConstants.isVirtualLocation && virtualLocation != null) {
            return virtualLocation;
        }
        if (mCurrentLocation == null) {
            return new LatLng(0, 0);
        }
        return new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
    }

    public void setVirtualLOcation(double longitude, double latitude) {
        virtualLocation = new LatLng(latitude, longitude);
    }
}
