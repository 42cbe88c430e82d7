/*
 * Holder that NetUtils.getNetworkInfo fills; type and subtype stay -1 when nothing was recorded.
 */
package com.dp.android.elong.crash.utils;

import java.io.Serializable;

public class NetworkEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean isWap = false;

    public String wapProxyServer = NetUtils.CMWAP_IP;

    public int networkType = -1;

    public int networkSubType = -1;
}
