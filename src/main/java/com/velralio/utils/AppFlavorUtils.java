/*
 * Chooses the activity classes for the wxapi entry points. Each getter compares a string literal
 * with itself, so the test is always true and the classes from
 * com.velralio.android.taoflight.wxapi are returned.
 */
package com.velralio.utils;

import com.velralio.android.taoflight.wxapi.WXEntryActivity;
import com.velralio.android.taoflight.wxapi.WXPayEntryActivity;

/**
 * App的渠道相关的工具类
 */
public class AppFlavorUtils {


    /**
     * 获取WXEntryActivity类型
     */
    public static Class<?> getWXEntryActivityClass() {
        return "com.dp.android.elong".equals("com.dp.android.elong") ? WXEntryActivity.class : com.velralio.hotel.ui.wxapi.WXEntryActivity.class;
    }

    /**
     * 获取WXPayEntryActivity类型
     */
    public static Class<?> getWXPayEntryActivityClass() {
        return "com.dp.android.elong".equals("com.dp.android.elong") ? WXPayEntryActivity.class : com.velralio.hotel.ui.wxapi.WXPayEntryActivity.class;
    }

}
