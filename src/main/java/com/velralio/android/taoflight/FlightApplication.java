package com.velralio.android.taoflight;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.Globals;
import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.crash.support.ILogSupport;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.velralio.countly.MVTUtils;
import com.velralio.interfaces.IMVTConfigChangeListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.AppBackgroundMonitor;
import com.velralio.utils.BDLocationManager;
import com.velralio.walleapm.harvest.elongimpl.req.UploadService;

/**
 * The app's start: the context behind Globals, the background monitor, the log writer (this
 * class supplies its report data), Universal Image Loader, the server address setting, the
 * logged-in User, the refresh of the A/B test values (IMVTConfigChangeListener applies them) and
 * the upload of the network monitor's records whenever the app goes to the background.
 * The server address is the system property "app.server.url" if set, else the one saved by the
 * debug server choice (preferences "server_url", key "serverurl"), else AppConstants' default;
 * every address, the crash log upload's too, follows it.
 */
public class FlightApplication extends Application implements Application.ActivityLifecycleCallbacks {

    private Activity topActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        Globals.init(this);
        AppBackgroundMonitor.init(this);
        AppBackgroundMonitor.addBackgroundMonitorListener(new AppBackgroundMonitor.BackgroundMonitorListener() {
            @Override
            public void onSwitchoverForeground() {
            }

            @Override
            public void onSwitchoverBackground() {
                // the network monitor's unsent records go up when the app leaves the screen
                UploadService.uploadUnsent(FlightApplication.this);
            }
        });
        registerActivityLifecycleCallbacks(this);
        LogWriter.context = this;
        LogWriter.logSupport = new LogSupport();
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
        String server = System.getProperty("app.server.url");
        if (TextUtils.isEmpty(server)) {
            server = getSharedPreferences("server_url", MODE_PRIVATE).getString("serverurl", null);
        }
        Utils.setServerURL(TextUtils.isEmpty(server) ? AppConstants.SERVER_URL : server);
        User.init(this);
        MVTUtils.refreshMvtConfig(this, new IMVTConfigChangeListener());
    }

    /** The data crash reports carry. */
    private class LogSupport implements ILogSupport {

        @Override
        public String getSessionToken() {
            return User.getInstance().getSessionToken();
        }

        @Override
        public boolean isLogin() {
            return User.getInstance().isLogin();
        }

        @Override
        public long getUserCardNo() {
            return User.getInstance().getCardNo();
        }

        @Override
        public String getUserPhoneNo() {
            return User.getInstance().getPhoneNo();
        }

        @Override
        public String getDeviceId() {
            return android.provider.Settings.Secure.getString(getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID);
        }

        @Override
        public String getNewApiKey() {
            return AppConstants.NEW_API_SECRET_KEY;
        }

        @Override
        public double getLatitude() {
            return BDLocationManager.getInstance().getLocation().latitude;
        }

        @Override
        public double getLongitude() {
            return BDLocationManager.getInstance().getLocation().longitude;
        }

        @Override
        public boolean isLocateSuccess() {
            return BDLocationManager.getInstance().isLocateSuccess();
        }

        @Override
        public String getCityName() {
            return BDLocationManager.getInstance().getCityName();
        }

        @Override
        public String getProvinceName() {
            BDLocation location = BDLocationManager.getInstance().mCurrentLocation;
            return location == null ? null : location.getProvince();
        }

        @Override
        public String getAddressName() {
            BDLocation location = BDLocationManager.getInstance().mCurrentLocation;
            return location == null ? null : location.getAddrStr();
        }

        @Override
        public String getPluginsVersionInfo() {
            return "";
        }

        @Override
        public Activity getTopActivity() {
            return topActivity;
        }
    }

    // the resumed activity is the top one

    @Override
    public void onActivityResumed(Activity activity) {
        topActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (topActivity == activity) {
            topActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
