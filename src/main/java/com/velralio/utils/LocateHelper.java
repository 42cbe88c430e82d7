package com.velralio.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.velralio.interfaces.OnMyLocationChangedListener;
import com.velralio.utils.permissions.ElongPermissions;

/**
 * Location for a page that does not run the Baidu client: while the page is resumed it listens
 * to the system's network location (when permitted) and hands each fix to the page's
 * onMyLocationChanged.
 */
public class LocateHelper implements LocationListener {

    private final Activity activity;
    private final boolean useBaidu;

    public LocateHelper(Activity activity, Bundle savedState, boolean useBaidu) {
        this.activity = activity;
        this.useBaidu = useBaidu;
    }

    /** Whether the device can locate: GPS on, or (with Baidu, which also uses the network) network location on. */
    public static boolean gpsIsOpen(Context context, boolean useBaidu) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || (useBaidu && lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)));
    }

    /** Nothing to keep: the listener is registered again when the page resumes. */
    public void onSaveInstanceState(Bundle outState) {
    }

    @SuppressWarnings("MissingPermission")
    public void onResume() {
        if (useBaidu || !(activity instanceof OnMyLocationChangedListener)
                || !ElongPermissions.hasPermissions(activity, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return;
        }
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (lm != null && lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 0, this);
        }
    }

    public void onPause() {
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (lm != null) {
            lm.removeUpdates(this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        BDLocation fix = new BDLocation();
        fix.setLatitude(location.getLatitude());
        fix.setLongitude(location.getLongitude());
        fix.setLocType(BDLocation.TypeGpsLocation);
        ((OnMyLocationChangedListener) activity).onMyLocationChanged(fix);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
