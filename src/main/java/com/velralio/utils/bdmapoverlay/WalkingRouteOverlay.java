/*
 * Holds a map and the walking route given by setData; setting a route only stores it, replacing
 * any earlier one.
 */
package com.velralio.utils.bdmapoverlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.WalkingRouteLine;

/**
 * Overlay of a walking route on a map.
 */
public class WalkingRouteOverlay {

    private final BaiduMap map;
    private WalkingRouteLine route;

    public WalkingRouteOverlay(BaiduMap map) {
        this.map = map;
    }

    public void setData(WalkingRouteLine route) {
        this.route = route;
    }
}
