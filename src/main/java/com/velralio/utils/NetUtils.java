package com.velralio.utils;

/**
 * Network facts for the app's pages: the same calls as the crash library's NetUtils, which does
 * the work.
 */
public class NetUtils extends com.dp.android.elong.crash.utils.NetUtils {
}
