/*
 * Tests the flight search form's supporting pieces: FlightSearchManager history and latest-station
 * slots, the city table from FlightCityUtils and RedPacketManager's filter. It also covers the
 * passenger and cabin dialogs, the home page ad banner and the HorizontalTabView strip. Managers
 * come from getInstance with the Robolectric application. Dialogs and views are driven by clicks,
 * with results gathered into local lists by anonymous listeners. The expected values spell out the
 * rules: history order and size cap, slot separation, in-place swaps, the passenger limits and the
 * banner rotation.
 */
package com.velralio.taoflight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velralio.android.taoflight.R;
import com.velralio.taoflight.base.adapter.BaseTabAdapter;
import com.velralio.taoflight.base.widget.HomePageAdsView;
import com.velralio.taoflight.base.widget.HorizontalTabView;
import com.velralio.taoflight.dialog.PeopleSelectedDialog;
import com.velralio.taoflight.dialog.SpaceSelectDialog;
import com.velralio.taoflight.entity.CityInfo;
import com.velralio.taoflight.entity.CtripIFlightPersonNum;
import com.velralio.taoflight.entity.Info;
import com.velralio.taoflight.entity.SearchedStation;
import com.velralio.taoflight.entity.response.RedPacket;
import com.velralio.taoflight.manager.FlightSearchManager;
import com.velralio.taoflight.manager.RedPacketManager;
import com.velralio.taoflight.utils.FlightCityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FlightFormPiecesTest {

    /**
     * Name and code get the same value, so codes() reflects both.
     */
    private static SearchedStation route(String from, String to, int searchType) {
        SearchedStation s = new SearchedStation();
        s.setStartStation(from);
        s.setStartStationCode(from);
        s.setArrivedStation(to);
        s.setArrivedStationCode(to);
        s.setSearchType(searchType);
        return s;
    }

    /**
     * Formats each entry as FROM-TO followed by the search type, space-separated, e.g. "BJS-SHA2
     * CAN-CTU3".
     */
    private static String codes(List<SearchedStation> list) {
        StringBuilder sb = new StringBuilder();
        for (SearchedStation s : list) {
            sb.append(s.getStartStationCode()).append('-').append(s.getArrivedStationCode()).append(s.getSearchType()).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void searchHistoryAddsNewestFirstMovesRepeatsLimitsAndClears() {
        FlightSearchManager m = FlightSearchManager.getInstance(RuntimeEnvironment.getApplication());
        // The history is expected to start empty in each test.
        assertTrue(m.getHistorySearchedStation().isEmpty());
        m.saveHistorySearchedStation(route("BJS", "SHA", 2));
        m.saveHistorySearchedStation(route("CAN", "CTU", 3));
        // The same route with type 3 is added at the front beside BJS-SHA2, so entries differ by
        // route and search type together.
        assertEquals("BJS-SHA3 CAN-CTU3 BJS-SHA2", codes(m.saveHistorySearchedStation(route("BJS", "SHA", 3))));
        // Saving an entry that already exists moves it to the front instead of adding a copy.
        assertEquals("BJS-SHA2 BJS-SHA3 CAN-CTU3", codes(m.saveHistorySearchedStation(route("BJS", "SHA", 2))));
        // After twelve more saves the list is capped at 10, newest first, so C11 heads it.
        for (int i = 0; i < 12; i++) {
            m.saveHistorySearchedStation(route("C" + i, "SHA", 2));
        }
        List<SearchedStation> list = m.getHistorySearchedStation();
        assertEquals(10, list.size());
        assertEquals("C11", list.get(0).getStartStationCode());
        // Adding to the returned list does not change the stored history.
        list.add(new SearchedStation());
        assertEquals(10, m.getHistorySearchedStation().size());
        m.clearHistorySearchedStation();
        assertTrue(m.getHistorySearchedStation().isEmpty());
    }

    @Test
    public void latestStationIsKeptPerSlotAndSwapsInPlace() {
        FlightSearchManager m = FlightSearchManager.getInstance(RuntimeEnvironment.getApplication());
        // Slot 0 defaults to BJS-SHA with type 2; slot 1 defaults to an entry whose arrival type
        // value is 3.
        SearchedStation domestic = m.getLatestHistorySearchedStation(0);
        SearchedStation global = m.getLatestHistorySearchedStation(1);
        assertEquals("BJS-SHA2", codes(Arrays.asList(domestic)));
        assertEquals(3, global.getFlight_Demostic_Global_Type_arr());

        SearchedStation s = route("SHA", "TYO", 3);
        s.setStartStationShortName("上海");
        s.setArrAirportCode("NRT");
        s.setFlight_Demostic_Global_Type_arr(3);
        s.setStationType(1);
        // This station is stored in slot 1 and leaves slot 0 unchanged. What comes back is a
        // different object with the same values.
        m.saveLatestHistorySearchedStation(s);
        assertEquals("BJS-SHA2", codes(Arrays.asList(m.getLatestHistorySearchedStation(0))));
        SearchedStation back = m.getLatestHistorySearchedStation(1);
        assertNotSame(s, back);
        assertEquals("SHA-TYO3", codes(Arrays.asList(back)));

        // swapStation changes the object in place. The codes swap, NRT moves from arrival to
        // departure airport code and the arrival code becomes null. The short name moves to the
        // arrival side, and the two type values trade places, leaving dep 3 and arr 2.
        m.swapStation(back);
        assertEquals("TYO-SHA3", codes(Arrays.asList(back)));
        assertEquals("NRT", back.getDepAirportCode());
        assertNull(back.getArrAirportCode());
        assertEquals("上海", back.getArrivedStationShortName());
        assertEquals(3, back.getFlight_Demostic_Global_Type_dep());
        assertEquals(2, back.getFlight_Demostic_Global_Type_arr());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void cityTableIsGroupedByInitialAndReloadsAfterClear() {
        // The map is keyed by single lowercase letters, each holding a list of CityInfo.
        Map<String, List<CityInfo>> map = (Map<String, List<CityInfo>>) FlightCityUtils.readDemosticObject(RuntimeEnvironment.getApplication());
        String shanghai = null;
        for (String key : map.keySet()) {
            assertTrue(key, key.matches("[a-z]"));
            for (CityInfo c : map.get(key)) {
                if ("上海".equals(c.getName())) {
                    shanghai = key + c.getThreeLetter();
                }
            }
        }
        assertEquals("sSHA", shanghai);
        assertEquals("BJS", map.get("b").get(0).getThreeLetter());
        // A second read returns the same cached map; after clearCityMap a new map is built.
        assertTrue(map == FlightCityUtils.readDemosticObject(RuntimeEnvironment.getApplication()));
        FlightCityUtils.clearCityMap();
        assertFalse(map == FlightCityUtils.readDemosticObject(RuntimeEnvironment.getApplication()));
    }

    private static RedPacket packet(String id, int status, String endDate) {
        RedPacket rp = new RedPacket();
        rp.id = id;
        rp.status = status;
        rp.endDate = endDate;
        return rp;
    }

    @Test
    public void redPacketFilterDropsUsedAndExpiredInPlace() {
        // Four cases: available, status 1, a past endDate and a null endDate.
        ArrayList<RedPacket> list = new ArrayList<>(Arrays.asList(packet("ok", 0, "2099-12-31"),
                packet("used", 1, "2099-12-31"), packet("expired", 0, "2020-01-01"), packet("open", 0, null)));
        // Filters in place: the status 1 entry and the expired one are removed, a null endDate
        // counts as available, and the survivors keep their order.
        RedPacketManager.getInstance(RuntimeEnvironment.getApplication()).filterUnAvailableRedPackets(list);
        assertEquals(2, list.size());
        assertEquals("ok", list.get(0).id);
        assertEquals("open", list.get(1).id);
    }

    @Test
    public void peopleDialogKeepsOneAdultNineTravellersTwoChildrenPerAdult() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<CtripIFlightPersonNum> picked = new ArrayList<>();
        PeopleSelectedDialog.PeopleSelectedListener listener = new PeopleSelectedDialog.PeopleSelectedListener() {
            @Override
            public void onPeopleSelected(CtripIFlightPersonNum personNum) {
                picked.add(personNum);
            }
        };
        CtripIFlightPersonNum start = new CtripIFlightPersonNum();
        start.adultNum = 1;
        // A clone is passed so changes made in the dialog leave start at one adult; start is used
        // again for the second dialog.
        new PeopleSelectedDialog.Builder(activity).setPersonNum(start.clone()).setPeopleSelectedListener(listener).create().show();
        Dialog d = ShadowDialog.getLatestDialog();
        // One adult and no children: both minus buttons are off, so at least one adult must stay.
        assertFalse(d.findViewById(R.id.people_adult_minus).isEnabled());
        assertFalse(d.findViewById(R.id.people_child_minus).isEnabled());
        d.findViewById(R.id.people_child_add).performClick();
        d.findViewById(R.id.people_child_add).performClick();
        // Two children with one adult disables child add, the two-per-adult limit.
        assertFalse(d.findViewById(R.id.people_child_add).isEnabled());
        d.findViewById(R.id.people_adult_add).performClick();
        assertTrue(d.findViewById(R.id.people_child_add).isEnabled());
        // with 2 adults and 2 children one adult may go; with 3 children none may
        assertTrue(d.findViewById(R.id.people_adult_minus).isEnabled());
        d.findViewById(R.id.people_child_add).performClick();
        assertFalse(d.findViewById(R.id.people_adult_minus).isEnabled());
        // Four more adults make 6 adults and 3 children, 9 travellers, so both add buttons turn
        // off.
        for (int i = 0; i < 4; i++) {
            d.findViewById(R.id.people_adult_add).performClick();
        }
        assertEquals("6", ((TextView) d.findViewById(R.id.people_adult_num)).getText().toString());
        assertFalse(d.findViewById(R.id.people_adult_add).isEnabled());
        assertFalse(d.findViewById(R.id.people_child_add).isEnabled());
        // Confirm closes the dialog and reports the chosen numbers.
        d.findViewById(R.id.people_confirm).performClick();
        assertFalse(d.isShowing());
        assertEquals(6, picked.get(0).adultNum);
        assertEquals(3, picked.get(0).childNum);

        // Cancel closes without calling the listener, so picked keeps one entry.
        new PeopleSelectedDialog.Builder(activity).setPersonNum(start).setPeopleSelectedListener(listener).create().show();
        ShadowDialog.getLatestDialog().findViewById(R.id.people_cancel).performClick();
        assertEquals(1, picked.size());
    }

    @Test
    public void spaceDialogChecksTheCurrentCabinAndReportsTheChosenOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> cabins = Arrays.asList(activity.getResources().getStringArray(R.array.seat_types_global));
        // The cabin passed in, at index 1 of the array, is shown as checked; clicking index 2
        // reports that entry and dismisses the dialog.
        SpaceSelectDialog dialog = new SpaceSelectDialog(activity, cabins, "公务舱");
        final List<String> chosen = new ArrayList<>();
        dialog.setOnSpaceSelectListener(new SpaceSelectDialog.onSpaceSelectListener() {
            @Override
            public void onSpaceSelect(String s) {
                chosen.add(s);
            }
        });
        dialog.show();
        ListView list = findList(dialog);
        assertEquals(1, list.getCheckedItemPosition());
        list.performItemClick(null, 2, 2);
        assertEquals("[头等舱]", chosen.toString());
        assertFalse(dialog.isShowing());
    }

    /**
     * Expects the ListView to be the first child of the dialog's content frame.
     */
    private static ListView findList(Dialog dialog) {
        android.view.ViewGroup content = (android.view.ViewGroup) dialog.findViewById(android.R.id.content);
        return (ListView) content.getChildAt(0);
    }

    /**
     * The name is "ad " plus the link, which the tap test expects as the page title.
     */
    private static Info ad(String link) {
        Info info = new Info();
        info.setJumpLink(link);
        info.setAdName("ad " + link);
        return info;
    }

    @Test
    public void bannerRotatesItsAdsAndATapOpensTheShownLinkInTheWebPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HomePageAdsView ads = new HomePageAdsView(activity);
        activity.setContentView(ads);
        // Two ads make the banner visible.
        ads.invalidateAdsWithReadAds(Arrays.asList(ad("http://127.0.0.1/a"), ad("http://127.0.0.1/b")));
        assertEquals(View.VISIBLE, ads.getVisibility());
        // A tap starts WebViewActivity with the shown ad's link as "url" and its name as "title".
        ads.getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.velralio.activity.others.WebViewActivity", intent.getComponent().getClassName());
        assertEquals("http://127.0.0.1/a", intent.getStringExtra("url"));
        assertEquals("ad http://127.0.0.1/a", intent.getStringExtra("title"));
        // Advancing the main looper clock four seconds moves the banner to the second ad, so the
        // next tap opens link b.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        ads.getChildAt(0).performClick();
        assertEquals("http://127.0.0.1/b", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        // An empty list hides the banner with GONE.
        ads.invalidateAdsWithReadAds(Collections.<Info>emptyList());
        assertEquals(View.GONE, ads.getVisibility());
    }

    @Test
    public void tabStripReportsTheTappedTabAndRebuildsOnNotify() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> items = new ArrayList<>(Arrays.asList("a", "b"));
        BaseTabAdapter adapter = new BaseTabAdapter() {
            @Override
            public View getView(ViewGroup parentView, int pos) {
                TextView t = new TextView(parentView.getContext());
                t.setText(items.get(pos));
                return t;
            }

            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }
        };
        HorizontalTabView strip = new HorizontalTabView(activity);
        strip.setAdapter(adapter);
        final List<Object> tapped = new ArrayList<>();
        strip.setOnItemTabClickListener(new HorizontalTabView.OnItemTabClickListener() {
            @Override
            public void onTabClicked(HorizontalTabView view, View child, int position) {
                tapped.add(view.getItemAtPosition(position));
            }
        });
        // The strip's first child is a row with one view per adapter item.
        ViewGroup row = (ViewGroup) strip.getChildAt(0);
        row.getChildAt(1).performClick();
        // After notifyData the same row is rebuilt from the changed items, now 3 children. A tap
        // on index 0 reports "c", so the listener reads the current items.
        items.add(0, "c");
        adapter.notifyData();
        assertEquals(3, row.getChildCount());
        row.getChildAt(0).performClick();
        assertEquals("[b, c]", tapped.toString());
    }
}
