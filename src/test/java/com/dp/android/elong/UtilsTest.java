/*
 * Checks static helpers in Utils, CalendarUtils and StringUtils with fixed inputs: day differences
 * and JSON date formatting, emptiness and int parsing, URL parameter editing, and Baidu-to-GPS
 * coordinate conversion. Each test builds its own values; the only global state touched is the
 * default time zone, which is restored in a finally block.
 */
package com.dp.android.elong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.baidu.location.BDLocation;
import com.velralio.entity.GPSPoint;
import com.velralio.utils.CalendarUtils;
import com.velralio.utils.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void datesCountCalendarDays() {
        Calendar late = Calendar.getInstance();
        late.set(2024, Calendar.MARCH, 2, 0, 5);
        Calendar early = Calendar.getInstance();
        early.set(2024, Calendar.MARCH, 1, 23, 55);
        // The two times are ten minutes apart across midnight yet count as one day, so
        // getDaysBetween counts calendar days, not elapsed hours; swapping the arguments flips the
        // sign.
        assertEquals(1, Utils.getDaysBetween(late, early));
        assertEquals(-1, Utils.getDaysBetween(early, late));
        assertTrue(CalendarUtils.compareDate(early, late) < 0);
        // Moving early to late evening of the same day as late makes compareDate return 0, so the
        // time of day is ignored.
        early.set(2024, Calendar.MARCH, 2, 23, 0);
        assertEquals(0, CalendarUtils.compareDate(early, late));

        TimeZone zone = TimeZone.getDefault();
        // formatJSONDate's output depends on the default zone, so the zone is pinned here and
        // restored in finally to leave later tests unaffected.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            assertEquals("2016年08月01日", Utils.formatJSONDate("yyyy年MM月dd日", "/Date(1470009600000+0800)/"));
            // Input not in the /Date(...)/ form comes back unchanged.
            assertEquals("no date", Utils.formatJSONDate("yyyy", "no date"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void emptinessAndUrls() {
        assertTrue(Utils.isEmptyString(null));
        // Surrounding spaces around the word null still count as empty, as does an empty
        // JSONArray, while "0" does not.
        assertTrue(Utils.isEmptyString(" null "));
        assertTrue(Utils.isEmptyString(new JSONArray()));
        assertFalse(Utils.isEmptyString("0"));
        assertEquals(7, Utils.convertToInt("7", 0));
        // A string that isn't a number falls back to the given default 0.
        assertEquals(0, Utils.convertToInt("http://x/", 0));
        // The new parameter goes before the #fragment and is joined with & because a query already
        // exists.
        assertEquals("http://h/p?a=1&chid=c#top", StringUtils.appendParams2URL("http://h/p?a=1#top", "chid", "c"));
        assertEquals("http://h/p?ref=" + Utils.getChannelID() + "&b=2", Utils.changeRef("http://h/p?ref=old&b=2"));
    }

    @Test
    public void baiduCoordinatesBecomeGps() {
        BDLocation bd = new BDLocation();
        bd.setLatitude(39.915);
        bd.setLongitude(116.404);
        // With false the point moves further south and west than the true case below: about 0.0077
        // down and 0.0126 left against 0.0063 and 0.0064.
        GPSPoint p = Utils.convertBaidu2GPS(bd, false);
        assertEquals(39.9073, p.getLatitude(), 2e-3);
        assertEquals(116.3914, p.getLongitude(), 2e-3);
        // Hong Kong and Macau: only the Baidu offset
        GPSPoint hk = Utils.convertBaidu2GPS(bd, true);
        assertEquals(39.9087, hk.getLatitude(), 2e-3);
        assertEquals(116.3976, hk.getLongitude(), 2e-3);
    }
}
