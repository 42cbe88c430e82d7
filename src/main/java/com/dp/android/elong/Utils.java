/*
 * Static helpers shared across the app's screens. A stack of activities lets exit() finish them
 * all before the home screen gets the exit flag. The dialog helpers build AlertDialogs and pass a
 * context's own dismiss or cancel listener through when it has one. Other helpers cover saved
 * switches and serialized files, server base URLs kept in step across modules, date text, and a
 * Baidu-to-GPS conversion done in two stages, undoing one offset and then another.
 */
package com.dp.android.elong;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.crash.utils.HttpHeader;
import com.velralio.entity.GPSPoint;
import com.velralio.interfaces.IValueSelectorListener;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * General helpers: activity stack, dialogs, toasts, the service phone, object files, dates,
 * server address and Baidu-to-GPS coordinates.
 */
public class Utils {

    /**
     * Log tag for the exceptions these helpers swallow and log through LogWriter.
     */
    private static final String TAG = "Utils";

    /** CustomDialogBuilder ids of the message dialog: layout, title, message, positive, negative. */
    public static final int[] DIALOG_IDS = {R.layout.custom_dialog, R.id.dialog_title, R.id.dialog_message,
            R.id.dialog_positive_button, R.id.dialog_negative_button};

    /**
     * Name of the private preferences file that saveAppSwitch writes and getAppSwitch reads.
     */
    private static final String PREFS_APP_SWITCH = "app_switch";

    /**
     * Static and shared by every screen; the activities are added and removed only through
     * pushActivity and popActivity, and cleared by exit.
     */
    private static final Stack<Activity> activities = new Stack<Activity>();

    public static void pushActivity(Activity activity) {
        activities.push(activity);
    }

    /**
     * Removes the top entry whichever activity calls it, and does nothing on an empty stack
     * instead of throwing.
     */
    public static void popActivity() {
        if (!activities.isEmpty()) {
            activities.pop();
        }
    }

    /**
     * Finishes the stacked activities and brings up the home screen with the exit flag, which
     * makes it end the app.
     */
    public static void exit(Activity activity, Class<?> home) {
        // Drains the whole stack; the calling activity is skipped here because it finishes itself
        // after starting the home screen.
        while (!activities.isEmpty()) {
            Activity a = activities.pop();
            if (a != activity && !a.isFinishing()) {
                a.finish();
            }
        }
        Intent intent = new Intent(activity, home);
        // CLEAR_TOP with SINGLE_TOP closes anything above an existing home instance and delivers
        // the intent to that instance, rather than stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("exit", true);
        activity.startActivity(intent);
        activity.finish();
    }

    public static void hidenputKeyboard(final Activity activity, final View view) {
        // Posted to the view's queue so it runs after pending layout and focus changes, which
        // could otherwise show the keyboard again.
        view.post(new Runnable() {
            @Override
            public void run() {
                hidenputKeyboardImmediately(activity, view);
            }
        });
    }

    public static void hidenputKeyboardImmediately(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null view is ignored rather than failing on its window token.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Opens the dialer with the number (a "tel:" prefix is allowed). */
    public static void callServerPhone(Context context, String tel) {
        // For example "123" becomes "tel:123". ACTION_DIAL only opens the dialer with the number
        // filled in, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL,
                Uri.parse(tel.startsWith("tel:") ? tel : "tel:" + tel));
        // NEW_TASK lets a non-activity context, such as the application context, start the dialer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void showToast(Context context, int resId, boolean isLong) {
        showToast(context, context.getString(resId), isLong);
    }

    public static void showToast(Context context, String text, boolean isLong) {
        Toast.makeText(context, text, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /** True for null, blank text, "null", and empty collections and maps (JSON arrays, objects). */
    public static boolean isEmptyString(Object obj) {
        // For example " null " and "" give true, "0" and "false" give false, and an empty list
        // gives true.
        if (obj == null) {
            return true;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        // Every other object is judged by its trimmed toString, so a number or a JSON value is
        // treated as text.
        String s = obj.toString().trim();
        return s.length() == 0 || "null".equalsIgnoreCase(s);
    }

    public static int convertToInt(Object obj, int def) {
        if (obj == null) {
            return def;
        }
        if (obj instanceof Number) {
            // Numbers are truncated, not rounded: 3.9 gives 3 and -3.9 gives -3.
            return ((Number) obj).intValue();
        }
        try {
            // Text must be a whole integer after trimming: " 42 " gives 42, while "4.5" or "12a"
            // falls back to def.
            return Integer.parseInt(obj.toString().trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static void showInfo(Context context, String title, String msg) {
        showInfo(context, title, msg, null);
    }

    public static void showInfo(Context context, String title, String msg, DialogInterface.OnClickListener listener) {
        // A null listener still gives a working button, which just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(msg)
                .setPositiveButton(R.string.dialog_confirm, listener);
        if (title != null) {
            builder.setTitle(title);
        }
        // The dialog reports its dismissal to the context when that context listens for it.
        builder.setOnDismissListener(dismissListenerOf(context)).show();
    }

    /** The context itself when it is an OnDismissListener (a screen that closes with its dialogs), else null. */
    public static DialogInterface.OnDismissListener dismissListenerOf(Context context) {
        return context instanceof DialogInterface.OnDismissListener ? (DialogInterface.OnDismissListener) context : null;
    }

    /** titleId -1 shows no title. */
    public static void showInfo(Context context, int titleId, int msgId, DialogInterface.OnClickListener listener) {
        // Any other id must be a valid string resource, or getString throws.
        showInfo(context, titleId == -1 ? null : context.getString(titleId), context.getString(msgId), listener);
    }

    /**
     * A two-button dialog. Type 2 offers retry (positive) and calling the service line (negative);
     * other types confirm and cancel.
     */
    public static void showConfirmDialog(Context context, String title, String msg,
                                         DialogInterface.OnClickListener listener, int type) {
        // Both layouts use the same listener for the two buttons, so the caller tells them apart
        // by the which argument.
        showTwoButtons(context, title, msg, type == 2 ? R.string.go_on : R.string.dialog_confirm,
                type == 2 ? R.string.dial : R.string.dialog_cancel, null, true, listener);
    }

    /** Retry and cancel, without the call button. */
    public static void showConfirmDialogNoDail(Context context, String title, String msg,
                                               DialogInterface.OnClickListener listener) {
        showTwoButtons(context, title, msg, R.string.go_on, R.string.dialog_cancel, null, true, listener);
    }

    public static void showConfirmDialog(Context context, String title, String msg, int positiveId,
                                         int negativeId, View content, boolean cancelable,
                                         DialogInterface.OnClickListener listener) {
        showTwoButtons(context, title, msg, positiveId, negativeId, content, cancelable, listener);
    }

    private static void showTwoButtons(Context context, String title, String msg, int positiveId,
                                       int negativeId, View content, boolean cancelable,
                                       DialogInterface.OnClickListener listener) {
        // One listener serves both buttons, so it receives BUTTON_POSITIVE or BUTTON_NEGATIVE as
        // which.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setPositiveButton(positiveId, listener).setNegativeButton(negativeId, listener)
                .setCancelable(cancelable);
        if (title != null) {
            builder.setTitle(title);
        }
        if (msg != null) {
            builder.setMessage(msg);
        }
        if (content != null) {
            builder.setView(content);
        }
        builder.show();
    }

    /**
     * A list to pick one value from; a tap picks it, closes the list and reports the position to
     * the listener under the dialog's id. A context that is an OnCancelListener hears a cancel.
     */
    public static void popupValueSingleCheckListAutoSelect(Context context, final int id, String title,
                                                           ArrayAdapter<?> adapter, int defaultIndex,
                                                           final IValueSelectorListener listener) {
        // The default index marks the preselected row; -1 preselects none.
        new AlertDialog.Builder(context).setTitle(title)
                .setSingleChoiceItems(adapter, defaultIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog closes before the listener runs, so the listener may open
                        // another dialog without the list still on top.
                        dialog.dismiss();
                        // Reports the position in the adapter, not the item; the caller maps it
                        // back to its own data.
                        listener.onValueSelected(id, which);
                    }
                }).setOnCancelListener(context instanceof DialogInterface.OnCancelListener
                        ? (DialogInterface.OnCancelListener) context : null).show();
    }

    /**
     * A text field to type a value into; confirming reports the text under the dialog's id to the
     * activity, which is an IValueSelectorListener.
     */
    public static void popupValueInputWindow(final Activity activity, final int id, String title) {
        final EditText input = new EditText(activity);
        new AlertDialog.Builder(activity).setTitle(title).setView(input)
                .setPositiveButton(R.string.dialog_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An activity that is not an IValueSelectorListener gets no report; the
                        // typed text is trimmed, so blank input arrives as "".
                        if (activity instanceof IValueSelectorListener) {
                            ((IValueSelectorListener) activity).onValueSelected(id, input.getText().toString().trim());
                        }
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, null)
                .setOnDismissListener(dismissListenerOf(activity)).show();
    }

    /** Keeps the boolean switches of a server reply. */
    public static void saveAppSwitch(Context context, JSONObject obj) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_APP_SWITCH, Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, Object> e : obj.entrySet()) {
            // Only real Boolean values are kept: a number or a "true" string is skipped, and keys
            // missing from the reply keep their old saved values.
            if (e.getValue() instanceof Boolean) {
                editor.putBoolean(e.getKey(), (Boolean) e.getValue());
            }
        }
        // apply writes in the background, so a read right after sees the new values in memory even
        // before they reach disk.
        editor.apply();
    }

    public static boolean getAppSwitch(String key, boolean def) {
        Context context = Globals.getContext();
        // Before Globals.init has run there is no context, so the default comes back.
        return context == null ? def
                : context.getSharedPreferences(PREFS_APP_SWITCH, Context.MODE_PRIVATE).getBoolean(key, def);
    }

    /**
     * Errors, including an object that is not Serializable, are logged and not passed to the
     * caller.
     */
    public static void saveObject(String path, Object obj) {
        try {
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(path));
            out.writeObject(obj);
            out.close();
        } catch (Exception e) {
            LogWriter.logException(TAG, 0, e);
        }
    }

    /**
     * Gives null on a missing file, a class mismatch or any read error, so callers must treat null
     * as "nothing saved".
     */
    public static Object restoreObject(String path) {
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(path));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            LogWriter.logException(TAG, 0, e);
            return null;
        }
    }

    /**
     * Points every server address of the app (and the crash and network-monitor log uploads) at one base URL.
     */
    public static void setServerURL(String url) {
        // Adds the missing slash, so each suffix below is appended after a "/" and never run into
        // the host name.
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        // The derived addresses are rebuilt here because their initializers in AppConstants read
        // SERVER_URL only once, when the class loads.
        AppConstants.SERVER_URL = url;
        AppConstants.SERVER_URL_MTOOLS = url + "mtools/";
        AppConstants.SERVER_URL_NEWHOTEL = url + "hotel/";
        AppConstants.SERVER_URL_NEWGROUPON = url + "groupon/";
        AppConstants.SERVER_URL_FINGERPRINT = url + "fingerprint/";
        AppConstants.SERVER_URL_SINGLE_SIGN = url + "sso/login";
        AppConstants.URL_FINDLVYOU_UPLOADIMG = url + "upload/image";
        // The crash module keeps its own copies of these addresses, and the monitoring log
        // endpoint is set directly, so all of them have to move together with the app's own.
        com.dp.android.elong.crash.constants.AppConstants.SERVER_URL = url;
        com.dp.android.elong.crash.constants.AppConstants.SERVER_URL_NEWHOTEL = url + "hotel/";
        com.dp.android.elong.crash.constants.AppConstants.SERVER_URL_APP_LOG = url + "app/";
        com.velralio.walleapm.harvest.elongimpl.req.ApmApi.applog.setUrl(url + "app/");
    }

    public static String getChannelID() {
        return HttpHeader.getChannelId();
    }

    /** Sets the "ref" parameter of a URL to the app's channel. */
    public static String changeRef(String url) {
        if (url == null) {
            return null;
        }
        // For example "page?x=1&ref=old#top" becomes "page?x=1&ref=<channel>#top"; a URL without a
        // ref parameter comes back unchanged.
        return url.replaceAll("([?&]ref=)[^&#]*", "$1" + getChannelID());
    }

    /** The web view's agent followed by the app's name, version and channel. */
    public static String getUserAgent(Context context, WebSettings settings) {
        // Stays empty if the package lookup fails, giving "name/" in the agent string.
        String version = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pi.versionName;
        } catch (Exception e) {
            LogWriter.logException(TAG, 0, e);
        }
        return settings.getUserAgentString() + " " + context.getPackageName() + "/" + version
                + " channel/" + getChannelID();
    }

    public static String formatDateString(String pattern, Date date) {
        // A new formatter on each call, because SimpleDateFormat is not safe to share across
        // threads; the date is shown in the device's default time zone.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** Formats a JSON date "/Date(millis+zone)/" (or plain millis); other text comes back unchanged. */
    public static String formatJSONDate(String pattern, String jsonDate) {
        if (jsonDate == null) {
            return "";
        }
        // Takes the first run of at least six digits: in "/Date(1234567+0800)/" that is 1234567,
        // and the four-digit zone is ignored.
        Matcher m = Pattern.compile("(-?\\d{6,})").matcher(jsonDate);
        if (!m.find()) {
            return jsonDate;
        }
        // The zone suffix is dropped, so the value is read as plain epoch milliseconds.
        return formatDateString(pattern, new Date(Long.parseLong(m.group(1))));
    }

    /** Whole calendar days from b to a (positive when a is later). */
    public static int getDaysBetween(Calendar a, Calendar b) {
        // Both sides are cut to midnight first, so the time of day has no effect: 23:00 on one day
        // to 09:00 two days later gives 2. Rounding absorbs the 23- or 25-hour days around a
        // daylight-saving change.
        return (int) Math.round((dayStart(a) - dayStart(b)) / 86400000d);
    }

    private static long dayStart(Calendar c) {
        // Works on a clone so the caller's Calendar is not changed.
        Calendar d = (Calendar) c.clone();
        d.set(Calendar.HOUR_OF_DAY, 0);
        d.set(Calendar.MINUTE, 0);
        d.set(Calendar.SECOND, 0);
        d.set(Calendar.MILLISECOND, 0);
        return d.getTimeInMillis();
    }

    /**
     * Baidu (bd09ll) to GPS (WGS-84). Hong Kong and Macau maps use no national offset, so there
     * only the Baidu offset is removed.
     */
    public static GPSPoint convertBaidu2GPS(BDLocation location, boolean isHkMacau) {
        // Not π itself but π times 3000 over 180, the factor used by the small sine and cosine
        // corrections below.
        double pi = Math.PI * 3000.0 / 180.0;
        double x = location.getLongitude() - 0.0065, y = location.getLatitude() - 0.006;
        // The shifted point is turned into a radius and an angle, each nudged by a small term, and
        // converted back to longitude and latitude on the next lines.
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * pi);
        double lon = z * Math.cos(theta), lat = z * Math.sin(theta);
        if (isHkMacau) {
            return new GPSPoint(lat, lon);
        }
        // The offset is computed at the intermediate point itself and subtracted once, a
        // single-step approximation of the inverse, not an exact one.
        double[] d = gcjDelta(lat, lon);
        return new GPSPoint(lat - d[0], lon - d[1]);
    }

    private static double[] gcjDelta(double lat, double lon) {
        double a = 6378245.0, ee = 0.00669342162296594323;
        // The polynomial and sine series work on distances from longitude 105 and latitude 35.
        double x = lon - 105.0, y = lat - 35.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        double dLon = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        double radLat = lat / 180.0 * Math.PI;
        double magic = 1 - ee * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        // The series values are converted to degree offsets, and the ellipsoid terms make them
        // depend on the latitude.
        dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * Math.PI);
        dLon = (dLon * 180.0) / (a / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{dLat, dLon};
    }
}
