/*
 * Builds a fresh AppClientInfo on each getAppClientInfo call from build constants, locale, system
 * settings and services. The main method sets the simple fields itself. It hands the phone,
 * network, storage, battery and screen groups to private helpers, which write into the same
 * object. A helper returns early when its service or reading is missing. Root and emulator checks
 * are encoded as the strings "1" or "0".
 */
package com.velralio.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.dp.android.elong.Globals;
import com.velralio.entity.AppClientInfo;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Device fingerprint for the device registration: fills AppClientInfo from what this device
 * reports (build, phone, network, screen, storage, battery and settings). A value the device
 * withholds (no permission, no service) stays empty.
 */
public class FingerPrintUtils {

	/**
	 * Taken once when the instance is created, so Globals must already hold its context by then;
	 * every reading goes through it.
	 */
	private final Context context = Globals.getContext();

	public AppClientInfo getAppClientInfo() {
		AppClientInfo info = new AppClientInfo();
		info.setAndroidID(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
		info.setBuildSerial(Build.SERIAL);
		fillPhone(info);
		fillNetwork(info);
		Locale locale = Locale.getDefault();
		info.setCountry(locale.getCountry());
		info.setOsLanguage(locale.getLanguage());
		info.setTimeZone(TimeZone.getDefault().getID());
		// Milliseconds since the epoch, as text.
		info.setTime(String.valueOf(System.currentTimeMillis()));
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			info.setAppVersion(pi.versionName);
		} catch (Exception e) {
			// the package is this app: always found
		}
		info.setAppName(String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager())));
		info.setAppPackage(context.getPackageName());
		info.setDeviceProvider(Build.MANUFACTURER);
		info.setDeviceVersion(Build.MODEL);
		info.setDeviceName(Build.DEVICE);
		info.setOsName("android");
		info.setOsVersion(Build.VERSION.RELEASE);
		info.setOsUpdateTime(String.valueOf(Build.TIME));
		info.setOsType(Build.TYPE);
		info.setSdkVersion(String.valueOf(Build.VERSION.SDK_INT));
		// "1" when an su binary exists in one of three system directories.
		info.setJailBreak(isRooted() ? "1" : "0");
		info.setSimulator(isEmulator() ? "1" : "0");
		info.setKernel(System.getProperty("os.version"));
		info.setOsArch(System.getProperty("os.arch"));
		info.setBoardName(Build.BOARD);
		info.setBoardProducer(Build.BRAND);
		info.setProcesserType(Build.HARDWARE);
		info.setCpuUsable(String.valueOf(Runtime.getRuntime().availableProcessors()));
		fillStorage(info);
		fillBattery(info);
		fillScreen(info);
		info.setScreenLockTimeout(Settings.System.getString(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT));
		info.setTextShowPwd(Settings.System.getString(context.getContentResolver(), Settings.System.TEXT_SHOW_PASSWORD));
		info.setLocationMode(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_MODE));
		return info;
	}

	private void fillPhone(AppClientInfo info) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm == null) {
			return;
		}
		info.setMobileSupplier(tm.getNetworkOperatorName());
		String operator = tm.getNetworkOperator();
		// The operator string is split into MCC, the first three digits, and MNC, the rest:
		// "12345" gives "123" and "45". Strings of three characters or fewer leave both unset.
		if (operator != null && operator.length() > 3) {
			info.setMcc(operator.substring(0, 3));
			info.setMnc(operator.substring(3));
		}
		try {
			// needs READ_PHONE_STATE, which the home asks for before registering
			info.setImei(tm.getDeviceId());
			// The same getDeviceId value fills both fields.
			info.setDeviceId(tm.getDeviceId());
		} catch (SecurityException e) {
			// not granted (or not readable on this Android version): stays empty
		}
	}

	private void fillNetwork(AppClientInfo info) {
		// Taken from the application context.
		WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifi = wm == null ? null : wm.getConnectionInfo();
		if (wifi != null) {
			info.setSsid(wifi.getSSID());
			info.setMac(wifi.getMacAddress());
		}
		try {
			// Keeps the first non-loopback IPv4 address in interface order and stops. A null
			// interface list makes Collections.list throw, and the catch below absorbs that.
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress a : Collections.list(ni.getInetAddresses())) {
					if (!a.isLoopbackAddress() && a instanceof Inet4Address) {
						info.setLocalIP(a.getHostAddress());
						return;
					}
				}
			}
		} catch (Exception e) {
			// no interface list: stays empty
		}
	}

	private void fillStorage(AppClientInfo info) {
		// Measures the internal data partition.
		StatFs data = new StatFs(Environment.getDataDirectory().getPath());
		long total = data.getTotalBytes();
		long free = data.getAvailableBytes();
		info.setInternalStorage(String.valueOf(total));
		info.setAvailableStorage(String.valueOf(free));
		// Available bytes are those free to apps, so "used" here also counts space reserved by the
		// system.
		info.setUsedStorage(String.valueOf(total - free));
		// "true" or "false", telling whether external storage is mounted.
		info.setExternalStorage(String.valueOf(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())));
	}

	private void fillBattery(AppClientInfo info) {
		// A null receiver returns the last sticky battery broadcast without registering anything.
		Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		if (battery == null) {
			return;
		}
		int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
		if (level >= 0 && scale > 0) {
			// Percent with integer division: level 45 of scale 50 gives 90. Missing extras (-1) or
			// a zero scale skip this and avoid dividing by zero.
			info.setBatteryLevel(String.valueOf(level * 100 / scale));
		}
		// The raw status code, or "-1" when the extra is absent.
		info.setChargeState(String.valueOf(battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1)));
	}

	private void fillScreen(AppClientInfo info) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		info.setPixelRatio(String.valueOf(dm.density));
		info.setPixelDensity(String.valueOf(dm.densityDpi));
		// The same size in two formats, such as "1080*1920" and "1080x1920".
		info.setPixel(dm.widthPixels + "*" + dm.heightPixels);
		info.setScreenResolution(dm.widthPixels + "x" + dm.heightPixels);
	}

	private static boolean isRooted() {
		for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/"}) {
			if (new File(dir + "su").exists()) {
				return true;
			}
		}
		return false;
	}

	private static boolean isEmulator() {
		// Matches emulator markers in the build fingerprint, model and hardware strings.
		return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
				|| Build.MODEL.contains("Emulator") || Build.HARDWARE.contains("goldfish")
				|| Build.HARDWARE.contains("ranchu");
	}
}
