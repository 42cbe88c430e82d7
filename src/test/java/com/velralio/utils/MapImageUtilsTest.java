/*
 * Tests map and image helpers under Robolectric with native graphics, so that bitmaps are really
 * drawn. The map tests read private overlay fields by reflection to check marker kind, z-index,
 * title and position. They also check which marker icons recycleMarkers frees, and the
 * distance-to-zoom steps. Other tests cover image shrinking and the byte-limited resource cache,
 * which need legacy graphics. A fade between two views, date reformatting and the WeChat callback
 * activity names round off the file.
 */
package com.velralio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.velralio.taoflight.utils.DateTimeConvertUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.awt.image.BufferedImage;
import javax.imageio.ImageIO;
import java.lang.reflect.Field;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapImageUtilsTest {

    /**
     * getDeclaredField looks only at the object's own runtime class, so the field must be declared
     * there and not in a superclass.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void markersCarryTheirKindAndRecycleReleasesTheTrackedIcons() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView label = new TextView(activity);
        label.setText("Hotel");
        // Empties the shared icon list first so the count below sees only this test's markers.
        BDMapUtils.recycleMarkers();
        LatLng p = new LatLng(31.2, 121.5);
        OverlayOptions item = BDMapUtils.createHotelItemOverlay(p, label, 7);
        OverlayOptions dest = BDMapUtils.createDestinationOverlay(p, label);
        OverlayOptions plain = BDMapUtils.createCustumizeOverlay("here", p, label);
        OverlayOptions own = BDMapUtils.createDTZ(p, label);
        // A null position gives no overlay at all.
        assertNull(BDMapUtils.createDestinationOverlay(null, label));
        assertEquals(BDMapUtils.OVERLAY_TYPE_HOTELITEM, ((Bundle) field(item, "extraInfo")).getInt(BDMapUtils.OVERLAY_TYPE_KEY));
        assertEquals(7, field(item, "zIndex"));
        assertEquals(BDMapUtils.OVERLAY_TYPE_DESTINATION, ((Bundle) field(dest, "extraInfo")).getInt(BDMapUtils.OVERLAY_TYPE_KEY));
        assertEquals(BDMapUtils.DESTINATION_ZINDEX, field(dest, "zIndex"));
        assertEquals("here", field(plain, "title"));
        assertSame(p, field(plain, "position"));
        // Three icons are tracked in the shared list; the createDTZ icon is not among them, as the
        // checks below show.
        assertEquals(3, BDMapUtils.BITMAP_LIST.size());

        Bitmap tracked = (Bitmap) field(field(item, "icon"), "bitmap");
        Bitmap untracked = (Bitmap) field(field(own, "icon"), "bitmap");
        // A real width shows the label was drawn into the icon, which needs the class's NATIVE
        // graphics mode.
        assertTrue(tracked.getWidth() > 1);
        BDMapUtils.recycleMarkers();
        assertTrue(tracked.isRecycled());
        assertFalse(untracked.isRecycled());
        assertTrue(BDMapUtils.BITMAP_LIST.isEmpty());
        // A second call on the now empty list must run without error.
        BDMapUtils.recycleMarkers();
    }

    @Test
    public void zoomLevelFollowsDistanceSteps() {
        double[] distances = {0, 500, 501, 1500, 5000, 9000, 20000, 25000, 25001};
        // Each level pairs with the distance at the same index: up to 500 gives 16, 501 already
        // 15, and anything past 25000 gives 9.
        int[] levels = {16, 16, 15, 14, 13, 12, 11, 10, 9};
        for (int i = 0; i < distances.length; i++) {
            assertEquals("distance " + distances[i], levels[i], BDMapUtils.getZoomLevelFromDistance(distances[i]));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void imagesAreShrunkToAtMost200AndCachedWithinTheirByteBudget() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File file = new File(activity.getCacheDir(), "photo.png");
        ImageIO.write(new BufferedImage(1000, 600, BufferedImage.TYPE_INT_RGB), "png", file);
        Bitmap small = Bimp.revitionImageSize(file.getAbsolutePath());
        // Each side is cut to one eighth, 1000 to 125 and 600 to 75, which keeps the aspect ratio
        // and both sides within 200.
        assertEquals(125, small.getWidth());
        assertEquals(75, small.getHeight());

        // 300x300 ARGB is 360000 bytes: two do not fit into the 400 KB cache
        Bitmap a = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        Bitmap b = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        DataUtils.putResource("http://127.0.0.1/a.png", a);
        assertSame(a, DataUtils.getResource("http://127.0.0.1/a.png"));
        DataUtils.putResource("http://127.0.0.1/b.png", b);
        // Adding b takes the total past the budget, so the older entry a is evicted while b stays.
        assertNull(DataUtils.getResource("http://127.0.0.1/a.png"));
        assertSame(b, DataUtils.getResource("http://127.0.0.1/b.png"));
    }

    @Test
    public void fadesSetVisibilityAndClickability() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        View out = new View(activity);
        View in = new View(activity);
        in.setVisibility(View.INVISIBLE);
        root.addView(out, 50, 50);
        root.addView(in, 50, 50);
        activity.setContentView(root);
        Anims.get().changeView(out, in, 300);
        // Idling 1000 ms runs well past the 300 passed to changeView, so the end of the fade has
        // been applied.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(View.INVISIBLE, out.getVisibility());
        assertFalse(out.isClickable());
        assertEquals(View.VISIBLE, in.getVisibility());
        assertTrue(in.isClickable());
    }

    @Test
    public void datesAreReformattedAndBadOnesGiveEmpty() throws Exception {
        assertEquals("2026-12-17", DateTimeConvertUtils.formatStringDate("yyyyMMdd", "yyyy-MM-dd", "20261217"));
        // Text that does not match the input pattern, or null, gives an empty string rather than
        // an exception.
        assertEquals("", DateTimeConvertUtils.formatStringDate("yyyyMMdd", "yyyy-MM-dd", "17.12."));
        assertEquals("", DateTimeConvertUtils.formatStringDate("yyyyMMdd", "yyyy-MM-dd", null));
        // the WeChat callbacks AppFlavorUtils names are the ones the manifest declares
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (Class<?> c : new Class<?>[]{AppFlavorUtils.getWXEntryActivityClass(), AppFlavorUtils.getWXPayEntryActivityClass()}) {
            // getActivityInfo throws for a component the manifest does not declare, so each
            // returned class must be registered there.
            ActivityInfo info = activity.getPackageManager().getActivityInfo(
                    new android.content.ComponentName(activity, c), 0);
            assertTrue(info.name, info.name.startsWith("com.velralio.android.taoflight.wxapi."));
        }
    }
}
