package com.velralio.utils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.Globals;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's location: keeps the last successful Baidu fix (bd09ll) and its city, and a virtual
 * location set from the debug panel, which replaces the fix (and counts as one) while the test
 * mode and AppConstants.isVirtualLocation are on.
 */
public class BDLocationManager implements BDLocationListener {

    private static BDLocationManager instance;

    public BDLocation mCurrentLocation;
    public String mCityName;
    public boolean isTest;

    private LatLng virtualLocation;
    private LocationClient client;
    private final List<BDLocationListener> waiting = new ArrayList<BDLocationListener>();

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

    /** Asks for a fix and hands the answer, once it has arrived here, to listener (once). */
    public void requestLocation(BDLocationListener listener) {
        waiting.add(listener);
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
        }
        List<BDLocationListener> answered = new ArrayList<BDLocationListener>(waiting);
        waiting.clear();
        for (BDLocationListener listener : answered) {
            listener.onReceiveLocation(location);
        }
    }

    public boolean isLocateSuccess() {
        return mCurrentLocation != null || isVirtual();
    }

    private boolean isVirtual() {
        return isTest && AppConstants.isVirtualLocation && virtualLocation != null;
    }

    public String getCityName() {
        return mCityName;
    }

    /** The virtual location while it is in force, else the last fix (0,0 before any). */
    public LatLng getLocation() {
        if (isVirtual()) {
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
