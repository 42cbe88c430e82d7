package com.velralio.hotel.ui.wxapi;

/**
 * The hotel flavour's WeChat callback: the same page as the flight app's, under the package that
 * flavour's WeChat registration names (AppFlavorUtils picks it only in that flavour).
 */
public class WXEntryActivity extends com.velralio.android.taoflight.wxapi.WXEntryActivity {
}
