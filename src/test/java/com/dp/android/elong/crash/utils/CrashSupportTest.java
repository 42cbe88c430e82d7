/*
 * Checks NetUtils network facts, HttpHeader channel and header values, and the crash report sent
 * by LogWriter.sendCrashLogToServer, all under Robolectric shadows. activeNetwork fakes
 * connectivity by installing one connected NetworkInfo as active and registering it under its own
 * type only, so each call replaces the previous network. The channel test writes a small zip whose
 * archive comment holds a channel, points the app's sourceDir at it, then varies the stored
 * preference. The report test swaps in a proxy for LogWriter.logSupport and a StubServer,
 * restoring the former and stopping the latter in finally.
 */
package com.dp.android.elong.crash.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.crash.support.ILogSupport;
import com.velralio.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CrashSupportTest {

    /**
     * type is a ConnectivityManager type and subType a TelephonyManager network type; extra is set
     * as the NetworkInfo extra info, which is what the WAP checks below vary.
     */
    private static void activeNetwork(int type, int subType, String extra) {
        Application app = RuntimeEnvironment.getApplication();
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subType, true,
                NetworkInfo.State.CONNECTED);
        shadowOf(info).setExtraInfo(extra);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(info);
        // Both type slots are written on every call, so only the active type has info and the
        // other reads null; no earlier network lingers.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, type == ConnectivityManager.TYPE_WIFI ? info : null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, type == ConnectivityManager.TYPE_MOBILE ? info : null);
    }

    @Test
    public void networkFactsAndWapProxyComeFromTheDevice() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperatorName("Op");
        // An EDGE subtype with extra "CTWAP" is reported as WAP with CTWAP_IP as the proxy and 2G
        // as the name; getCarrierNetworkType joins operator name and network name with a
        // semicolon, giving "Op;2G".
        activeNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE, "CTWAP");
        assertTrue(NetUtils.isWap());
        assertEquals(NetUtils.CTWAP_IP, NetUtils.getWapProxyIP());
        assertEquals("2G", NetUtils.getNetworkTypeName());
        assertEquals("Op;2G", NetUtils.getCarrierNetworkType());
        assertTrue(NetUtils.isNetworkReady(app));
        assertTrue(NetUtils.isMobileNetwork(app));

        // LTE maps to NETWORK_TYPE_4G, and extra "uniwap" selects UNIWAP_IP.
        activeNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, "uniwap");
        assertEquals(NetUtils.UNIWAP_IP, NetUtils.getWapProxyIP());
        assertEquals(NetUtils.NETWORK_TYPE_4G, NetUtils.getNetworkType());

        // An extra of "internet" is not WAP, and UMTS is named 3G.
        activeNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS, "internet");
        assertFalse(NetUtils.isWap());
        assertEquals("3G", NetUtils.getNetworkTypeName());

        // On Wi-Fi the operator part stays while the type part becomes WIFI; the network is still
        // ready but no longer mobile.
        activeNetwork(ConnectivityManager.TYPE_WIFI, 0, null);
        assertEquals("Op;WIFI", NetUtils.getCarrierNetworkType());
        assertTrue(NetUtils.isNetworkReady(app));
        assertFalse(NetUtils.isMobileNetwork(app));
    }

    @Test
    public void channelIsThePackagedOneUntilOneIsStored() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("ewandroid", HttpHeader.getChannelId()); // none stored, none packaged
        // Cleared after that first call, so anything it may have stored doesn't hide the packaged
        // channel read next.
        app.getSharedPreferences("HttpHeader", Context.MODE_PRIVATE).edit().clear().commit();
        // A minimal zip with one empty entry; the channel travels in the archive comment, and its
        // trailing space must be trimmed for the next assertion to see "market7".
        File apk = new File(app.getCacheDir(), "packed.apk");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
        zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
        zip.closeEntry();
        zip.setComment("market7 ");
        zip.close();
        // Pointing sourceDir at this file makes it the package that HttpHeader reads the channel
        // from.
        app.getApplicationInfo().sourceDir = apk.getAbsolutePath();
        assertEquals("market7", HttpHeader.getChannelId()); // a fresh install: the packaged channel
        app.getSharedPreferences("HttpHeader", Context.MODE_PRIVATE).edit().putString("channelId", "").commit();
        assertEquals("market7", HttpHeader.getChannelId()); // an empty one: the packaged channel, stored
        // The empty stored value was replaced by the packaged channel and written back under
        // "channelId".
        assertEquals("market7", app.getSharedPreferences("HttpHeader", Context.MODE_PRIVATE).getString("channelId", null));
        app.getSharedPreferences("HttpHeader", Context.MODE_PRIVATE).edit().putString("channelId", "stored").commit();
        // A non-empty stored value wins over the packaged one, and Utils.getChannelID reports the
        // same value.
        assertEquals("stored", HttpHeader.getChannelId());
        assertEquals("stored", Utils.getChannelID());
        assertEquals(3, HttpHeader.getClientType());
        assertTrue(HttpHeader.getHttpHeader().get("OsVersion").startsWith("android_"));
    }

    @Test
    public void crashReportCarriesTheLogSupportDataAndTheHeader() throws Exception {
        StubServer server = new StubServer();
        server.start();
        ILogSupport support = LogWriter.logSupport;
        try {
            Utils.setServerURL(server.url());
            // A dynamic proxy stands in for ILogSupport and answers by method name only; any
            // method not in the switch returns null.
            LogWriter.logSupport = (ILogSupport) Proxy.newProxyInstance(ILogSupport.class.getClassLoader(),
                    new Class<?>[]{ILogSupport.class}, (proxy, m, args) -> {
                        switch (m.getName()) {
                            case "isLogin": return true;
                            // The card number is answered as a long, and both coordinates answer
                            // 1.5.
                            case "getUserCardNo": return 2400L;
                            case "getCityName": return "Shanghai";
                            case "getLatitude": case "getLongitude": return 1.5;
                            default: return null;
                        }
                    });
            activeNetwork(ConnectivityManager.TYPE_WIFI, 0, null);
            // Level 2 is expected back as the report's "level" field.
            LogWriter.sendCrashLogToServer(new IllegalStateException("bad"), 2);
            for (int i = 0; i < 100 && server.received("/app/crash").isEmpty(); i++) {
                Thread.sleep(50);
            }
            StubServer.Request sent = server.received("/app/crash").get(0);
            JSONObject report = JSONObject.parseObject(sent.body);
            assertEquals(2, report.getIntValue("level"));
            assertTrue(report.getBooleanValue("login"));
            assertEquals(2400L, report.getLongValue("cardNo"));
            assertEquals("Shanghai", report.getString("city"));
            assertEquals("WIFI", report.getString("network"));
            assertTrue(report.getString("detail").contains("bad"));
            // The recorded headers are read under the key "Clienttype", and the value matches the
            // 3 from getClientType.
            assertEquals("3", sent.headers.get("Clienttype"));
        } finally {
            // Runs even when an assertion fails, because logSupport is static and shared with
            // other tests and the server would stay open.
            LogWriter.logSupport = support;
            server.stop();
        }
    }
}
