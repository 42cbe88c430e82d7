/*
 * Holds a map and the driving route given by setData; setting a route only stores it, replacing
 * any earlier one.
 */
package com.velralio.utils.bdmapoverlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.DrivingRouteLine;

/**
 * Overlay of a driving route on a map.
 */
public class DrivingRouteOverlay {

    private final BaiduMap map;
    private DrivingRouteLine route;

    public DrivingRouteOverlay(BaiduMap map) {
        this.map = map;
    }

    public void setData(DrivingRouteLine route) {
        this.route = route;
    }
}
