/*
 * Builds Baidu map marker options and route overlays, and picks a zoom level from a distance.
 * Every marker factory except createDTZ renders the given view into a bitmap descriptor and
 * records it in BITMAP_LIST. Each of those factories also tags the marker with a Bundle whose
 * OVERLAY_TYPE_KEY entry lets code that later receives the marker tell which factory built it.
 * recycleMarkers then frees all recorded descriptors in one pass, so it belongs after the markers
 * using them are gone from the map.
 */
package com.velralio.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.velralio.utils.bdmapoverlay.DrivingRouteOverlay;
import com.velralio.utils.bdmapoverlay.WalkingRouteOverlay;

import java.util.ArrayList;
import java.util.List;

public class BDMapUtils {

    /** Marker icons created here, released by recycleMarkers() **/
    public static final List<BitmapDescriptor> BITMAP_LIST = new ArrayList();

    /**
     * Key under which each tagging factory stores one of the OVERLAY_TYPE_* values in the marker's
     * extra-info Bundle.
     */
    public static final String OVERLAY_TYPE_KEY = "OverlayType";

    public static final int OVERLAY_TYPE_DESTINATION = 0x01;

    public static final int OVERLAY_TYPE_HOTELITEM = 0x02;

    public static final int OVERLAY_TYPE_HOTELDETAILS = 0x03;

    public static final int OVERLAY_TYPE_NORMAL = 0x04;

    /**
     * Fixed drawing order for destination markers; hotel item markers instead take their zIndex
     * from the caller.
     */
    public static final int DESTINATION_ZINDEX = 10000;

    /**
     * Maps a distance onto a zoom level from 16 down to 9, one level lower per bracket, with
     * inclusive upper bounds. Example: 1500 falls in (1000, 2000] and gives 14, exactly 500 gives
     * 16, and anything above 25000 gives 9. Zero and negative values take the first branch and
     * give 16.
     */
    public static int getZoomLevelFromDistance(final double distance) {
        final int step0 = 500;
        final int step1 = 1000;
        final int step2 = 2000;
        final int step3 = 5000;
        final int step4 = 10000;
        final int step5 = 20000;
        final int step6 = 25000;
        int zoomLevel = 16;
        if (distance <= step0) {
            zoomLevel = 16;
        } else if (distance > step0 && distance <= step1) {
            zoomLevel = 15;
        } else if (distance > step1 && distance <= step2) {
            zoomLevel = 14;
        } else if (distance > step2 && distance <= step3) {
            zoomLevel = 13;
        } else if (distance > step3 && distance <= step4) {
            zoomLevel = 12;
        } else if (distance > step4 && distance <= step5) {
            zoomLevel = 11;
        } else if (distance > step5 && distance <= step6) {
            zoomLevel = 10;
        } else {
            zoomLevel = 9;
        }
        return zoomLevel;
    }

    /** 酒店列表的标注 **/
    public static final OverlayOptions createHotelItemOverlay(final LatLng point,
            final View view, final int zIndex) {
        // The view is turned into a bitmap here, so it must already be laid out and show the
        // content wanted on the marker.
        final BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(view);
        if (BITMAP_LIST != null) {
            // Recorded so that recycleMarkers can release this bitmap later.
            BITMAP_LIST.add(descriptor);
        }
        final Bundle bundle = new Bundle();
        bundle.putInt(OVERLAY_TYPE_KEY, OVERLAY_TYPE_HOTELITEM);
        // Unlike the details marker, this one carries the caller's zIndex, which controls how list
        // markers stack.
        final OverlayOptions option = new MarkerOptions().position(point).icon(descriptor)
                .zIndex(zIndex).extraInfo(bundle);
        return option;
    }

    /** 酒店详情的标注 **/
    public static final OverlayOptions createHotelDetailsOverlay(final LatLng point,
            final View view) {
        final BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(view);
        if (BITMAP_LIST != null) {
            BITMAP_LIST.add(descriptor);
        }
        final Bundle bundle = new Bundle();
        bundle.putInt(OVERLAY_TYPE_KEY, OVERLAY_TYPE_HOTELDETAILS);
        final OverlayOptions option = new MarkerOptions().position(point).icon(descriptor)
                .extraInfo(bundle);
        return option;
    }

    /** 目的地的标注，point为空时返回null **/
    public static final OverlayOptions createDestinationOverlay(final LatLng point, final View view) {
        final MarkerOptions option;
        // A null point yields null and creates no descriptor, so callers must check the result
        // before adding it to the map.
        if (point == null) {
            option = null;
        } else {
            final BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(view);
            if (BITMAP_LIST != null) {
                BITMAP_LIST.add(descriptor);
            }
            final Bundle bundle = new Bundle();
            bundle.putInt(OVERLAY_TYPE_KEY, OVERLAY_TYPE_DESTINATION);
            // DESTINATION_ZINDEX draws this marker above markers with a lower zIndex.
            option = new MarkerOptions().position(point).icon(descriptor).zIndex(DESTINATION_ZINDEX)
                    .extraInfo(bundle);
        }
        return option;
    }

    /** 带标题的普通标注 **/
    public static final OverlayOptions createCustumizeOverlay(final String text,
            final LatLng point, final View view) {
        final BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(view);
        if (BITMAP_LIST != null) {
            BITMAP_LIST.add(descriptor);
        }
        final Bundle bundle = new Bundle();
        bundle.putInt(OVERLAY_TYPE_KEY, OVERLAY_TYPE_NORMAL);
        // The text becomes the marker's title; the type tag is OVERLAY_TYPE_NORMAL.
        final OverlayOptions option = new MarkerOptions().position(point).title(text)
                .icon(descriptor).extraInfo(bundle);
        return option;
    }

    /** 不加入BITMAP_LIST的标注 **/
    public static final OverlayOptions createDTZ(final LatLng point, final View view) {
        // This descriptor is not added to BITMAP_LIST, so recycleMarkers never frees it and the
        // caller must release it.
        final BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(view);
        final OverlayOptions option = new MarkerOptions().position(point).icon(descriptor);
        return option;
    }

    /**
     * Recycles every recorded descriptor, skipping null entries, then empties the list so the next
     * batch starts from an empty record.
     */
    public static final void recycleMarkers() {
        if (BITMAP_LIST != null) {
            for (final BitmapDescriptor descriptor : BITMAP_LIST) {
                if (descriptor != null) {
                    descriptor.recycle();
                }
            }
            BITMAP_LIST.clear();
        }
    }

    /**
     * Fetches the full list of installed packages and scans it for the Baidu Map app's package
     * name, returning false when no entry matches.
     */
    public static boolean isInstallBaiduApp(final Context context) {
        final List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        for (final PackageInfo pi : packages) {
            if ("com.baidu.BaiduMap".equals(pi.packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Creates a driving route overlay for the given route line.
     */
    public static final DrivingRouteOverlay createDrivingRouteOverlay(final BaiduMap map,
            final DrivingRouteLine route) {
        // setData hands the route to the overlay; the overlay is returned to the caller without
        // being shown here.
        final DrivingRouteOverlay drivingOverlay = new DrivingRouteOverlay(map);
        drivingOverlay.setData(route);
        return drivingOverlay;
    }

    /**
     * Creates a walking route overlay for the given route line.
     */
    public static final WalkingRouteOverlay createWalkingRouteOverlay(final BaiduMap map,
            final WalkingRouteLine route) {
        final WalkingRouteOverlay walkingOverlay = new WalkingRouteOverlay(map);
        walkingOverlay.setData(route);
        return walkingOverlay;
    }
}
