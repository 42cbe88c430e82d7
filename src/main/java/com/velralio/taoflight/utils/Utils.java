package com.velralio.taoflight.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.velralio.taoflight.entity.DeviceInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers of the flight pages: the page stack, files, device facts, text and dates.
 */
public class Utils {

    private static final Pattern JSON_DATE = Pattern.compile("/Date\\((-?\\d+)[^)]*\\)/");
    private static final String[] DATE_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    /** The app's page stack (com.dp.android.elong.Utils keeps it). */
    public static void pushActivity(Activity activity) {
        com.dp.android.elong.Utils.pushActivity(activity);
    }

    public static void popActivity() {
        com.dp.android.elong.Utils.popActivity();
    }

    public static void hidenputKeyboard(Context context, View view) {
        com.dp.android.elong.Utils.hidenputKeyboardImmediately(context, view);
    }

    public static boolean isEmptyString(String s) {
        return com.dp.android.elong.Utils.isEmptyString(s);
    }

    /** Marks the device rooted ("1") when an su binary is found, else "0". */
    public static void setIsRoot() {
        String root = "0";
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/"}) {
            if (new File(dir + "su").exists()) {
                root = "1";
            }
        }
        DeviceInfo.getInstance().root = root;
    }

    /** Appends text to the file. */
    public static void fileWriter(String path, String text) throws IOException {
        write(path, text, true);
    }

    public static String getSDPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /** Replaces the file's content with the text. */
    public static void saveStringData(String path, String data) {
        try {
            write(path, data, false);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The file's content, or null when there is none. */
    public static String restoreStringData(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    private static void write(String path, String text, boolean append) throws IOException {
        OutputStream out = new FileOutputStream(path, append);
        try {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } finally {
            out.close();
        }
    }

    /** The colour, or the fallback colour when it is missing or malformed. */
    public static int parseColor(String color, String fallback) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return Color.parseColor(fallback);
        }
    }

    /** A date in the JSON form the services use: /Date(milliseconds+0800)/. */
    public static String toJSONDate(Calendar calendar) {
        return "/Date(" + calendar.getTimeInMillis() + "+0800)/";
    }

    /**
     * The date formatted with the pattern; the date is a JSON date (/Date(ms)/) or
     * "yyyy-MM-dd[ HH:mm[:ss]]". Empty when it is neither.
     */
    public static String formatJSONDate(String pattern, String date) {
        if (isEmptyString(date)) {
            return "";
        }
        Date parsed = null;
        Matcher m = JSON_DATE.matcher(date);
        if (m.find()) {
            parsed = new Date(Long.parseLong(m.group(1)));
        }
        for (int i = 0; parsed == null && i < DATE_PATTERNS.length; i++) {
            try {
                parsed = new SimpleDateFormat(DATE_PATTERNS[i], Locale.getDefault()).parse(date);
            } catch (ParseException e) {
                // next form
            }
        }
        return parsed == null ? "" : new SimpleDateFormat(pattern, Locale.getDefault()).format(parsed);
    }

    /** Colours the first occurrence of part in the view's text. */
    public static void setSpannableText(TextView view, String part, String color) {
        String text = view.getText().toString();
        int start = text.indexOf(part);
        if (start < 0) {
            return;
        }
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, start + part.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(span);
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static String getDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Whether the app may draw windows over other apps. */
    public static boolean hasAuthorFloatWin(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
