/*
 * Callbacks the host app implements to supply session, user, device, location, plugin and
 * top-Activity data for log reports; HttpHeader reads getDeviceId and getSessionToken through
 * LogWriter.logSupport.
 */
package com.dp.android.elong.crash.support;

import android.app.Activity;

/**
 * 获取需要上报数据的接口，由接入的App实现并设置给LogWriter
 */
public interface ILogSupport {
    String getSessionToken();
    boolean isLogin();
    long getUserCardNo();
    String getUserPhoneNo();
    String getDeviceId();
    String getNewApiKey();

    double getLatitude();
    double getLongitude();
    boolean isLocateSuccess();
    String getCityName();
    String getProvinceName();
    String getAddressName();

    String getPluginsVersionInfo();
    Activity getTopActivity();
}
