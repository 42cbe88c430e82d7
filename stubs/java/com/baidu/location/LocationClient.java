/* Stand-in for the Baidu location/map SDK (not served by any registry): only the members this app calls. */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Location client that delivers the location given by a setting: the system properties
 * "app.location.latitude", "app.location.longitude" and optionally "app.location.city",
 * "app.location.province", "app.location.address". Without them the fix is a failure (type 62).
 * Each requestLocation() of a started client delivers one fix on the main thread.
 */
public class LocationClient {

    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public int requestLocation() {
        if (!started) {
            return 1;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                BDLocation location = readSetting();
                for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
                    l.onReceiveLocation(location);
                }
            }
        });
        return 0;
    }

    private BDLocation readSetting() {
        BDLocation location = new BDLocation();
        String lat = System.getProperty("app.location.latitude");
        String lon = System.getProperty("app.location.longitude");
        if (lat != null && lon != null) {
            try {
                location.setLatitude(Double.parseDouble(lat));
                location.setLongitude(Double.parseDouble(lon));
                location.setLocType(BDLocation.TypeNetWorkLocation);
                if (option.needAddress) {
                    location.setCity(System.getProperty("app.location.city"));
                    location.setProvince(System.getProperty("app.location.province"));
                    location.setAddrStr(System.getProperty("app.location.address"));
                }
            } catch (NumberFormatException e) {
                location.setLocType(BDLocation.TypeCriteriaException);
            }
        }
        return location;
    }
}
