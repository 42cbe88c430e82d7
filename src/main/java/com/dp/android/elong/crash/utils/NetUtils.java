/*
 * Static helpers that inspect connectivity through ConnectivityManager, WifiManager and
 * TelephonyManager. getNetworkInfo reads the active network into a new NetworkEntity and spots
 * carrier WAP access points by their extra-info name. isWap, getWapProxyIP and getNetworkType each
 * call it again, and getCarrierNetworkType and getNetworkTypeName turn the resulting code into a
 * label. Most methods use LogWriter.context, while isMobileNetwork and isNetworkReady take a
 * Context argument. isNetworkReady also stores the Wi-Fi MAC address in a shared static field.
 */
package com.dp.android.elong.crash.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.dp.android.elong.crash.LogWriter;

public class NetUtils {
    public static final String TAG = "NetUtils";

    /**
     * Codes returned by getNetworkType. They are this class's own values, not ConnectivityManager
     * or TelephonyManager constants, and 0 (3G) is also the fallback.
     */
    public static final int NETWORK_TYPE_3G = 0, NETWORK_TYPE_2G = 1, NETWORK_TYPE_WIFI = 2, NETWORK_TYPE_4G = 3;

    /**
     * Overwritten by isNetworkReady whenever it finds Wi-Fi connected; otherwise it keeps its
     * initial value.
     */
    public static String s_macAddress = "00:00:00:00:00:00";

    public static final String CMWAP_IP = "10.0.0.172";

    public static final String CTWAP_IP = "10.0.0.200";

    public static final String UNIWAP_IP = "10.0.0.172";

    // cmwap联网方式参数3个
    public static final String WAPTYPE_CMWAP = "cmwap";

    public static final int CMWAP_PORT = 80;

    public static final String CMWAP_GATEWAY = CMWAP_IP + ":" + CMWAP_PORT;

    public static final String CMWAP_XHOST = "X-Online-Host";

    // 以下专针对中国电信
    public static final String WAPTYPE_CTWAP = "ctwap";

    // 以下针对中国联通
    public static final String WAPTYPE_UNIWAP = "uniwap";

    public static final String WAP3G_SYMBOL = "3gwap";

    /**
     * 当前联网方式是否是wap
     */
    public static final boolean isWap() {
        // Each call queries the system again through getNetworkInfo; nothing is cached between
        // calls.
        return getNetworkInfo().isWap;
    }

    public static boolean isMobileNetwork(Context mContext) {
        boolean isTheNetworkAvailable = false;
        // Checks only the mobile network, whether or not it is the active one, and also counts
        // CONNECTING, so it can return true before a link is up.
        ConnectivityManager connectivity = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (info != null) {
                NetworkInfo.State mobileState = info.getState();
                if (mobileState == NetworkInfo.State.CONNECTED || mobileState == NetworkInfo.State.CONNECTING) {
                    isTheNetworkAvailable = true;
                }
            }
        }
        return isTheNetworkAvailable;
    }

    /**
     * 当前网络是否就绪
     */
    public static final boolean isNetworkReady(final Context context) {
        boolean flag = false;
        try {
            ConnectivityManager connmgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifi_network_info = connmgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            // 检查网络连接(wifi)
            if (wifi_network_info != null && wifi_network_info.getState() == NetworkInfo.State.CONNECTED) {
                // Wi-Fi takes priority, and mobile is checked only when Wi-Fi is not CONNECTED;
                // unlike isMobileNetwork, CONNECTING does not count here.
                flag = true;
                WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
                // Side effect: every call that finds Wi-Fi connected refreshes the shared
                // s_macAddress.
                s_macAddress = wifiInfo.getMacAddress();
            } else {
                // 检查网络连接(mobile，可能是wap)
                NetworkInfo mobile_network_info = connmgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (mobile_network_info != null && mobile_network_info.getState() == NetworkInfo.State.CONNECTED) {
                    flag = true;
                }
            }
        } catch (Exception e) {
            LogWriter.logException(TAG, "", e);
            // Any exception, even one thrown after Wi-Fi was found connected, makes the result
            // false.
            flag = false;
        }
        return flag;
    }

    /**
     * 获取网络类型，wifi,2G,3G,4G
     */
    public static final int getNetworkType() {
        NetworkEntity networkEntity = getNetworkInfo();
        // Order matters: Wi-Fi wins, then four 2G subtypes, then LTE as 4G. Everything else,
        // including no active network (type and subtype both -1), is reported as 3G.
        if (networkEntity.networkType == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_TYPE_WIFI;
        } else if (networkEntity.networkSubType == TelephonyManager.NETWORK_TYPE_1xRTT
                || networkEntity.networkSubType == TelephonyManager.NETWORK_TYPE_CDMA
                || networkEntity.networkSubType == TelephonyManager.NETWORK_TYPE_EDGE
                || networkEntity.networkSubType == TelephonyManager.NETWORK_TYPE_GPRS) {
            return NETWORK_TYPE_2G;
        } else if (networkEntity.networkSubType == TelephonyManager.NETWORK_TYPE_LTE) {
            return NETWORK_TYPE_4G;
        }
        return NETWORK_TYPE_3G;
    }

    /**
     * 获取wap网络下的IP地址
     */
    public static final String getWapProxyIP() {
        // Returns the NetworkEntity default, CMWAP_IP, even when the network is not WAP, so isWap
        // must be checked to tell the cases apart.
        return getNetworkInfo().wapProxyServer;
    }

    /**
     * 获取网络的链接信息
     */
    public static final NetworkEntity getNetworkInfo() {
        NetworkEntity networkEntity = new NetworkEntity();
        // Needs LogWriter.context to be set; each call allocates a fresh NetworkEntity.
        ConnectivityManager connectivityMaanger = (ConnectivityManager) LogWriter.context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityMaanger.getActiveNetworkInfo();
        if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            String extraInfo = activeNetInfo.getExtraInfo();
            if (extraInfo != null) {
                // Lowercased before matching, so an uppercase CMWAP still matches. The checks run
                // in cmwap, ctwap, uniwap order, so a name containing more than one takes the
                // first.
                extraInfo = extraInfo.toLowerCase();
                if (extraInfo.contains(WAPTYPE_CMWAP)) {
                    networkEntity.isWap = true;
                    networkEntity.wapProxyServer = CMWAP_IP;
                } else if (extraInfo.contains(WAPTYPE_CTWAP)) {
                    networkEntity.isWap = true;
                    networkEntity.wapProxyServer = CTWAP_IP;
                } else if (extraInfo.contains(WAPTYPE_UNIWAP)) {
                    networkEntity.isWap = true;
                    networkEntity.wapProxyServer = UNIWAP_IP;
                }
            }
            // Type and subtype are recorded for every mobile connection, WAP or not.
            networkEntity.networkType = ConnectivityManager.TYPE_MOBILE;
            networkEntity.networkSubType = activeNetInfo.getSubtype();
        }
        // A Wi-Fi connection sets only the type, and the subtype stays -1.
        if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            networkEntity.networkType = ConnectivityManager.TYPE_WIFI;
        }
        return networkEntity;
    }

    /**
     * 获取运营商
     */
    public static final String getCarrier() {
        // unknown survives only if the lookup throws; otherwise the operator name is returned as
        // the system reports it.
        String currentCarrier = "unknown";
        try {
            Context context = LogWriter.context;
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            currentCarrier = telephonyManager.getNetworkOperatorName();
        } catch (Exception e) {
            // No carrier found
            LogWriter.logException(TAG, "No carrier found", e);
        }
        return currentCarrier;
    }

    /**
     * 获取运营商和网络类型 移动Wap;2G
     */
    public static final String getCarrierNetworkType() {
        String carrierNetworkType = "unknown";
        try {
            Context context = LogWriter.context;
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String carrier = telephonyManager.getNetworkOperatorName();
            String appendix;
            switch (getNetworkType()) {
                case NetUtils.NETWORK_TYPE_WIFI:
                    appendix = "WIFI";
                    break;
                case NetUtils.NETWORK_TYPE_3G:
                    appendix = "3G";
                    break;
                case NetUtils.NETWORK_TYPE_2G:
                    appendix = "2G";
                    break;
                case NetUtils.NETWORK_TYPE_4G:
                    appendix = "4G";
                    break;
                default:
                    appendix = "unknown";
                    break;
            }
            // Joins operator name and network label; for example, operator X on LTE gives X;4G.
            // Any exception along the way leaves unknown.
            carrierNetworkType = carrier + ";" + appendix;
        } catch (Exception e) {
            // No carrier found
            LogWriter.logException(TAG, "No carrier found", e);
        }

        return carrierNetworkType;
    }

    /**
     * 获取网络类型名称
     */
    public static final String getNetworkTypeName() {
        // Same mapping as getCarrierNetworkType without the operator part; unlike that method, an
        // exception from getNetworkInfo is not caught here.
        String type = null;
        switch (getNetworkType()) {
            case NetUtils.NETWORK_TYPE_WIFI:
                type = "WIFI";
                break;
            case NetUtils.NETWORK_TYPE_3G:
                type = "3G";
                break;
            case NetUtils.NETWORK_TYPE_2G:
                type = "2G";
                break;
            case NetUtils.NETWORK_TYPE_4G:
                type = "4G";
                break;
            default:
                type = "unknown";
                break;
        }
        return type;
    }

}
