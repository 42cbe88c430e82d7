package com.dp.android.web;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * Host of a web page (WebViewActivity, VRWebViewActivity, the flight app's WebViewFragment):
 * hears the page events from {@link WebViewClientImpl}, and offers the hooks the page bridge
 * {@link WebViewJsInteraction} calls. A host that has no hook of a purpose keeps the default,
 * which does nothing.
 */
public interface WebViewObserver {
    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageFinished(WebView view, String url);

    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

    /** Leaves the page (back in its history first where the host does so). */
    void back();

    default void jsToAppLogin(String callback) {
    }

    default void jsToAppgetSessionToken(String callback) {
    }

    default void setHeader(String title) {
    }

    default void showRightTextButton(String content, String url) {
    }

    default void goneRightTextButton() {
    }

    default void showHomeBtn() {
    }

    default void goneHomeBtn() {
    }

    default void showShareBtn() {
    }

    default void goneShareBtn() {
    }

    default void showCustomerBtn(String url) {
    }

    default void goneCustomerBtn() {
    }

    default void showCloseBtn() {
    }

    default void hideCloseBtn() {
    }

    default void hideHead() {
    }

    default void showHead() {
    }

    default void goneAllButton() {
    }

    default boolean hasCalendarPermission() {
        return false;
    }

    default void reqCalendarPermission() {
    }

    default boolean hasCameraPermission() {
        return false;
    }

    default void reqCameraPermission() {
    }

    default boolean hasContactsPermissions() {
        return false;
    }

    default void reqContactsPermissions() {
    }

    default boolean hasLocationPermission() {
        return false;
    }

    default void reqLocationPermission() {
    }

    default void reqLocationPermission_locationGet() {
    }

    default void reqLocationPermission_takeMeTo() {
    }

    default boolean hasMicrophonePermission() {
        return false;
    }

    default void reqMicrophonePermission() {
    }

    default boolean hasCallphonePermission() {
        return false;
    }

    default void reqCallphonePermission() {
    }

    default boolean hasSmsPermission() {
        return false;
    }

    default void reqSmsPermission() {
    }

    default boolean hasStoragePermission() {
        return false;
    }

    default void reqStoragePermission() {
    }
}
