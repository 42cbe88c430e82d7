package com.velralio.activity.others;

import android.os.Bundle;
import android.webkit.WebView;

import com.dp.android.elong.R;

/**
 * The hotel discovery page of the home tab: the app's browser, which reloads its page when the
 * login changed meanwhile, and tells the hotel detail it opens that it came from the discovery
 * page.
 */
public class DiscoveryHotelWebViewActivity extends WebViewActivity {

    /** Set when the user logs in or out; the page reloads when it shows again. */
    public static boolean isLoginStateChanged = false;
    private static DiscoveryHotelWebViewActivity instance;

    public boolean isComeFromDiscover;

    public static DiscoveryHotelWebViewActivity getInstance() {
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        isComeFromDiscover = getIntent().getBooleanExtra("fromHomeActivity", false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isLoginStateChanged) {
            isLoginStateChanged = false;
            ((WebView) findViewById(R.id.webview_view)).reload();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
