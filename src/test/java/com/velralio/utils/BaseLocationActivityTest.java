/*
 * Tests the location path from a page to the shared location manager. The fix comes from system
 * properties: a page subclass that asks to be located records each fix it receives. The test then
 * checks the same fix through the manager's singleton, shows that a failed request keeps the last
 * good fix, and shows that the virtual location applies only while both its switches are on.
 */
package com.velralio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import com.baidu.location.BDLocation;
import com.dp.android.elong.AppConstants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseLocationActivityTest {

    public static class MapActivity extends BaseLocationActivity {
        final List<BDLocation> fixes = new ArrayList<BDLocation>();

        {
            // Set in an instance initializer so the flag is already true when the base activity's
            // creation code runs.
            mNeedLocate = true;
        }

        @Override
        protected void initContentView() {
            setContentView(new FrameLayout(this));
        }

        @Override
        public void onMyLocationChanged(BDLocation location) {
            fixes.add(location);
        }
    }

    @After
    public void tearDown() {
        System.clearProperty("app.location.latitude");
        System.clearProperty("app.location.longitude");
        System.clearProperty("app.location.city");
        AppConstants.isVirtualLocation = false;
    }

    @Test
    public void fixFromTheLocationSettingReachesThePageAndTheManager() {
        System.setProperty("app.location.latitude", "31.2304");
        System.setProperty("app.location.longitude", "121.4737");
        System.setProperty("app.location.city", "上海市");

        MapActivity page = Robolectric.buildActivity(MapActivity.class).setup().get();
        // Runs the callbacks posted to the main looper so that the fix reaches the page before the
        // checks.
        ShadowLooper.idleMainLooper();
        assertEquals(1, page.fixes.size());
        assertEquals(31.2304, page.fixes.get(0).getLatitude(), 1e-9);
        assertEquals(121.4737, page.fixes.get(0).getLongitude(), 1e-9);
        assertEquals(31.2304, page.location.getLatitude(), 1e-9);

        BDLocationManager manager = BDLocationManager.getInstance();
        manager.requestLocation();
        ShadowLooper.idleMainLooper();
        assertTrue(manager.isLocateSuccess());
        assertEquals("上海市", manager.getCityName());
        assertEquals(121.4737, manager.getLocation().longitude, 1e-9);

        // a failed fix keeps the last good one
        System.clearProperty("app.location.latitude");
        manager.requestLocation();
        ShadowLooper.idleMainLooper();
        assertEquals(31.2304, manager.getLocation().latitude, 1e-9);

        // the debug panel's virtual location replaces the fix while it is on
        manager.isTest = true;
        // Longitude comes first here: the checks below read 116.4 back as longitude and 39.9 as
        // latitude.
        manager.setVirtualLOcation(116.4, 39.9);
        // With only isTest set, the real fix is still returned; AppConstants.isVirtualLocation
        // must also be true.
        assertEquals(31.2304, manager.getLocation().latitude, 1e-9);
        AppConstants.isVirtualLocation = true;
        assertEquals(39.9, manager.getLocation().latitude, 1e-9);
        assertEquals(116.4, manager.getLocation().longitude, 1e-9);
        AppConstants.isVirtualLocation = false;
        assertEquals(31.2304, manager.getLocation().latitude, 1e-9);
    }
}
