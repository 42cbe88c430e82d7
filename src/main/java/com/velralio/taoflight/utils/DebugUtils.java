/*
 * Static helpers behind a debug menu let the user choose and save the server base URL and choose,
 * view, clear and save recorded network requests. They also take a virtual location and open an H5
 * test page. The server labels line up by index with the URL array in netServerSave, so an index
 * chosen from popupDebugServerSelectWindow matches a URL slot there. List dialogs go through a
 * shared single-check-list popup tagged with an integer id, so listeners can tell which popup a
 * selection came from.
 */
package com.velralio.taoflight.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Toast;

import com.dp.android.elong.AppConstants;
import com.dp.android.elong.R;
import com.velralio.activity.others.HtmlUrlTestActivity;
import com.velralio.entity.NetLogReport;
import com.velralio.framework.net.debug.DebugReqInfo;
import com.velralio.framework.net.debug.DebugReqManager;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.utils.BDLocationManager;

import java.io.File;
import java.util.List;

public class DebugUtils {

    /**
     * 网络配置
     */
    public final static int DEBUG_ID_SERVER_NET = 0;
    /**
     * 网络日志开关
     */
    public static final int DEBUG_ID_NET_LOG = DEBUG_ID_SERVER_NET + 1;

    /**
     * Returns 0, the first server label, for any context.
     */
    public static int netDefaultIndex(Context context) {
        return 0;
    }

    /**
     * 选择网络环境
     *
     * @Title: popupDebugServerSelectWindow
     * @return: void
     */
    public static void popupDebugServerSelectWindow(Activity context,
                                                    IValueSelectorListener listener, final int defaultIndex) {
        // Nine labels. The first eight match the URLs in netServerSave in order, and the last,
        // index 8, has no URL and leads to custom input there.
        String[] servers = {"生产环境", "灰度环境", "灰度环境2", "9.28环境",
                "206环境", "140环境", "41环境", "94环境", "自定义"};
        ArrayAdapter<String> serverAdapter = new ArrayAdapter<String>(context,
                R.layout.checklist_item, R.id.checklist_item_text, servers);
        com.dp.android.elong.Utils.popupValueSingleCheckListAutoSelect(context, DEBUG_ID_SERVER_NET,
                context.getString(com.velralio.android.taoflight.R.string.debug_server), serverAdapter,
                defaultIndex, listener);
    }

    /**
     * 设置网络环境接口地址
     */
    public static void netServerSave(Activity activity, final int selectIndex) {
        String server[] = {"http://service.example/",// 生产环境

                "http://10.39.34.70/",// 灰度环境

                "http://10.39.34.70:8080/",// 灰度环境2

                "http://192.168.9.28/",// 9.28环境

                "http://192.168.14.206/",// 206环境

                "http://192.168.14.140/", "http://192.168.233.41/", // 41环境

                "http://192.168.233.94/"// 94环境
        };
        // The URL array holds eight entries, so server.length - 1 is 7. Index 8, the custom label,
        // is past it and opens a free-text input popup instead of saving anything here.
        if (selectIndex > server.length - 1) {
            com.dp.android.elong.Utils.popupValueInputWindow(activity, 0,
                    activity.getString(com.velralio.android.taoflight.R.string.debug_server));
        } else {
            // Sets the active URL for the running process and also stores it under key serverurl
            // in the server_url preferences so it can be read back later; apply writes to disk
            // asynchronously.
            com.dp.android.elong.Utils.setServerURL(server[selectIndex]);
            activity.getSharedPreferences("server_url", Context.MODE_PRIVATE)
                    .edit().putString("serverurl", server[selectIndex]).apply();
        }
    }

    /**
     * 选择网络日志环境
     *
     * @Title: popupDebugLogSelectWindow
     * @return: void
     */
    public static void popupDebugLogSelectWindow(Activity context,
                                                 IValueSelectorListener listener) {
        String[] logItems = context.getResources().getStringArray(
                R.array.planets_array_log);
        ArrayAdapter<String> logAdapter = new ArrayAdapter<String>(context,
                R.layout.checklist_item, R.id.checklist_item_text, logItems);
        // Preselects entry 1 of the log options array and tags the popup with DEBUG_ID_NET_LOG.
        com.dp.android.elong.Utils.popupValueSingleCheckListAutoSelect(context, DEBUG_ID_NET_LOG,
                context.getString(R.string.planet_prompt_log), logAdapter,
                1, listener);
    }

    /**
     * 查看网络日志内容
     */
    public static void popupDebugLogInfoListWindow(final Activity activity) {
        // Records come from the DebugReqManager singleton. Each row shows its DebugReqInfo through
        // the adapter's toString conversion, and picking a row opens a detail dialog for that
        // record.
        final List<DebugReqInfo> reqInfoRecords = DebugReqManager.getInstance(
                activity).getReqRecords();
        if (reqInfoRecords == null || reqInfoRecords.isEmpty()) {
            com.dp.android.elong.Utils.showInfo(activity, null, "Log info file is empty");
            return;
        }
        ArrayAdapter<DebugReqInfo> logAdapter = new ArrayAdapter<DebugReqInfo>(
                activity, R.layout.checklist_item, R.id.checklist_item_text,
                reqInfoRecords);
        com.dp.android.elong.Utils.popupValueSingleCheckListAutoSelect(activity,
                DebugUtils.DEBUG_ID_NET_LOG + 1,
                activity.getString(R.string.planet_prompt_log), logAdapter, 0,
                new IValueSelectorListener() {

                    @Override
                    public void onValueSelected(int id, Object... values) {
                        // values[0] is used as a row position into the same list that backs the
                        // adapter, so the record shown in the dialog matches the row picked.
                        DebugReqInfo reqInfo = reqInfoRecords.get((Integer) values[0]);
                        NetLogReport.popupMessageDialog(activity,
                                R.layout.log_network_debug, reqInfo);
                    }
                });
    }

    /**
     * 清除网络日志
     */
    public static void networkLogClear(final Activity activity) {
        // Clears the recorded requests held by DebugReqManager, then confirms with an info
        // message.
        DebugReqManager.getInstance(activity).clear();
        com.dp.android.elong.Utils.showInfo(activity, null, "Log file had been clear.");
    }

    /**
     * 保存网络日志
     */
    public static void networkLogSave(final Activity activity) {
        // saveRecordToFile returns the written file, and its absolute path is reported to the
        // user.
        File logFile = DebugReqManager.getInstance(
                activity).saveRecordToFile();
        com.dp.android.elong.Utils.showInfo(activity, null, "save records to file "
                + logFile.getAbsolutePath() + ".");
    }

    /**
     * 调试版本弹窗输入虚拟定位
     */
    public static void showVirtualLocationDialog(final Context context) {
        // Inflated with a null parent because the view becomes the dialog's content. The same
        // contentView is captured by the click listener so it can read the longitude and latitude
        // fields.
        @SuppressLint("InflateParams") final View contentView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.pop_virtual_location, null);
        com.dp.android.elong.Utils.showConfirmDialog(context,
                context.getString(R.string.string_virtual_location_button),
                null, R.string.string_virtual_location_set,
                R.string.string_virtual_location_canel, contentView, false,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The set button (positive) reads and applies the coordinates; the cancel
                        // button (negative) switches the virtual location off.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            EditText lonText = (EditText) contentView
                                    .findViewById(R.id.lon_text);
                            EditText latText = (EditText) contentView
                                    .findViewById(R.id.lat_text);
                            String lonStr = lonText.getText().toString();
                            String latStr = latText.getText().toString();
                            // Both fields must be non-empty and both must parse as doubles before
                            // anything changes. A bad latitude therefore leaves the previous
                            // virtual location and flag untouched even when the longitude parsed.
                            if (!com.dp.android.elong.Utils.isEmptyString(lonStr)
                                    && !com.dp.android.elong.Utils.isEmptyString(latStr)) {
                                try {
                                    double lon = Double.parseDouble(lonStr);
                                    double lat = Double.parseDouble(latStr);
                                    BDLocationManager.getInstance()
                                            .setVirtualLOcation(lon, lat);
                                    AppConstants.isVirtualLocation = true;
                                } catch (NumberFormatException e) {
                                    Toast.makeText(context, "输入的经纬度数值不符合格式要求！",
                                            Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(context, "输入的经纬度数值不能为空！",
                                        Toast.LENGTH_LONG).show();
                            }
                        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                            AppConstants.isVirtualLocation = false;
                        }
                        // Runs after every button, so the keyboard is hidden and the dialog closes
                        // even when the input was rejected and only a toast was shown.
                        com.dp.android.elong.Utils.hidenputKeyboardImmediately(context, contentView);
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Sends an in-process broadcast with the hotel search action before starting
     * HtmlUrlTestActivity; only receivers registered with LocalBroadcastManager see it.
     */
    public static void goToH5Debug(Context context) {
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
        Intent intentToHotel = new Intent(
                "com.dp.android.elong.ACTION_HOTELSEARCH");
        lbm.sendBroadcast(intentToHotel);
        // 启动H5测试页面
        Intent intent = new Intent(context, HtmlUrlTestActivity.class);
        context.startActivity(intent);
    }
}
