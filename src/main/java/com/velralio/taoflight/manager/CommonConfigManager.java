/*
 * Keeps one process-wide CommonConfig, built with the manager and held in a final field, so every
 * getCommonConfig call returns the same object and anyone holding it sees later updates.
 * setServerConfig overwrites five fields of that object in place from the server's copy.
 */
package com.velralio.taoflight.manager;

import android.annotation.SuppressLint;
import android.content.Context;

import com.velralio.taoflight.base.manager.BaseManager;
import com.velralio.taoflight.entity.response.CommonConfig;

/**
 * Holds the flight app's shared settings; never gives null.
 */
public class CommonConfigManager extends BaseManager {

    @SuppressLint("StaticFieldLeak")
    private static CommonConfigManager instance;

    private final CommonConfig commonConfig = new CommonConfig();

    private CommonConfigManager(Context context) {
        super(context);
    }

    /**
     * Synchronized so concurrent first calls build a single manager; only the first call's context
     * reaches the constructor, and later contexts are ignored.
     */
    public static synchronized CommonConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new CommonConfigManager(context);
        }
        return instance;
    }

    public CommonConfig getCommonConfig() {
        return commonConfig;
    }

    /** Takes the server's settings; the client's own userStatus and isBaby stay. */
    public void setServerConfig(CommonConfig server) {
        commonConfig.pageOverTimeSec = server.pageOverTimeSec;
        commonConfig.flightNewsUrl = server.flightNewsUrl;
        commonConfig.babyInfantTicketTipTitlle = server.babyInfantTicketTipTitlle;
        commonConfig.babyInfantTicketTipContent = server.babyInfantTicketTipContent;
        commonConfig.functionGuide = server.functionGuide;
    }
}
