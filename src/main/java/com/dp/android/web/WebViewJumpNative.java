package com.dp.android.web;

/**
 * Host of a web page that turns an {@code app=} link into a native screen.
 */
public interface WebViewJumpNative {
    void onJump(String url);
}
