/*
 * Turns a Throwable into crash-report text. The constructor renders the throwable and its cause
 * chain to one string, then scans the lines once. That scan fills in the description, the Activity
 * that crashed and the locating frame, so the getters work as soon as the factory returns.
 * getCrashDetail, getCauseCode and toString format those fields under fixed labels. Failures
 * during scanning are logged through LogWriter instead of being thrown.
 */
package com.dp.android.elong.crash.utils;

import android.text.TextUtils;

import com.dp.android.elong.crash.LogWriter;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 崩溃日志分析
 */
public class CrashHelper {

    private static final String TAG = "CrashHelper";

    private static final String EXCEPTION_PAGENAME = "#异常界面:";
    private static final String EXCEPTION_DESC = "#异常描述:";
    private static final String EXCEPTION_CAUSE = "异常定位:";

    /**
     * Holds the printed trace of the throwable and each of its causes; it stays null if analyse
     * fails before assigning it.
     */
    private String stackTrace;
    private String analyseActivity;  // 具体发生崩溃的Activity
    private String pageName;         // 当前的页面名称
    private String crashDesc;        // 描述
    private String crashCasue;       // 定位

    private Throwable cause;

    /**
     * 工厂方法
     */
    public static CrashHelper newCrashHelper(String pageName, Throwable cause) {
        return new CrashHelper(pageName, cause);
    }

    /**
     * 构造函数
     */
    private CrashHelper(String pageName, Throwable cause) {
        this.pageName = pageName;
        this.cause = cause;
        // Analysis runs inside the constructor, so every field is settled before newCrashHelper
        // returns the instance.
        analyse();
    }

    /**
     * 获取CallStack
     */
    public String getCallStack() {
        return stackTrace;
    }

    /**
     * 获取崩溃详细信息
     *
     *  #异常界面: xxxx
     *  #异常描述: xxxx
     */
    public String getCrashDetail() {
        StringBuffer sb = new StringBuffer();
        sb.append(EXCEPTION_PAGENAME).append(""+getPageName()).append("\n");
        // If analysis failed, crashDesc is null and the empty-string concatenation appends the
        // text null instead of throwing.
        sb.append(EXCEPTION_DESC).append(""+getCrashDesc());
        return sb.toString();
    }

    /**
     * 获取定位码
     *
     *  异常定位: xxxx
     */
    public String getCauseCode() {
        StringBuffer sb = new StringBuffer();
        sb.append(EXCEPTION_CAUSE).append(""+getCrashCause());
        return sb.toString();
    }

    /**
     * 具体出错的Activity
     */
    public String getPageName() {
        // Falls back to pageName, then to UNKNOWN. For example, an empty analyseActivity with a
        // null pageName gives UNKNOWN.
        return TextUtils.isEmpty(analyseActivity)
                ? (pageName == null ? "UNKNOWN" : pageName) : analyseActivity;
    }

    /**
     * 获取异常的描述
     *
     * java.lang.NullPointException
     *         at....
     *         at....
     *
     * 取java.lang.NullPointException作为描述
     */
    private String getCrashDesc() {
        return crashDesc;
    }

    /**
     * 发生异常的位置
     *
     * 取第一行自身代码(有Caused by时取其后的第一行)去掉"at"后作为具体定位的代码
     */
    private String getCrashCause() {
        return crashCasue;
    }

    /**
     * 日志分析
     */
    private void analyse() {
        try {
            stackTrace = getStackTrace(cause);
            // split never returns null, and an empty trace still yields one element, so lines[0]
            // always exists here.
            String lines[] = stackTrace.split("\n");
            if (lines != null && lines.length != 0) {
                crashDesc = lines[0];
                // Masks hex identity suffixes such as @1a2b3c as [???], so the same failure from
                // different object instances yields the same description.
                crashDesc = crashDesc.replaceAll("(@[0-9a-fA-F]+)", "[???]");
                // 标志，是否在Caused by附近，如果有
                // 一般Caused by下面跟着的就是原始的异常点
                boolean isCausedby = false;
                // Single pass: the first app-code line sets both the Activity and the location,
                // and a later line replaces them only when it follows a Caused by marker.
                for (String line : lines) {
                    if (line.contains("Caused by:")) {
                        isCausedby = true;
                    }
                    // 只关注我们自己的代码
                    if (line.contains("com.velralio") || line.contains("com.dp.android") || line.contains("com.dp.elong")) {
                        // 判断具体是那个activity发生的崩溃
                        if ((TextUtils.isEmpty(analyseActivity) || isCausedby) && line.matches(".*com\\.(dp\\.android|elong)\\..+?\\.\\w*(Activity).*")) {
                            // Checked only when no Activity is known yet or a Caused by was just
                            // seen, so a deeper cause's Activity overrides the outer one; an empty
                            // result leaves the slot open for later lines.
                            analyseActivity = getPackageName(line);
                        }
                        // 如果有Caused by，以他附近的内容为主
                        if (TextUtils.isEmpty(crashCasue) || isCausedby) {
                            // Clearing the flag here means only the first app-code line after each
                            // Caused by replaces the location; with two app frames under one
                            // Caused by, the upper frame wins.
                            isCausedby = false;
                            crashCasue = getExceptionKey(line);
                        }
                    }
                }
                // 最终分析出来不是Activity的话，直接使用当前的页面
                if (TextUtils.isEmpty(analyseActivity)) {
                    // This can still be null when pageName is null, and getPageName then reports
                    // UNKNOWN.
                    analyseActivity = pageName;
                }
            }
        } catch (Exception e) {
            // Wrapping keeps analysis failures from escaping the constructor; any field not yet
            // assigned stays null.
            LogWriter.logException(TAG, 0, new CrashAnalyseException(e));
        }
    }

    /**
     * 获取CallStack
     */
    private String getStackTrace(Throwable throwable) {
        Writer info = new StringWriter();
        PrintWriter printWriter = new PrintWriter(info);
        // Each pass prints one throwable, which in the standard Throwable format already includes
        // its Caused by chain, so a cause's frames appear again in later passes.
        Throwable cause = throwable;
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        String stacktraceAsString = info.toString();
        printWriter.close();

        return stacktraceAsString;
    }

    /**
     * 获取包名
     */
    private String getPackageName(String line) {
        String packageName = "";
        if (!TextUtils.isEmpty(line)) {
            // Lazily matches from com.dp.android or com.elong to the nearest name ending in
            // Activity; for example, at com.dp.android.hotel.HotelListActivity.onCreate(...)
            // yields com.dp.android.hotel.HotelListActivity.
            String regex = "com\\.(dp\\.android|elong)\\.(\\w*\\.)+?\\w*(Activity)";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(line);
            if (matcher.find()) {
                packageName = matcher.group();
                // A match containing base or Base returns empty, so analyse keeps considering
                // later lines for the Activity.
                if (!TextUtils.isEmpty(packageName) && !packageName.contains("base") && !packageName.contains("Base")) {
                    return packageName;
                }
            }
        }
        return "";
    }

    /**
     * 获取异常信息
     */
    private String getExceptionKey(String line) {
        String key = "";
        if (!TextUtils.isEmpty(line)) {
            // 只去掉行首的"at"，保留类名和方法名中的"at"
            key = line.trim();
            if (key.startsWith("at ")) {
                key = key.substring(3).trim();
            }
        }
        return key;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // Produces Crash[ followed by the two detail lines, a newline, the locating line and a
        // closing bracket.
        sb.append("Crash[");
        sb.append(getCrashDetail()).append("\n");
        sb.append(getCauseCode()).append("]");
        return sb.toString();
    }

}
