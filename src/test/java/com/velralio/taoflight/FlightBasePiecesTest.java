/*
 * Tests three flight pieces under Robolectric. SuperListView raises load-more and pull-to-refresh
 * callbacks; NavigationBarView passes visible hints to its tab fragments; OrderListNewManager
 * filters order lists and builds payment subtitles. The views are driven by explicit measure and
 * layout passes at a fixed 480x800, by synthetic touch events and by idling the main looper where
 * work is posted.
 */
package com.velralio.taoflight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.velralio.taoflight.base.widget.SuperListView;
import com.velralio.taoflight.base.widget.navigationbar.NavigationBarView;
import com.velralio.taoflight.entity.response.OrderListNewBean;
import com.velralio.taoflight.entity.response.OrderListNewItem;
import com.velralio.taoflight.manager.OrderListNewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FlightBasePiecesTest {

    private final FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);

    /**
     * Each call forces a full measure and layout at 480x800; the list's load-more checks run in
     * these passes, so the test calls it again to re-check.
     */
    private void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    @Test
    public void superListViewAsksForPagesUntilTheLastAndRefreshesWhenPulled() {
        // calls[0] counts load-more requests and calls[1] counts refresh requests.
        final int[] calls = new int[2];
        SuperListView list = new SuperListView(activity, null);
        list.setOnLoadMoreListener(new SuperListView.OnLoadMoreListener() {
            public void onLoadMore() { calls[0]++; }
        });
        list.setOnRefreshListener(new SuperListView.OnPullDownRefreshListener() {
            public void onRefresh() { calls[1]++; }
        });
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
        layout(list);
        // The first layout alone triggers one load-more request.
        assertEquals(1, calls[0]);
        // One row sits before the adapter's items, so "b", at adapter index 1, is at list position
        // 2.
        assertEquals("b", list.getItemAtPosition(2));
        // While a load is still pending, a second layout does not ask again.
        layout(list);
        assertEquals("one page asked at a time", 1, calls[0]);
        // After completion and setLastPage, no further load is requested; requestLayout is needed
        // so the next layout pass really runs.
        list.onLoadMoreComplete();
        list.setLastPage();
        list.requestLayout();
        layout(list);
        assertEquals("nothing after the last page", 1, calls[0]);
        // resetPage clears the last-page state, so the next pass asks again and the count becomes
        // 2.
        list.resetPage();
        list.requestLayout();
        layout(list);
        assertEquals(2, calls[0]);

        long t = SystemClock.uptimeMillis();
        // A drag from y=10 down to y=400 then release triggers exactly one refresh;
        // isRefreshSuccess stays false until onRefreshComplete is called.
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 400, 0));
        assertEquals(1, calls[1]);
        assertFalse(list.isRefreshSuccess());
        list.onRefreshComplete();
        assertTrue(list.isRefreshSuccess());
    }

    /**
     * Logs, for each visible=true hint, whether the fragment had an activity at that moment.
     */
    public static class HintFragment extends Fragment {
        final List<Boolean> attachedHints = new ArrayList<Boolean>();

        @Override
        public void setUserVisibleHint(boolean visible) {
            super.setUserVisibleHint(visible);
            if (visible) {
                attachedHints.add(getActivity() != null);
            }
        }
    }

    @Test
    public void navigationBarTellsTheFirstPageItIsVisibleOnceAttached() {
        final List<String> changes = new ArrayList<String>();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        NavigationBarView bar = new NavigationBarView(activity, null);
        root.addView(bar, new ViewGroup.LayoutParams(480, 800));
        HintFragment first = new HintFragment();
        HintFragment second = new HintFragment();
        bar.addTab("one", first);
        bar.addTab("two", second);
        bar.setup(activity.getSupportFragmentManager());
        bar.setOnTabChangedListener(new NavigationBarView.OnTabChangeListener() {
            public void onTabChanged(int pos, String tabName) { changes.add(pos + tabName); }
        });
        bar.setCurrentTab(0);
        layout(root);
        // Runs the fragment work the bar posts to the main looper.
        ShadowLooper.idleMainLooper();
        // The first page gets two visible hints, one before it is attached and one after; the
        // second page gets none until it is selected.
        assertEquals(Arrays.asList(false, true), first.attachedHints);
        assertTrue(second.attachedHints.isEmpty());
        bar.setCurrentTab(1);
        ShadowLooper.idleMainLooper();
        // Only the switch to tab 1 reaches the listener, as position plus name "1two"; selecting
        // tab 0 adds no entry.
        assertEquals(Collections.singletonList("1two"), changes);
        assertEquals(Collections.singletonList(true), second.attachedHints);
    }

    @Test
    public void orderManagerDropsBrokenAndRepeatedOrdersAndWritesThePaySubtitle() {
        // seg is a valid outbound leg; back is a return leg with an empty flight object; the
        // segment with only an empty startDate is broken.
        String seg = "{\"startDate\":\"2030-05-02 08:30:00\",\"arriveDate\":\"2030-05-02 10:45:00\",\"flights\":[{\"flightName\":\"国航\",\"flightNumber\":\"CA1501\"}]}";
        String back = "{\"startDate\":\"2030-05-06 00:05:00\",\"arriveDate\":\"2030-05-06 02:45:00\",\"flights\":[{}]}";
        // The orders are: A, a round trip with a broken third segment; a second A; B with no dates
        // and no flights; one with an empty orderId; C, one-way; and D, a round trip whose return
        // segment is broken.
        OrderListNewBean bean = JSON.parseObject("{\"orders\":["
                + "{\"orderId\":\"A\",\"tripType\":1,\"startCity\":\"北京\",\"arriveCity\":\"上海\",\"orderStatusName\":\"待支付\",\"segments\":[" + seg + "," + back + ",{\"startDate\":\"\"}]},"
                + "{\"orderId\":\"A\",\"startCity\":\"北京\",\"arriveCity\":\"上海\",\"orderStatusName\":\"x\",\"segments\":[" + seg + "]},"
                + "{\"orderId\":\"B\",\"startCity\":\"北京\",\"arriveCity\":\"上海\",\"orderStatusName\":\"x\",\"segments\":[{\"flights\":[]}]},"
                + "{\"orderId\":\"\",\"startCity\":\"北京\",\"arriveCity\":\"上海\",\"orderStatusName\":\"x\",\"segments\":[" + seg + "]},"
                + "{\"orderId\":\"C\",\"startCity\":\"广州\",\"arriveCity\":\"上海\",\"orderStatusName\":\"x\",\"segments\":[" + seg + "]},"
                + "{\"orderId\":\"D\",\"tripType\":1,\"startCity\":\"深圳\",\"arriveCity\":\"上海\",\"orderStatusName\":\"x\",\"segments\":[" + seg + ",{\"startDate\":\"\"}]}]}",
                OrderListNewBean.class);
        OrderListNewManager manager = OrderListNewManager.getInstance(RuntimeEnvironment.getApplication());
        // Expected result A, C, D: B and the empty id are dropped as invalid, the second A as a
        // duplicate with the first kept. A also loses its broken segment, leaving 2.
        manager.filterInvalidItems(bean.orders);
        manager.filterDuplicateItems(bean.orders);
        List<String> ids = new ArrayList<String>();
        for (OrderListNewItem item : bean.orders) {
            ids.add(item.orderId);
        }
        assertEquals(Arrays.asList("A", "C", "D"), ids);
        assertEquals(2, bean.orders.get(0).segments.size());
        // A round trip gives one line per segment with outbound and return prefixes; each line has
        // the date, weekday, route and departure time. The return route reverses the cities.
        assertEquals("去：5月2日 周四 北京-上海 08点30分起飞\n返：5月6日 周一 上海-北京 00点05分起飞\n",
                manager.getPaymentSubhead(activity, bean.orders.get(0)));
        assertEquals("5月2日 周四 广州-上海 08点30分起飞\n", manager.getPaymentSubhead(activity, bean.orders.get(1)));
        // D has tripType 1 but only one valid segment left, so its subtitle has the one-way form
        // with no prefix.
        assertEquals("a round trip without its return leg", "5月2日 周四 深圳-上海 08点30分起飞\n", manager.getPaymentSubhead(activity, bean.orders.get(2)));
    }
}
