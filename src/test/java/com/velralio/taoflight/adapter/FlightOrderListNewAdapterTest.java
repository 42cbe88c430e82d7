/*
 * Checks the rows that FlightOrderListNewAdapter builds from order items parsed from JSON with
 * fastjson. SEG is a one-segment template; its %s can append more flights to the segment's flights
 * array. text() reads a TextView's text, or "-" when the view is not visible. Three rows are
 * built: a two-segment order with a pay button, a second order awaiting payment with its own
 * colour, and an issued order drawn into the first row's recycled view.
 */
package com.velralio.taoflight.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velralio.android.taoflight.R;
import com.velralio.taoflight.entity.response.OrderListNewItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FlightOrderListNewAdapterTest {

    /**
     * The segment departs at 08:30 and arrives at 01:45 on the next date, with duration 1; the row
     * shows this as "5月2日 08:30-01:45" with "+1天".
     */
    private static final String SEG = "{\"startDate\":\"2030-05-02 08:30:00\",\"arriveDate\":\"2030-05-03 01:45:00\",\"duration\":1,"
            + "\"flights\":[{\"flightName\":\"国航\",\"flightNumber\":\"CA1501\"}%s]}";

    private static String text(View row, int id) {
        TextView view = (TextView) row.findViewById(id);
        // Returning "-" for a view that is not visible lets a single string comparison check text
        // and visibility together.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "-";
    }

    @Test
    public void rowsShowSegmentsStatusOrIssuedIconAndPayButton() {
        ArrayList<OrderListNewItem> items = new ArrayList<OrderListNewItem>();
        // Order A has tripType 1, continuePay 1 and two segments; its second segment holds a
        // second flight, MU5102.
        items.add(JSON.parseObject("{\"orderId\":\"A\",\"tripType\":1,\"departInfo\":\"北京\",\"arriveInfo\":\"上海\",\"orderStatusName\":\"待支付\","
                + "\"orderStatusColor\":\"#FF8800\",\"totalPrice\":\"1020\",\"continuePay\":1,\"orderChannelType\":1,\"segments\":["
                + String.format(SEG, "") + "," + String.format(SEG, ",{\"flightName\":\"东航\",\"flightNumber\":\"MU5102\"}") + "]}", OrderListNewItem.class));
        // Order C also awaits payment but has a different status colour; it is used to check that
        // colours do not leak between rows.
        items.add(JSON.parseObject("{\"orderId\":\"C\",\"orderStatusName\":\"待支付\",\"orderStatusColor\":\"#3399FF\",\"continuePay\":1,"
                + "\"segments\":[" + String.format(SEG, "") + "]}", OrderListNewItem.class));
        // Order B is issued, has no continuePay and has an unparseable colour, "bad".
        items.add(JSON.parseObject("{\"orderId\":\"B\",\"orderStatusName\":\"已出票\",\"orderStatusColor\":\"bad\",\"totalPrice\":\"900\","
                + "\"segments\":[" + String.format(SEG, "") + "]}", OrderListNewItem.class));
        final ArrayList<OrderListNewItem> paid = new ArrayList<OrderListNewItem>();
        FlightOrderListNewAdapter adapter = new FlightOrderListNewAdapter(RuntimeEnvironment.getApplication());
        adapter.setItems(items);
        adapter.setContinuePayClickListener(new FlightOrderListNewAdapter.ContinuePayClickListener() {
            public void continuePayClicked(OrderListNewItem item) { paid.add(item); }
        });
        ViewGroup parent = new FrameLayout(RuntimeEnvironment.getApplication());

        // A null convertView makes the adapter inflate a new row.
        View row = adapter.getView(0, null, parent);
        assertEquals("待支付", text(row, R.id.order_status));
        assertEquals(Color.parseColor("#FF8800"), ((TextView) row.findViewById(R.id.order_status)).getCurrentTextColor());
        assertEquals(View.GONE, row.findViewById(R.id.drawn_icon).getVisibility());
        ViewGroup segments = (ViewGroup) row.findViewById(R.id.flight_segment_wrapper);
        assertEquals(2, segments.getChildCount());
        View go = segments.getChildAt(0);
        View back = segments.getChildAt(1);
        // First segment: date and times, the +1 day mark, the order's total price, the outbound
        // label and the first flight; there is no second flight, and the dash line between
        // segments is shown.
        assertEquals("5月2日 08:30-01:45|+1天|1020|去程|国航CA1501|-|" + View.VISIBLE,
                text(go, R.id.flight_date) + "|" + text(go, R.id.time_difference) + "|" + text(go, R.id.price) + "|"
                        + text(go, R.id.sequence) + "|" + text(go, R.id.flight_number_1) + "|" + text(go, R.id.flight_number_2)
                        + "|" + go.findViewById(R.id.dash_line).getVisibility());
        // Second segment: no price, the return label and the second flight in the second slot; the
        // transfer tag is shown because this segment has two flights.
        assertEquals("-|返程|东航MU5102|" + View.VISIBLE + "|" + View.VISIBLE, text(back, R.id.price) + "|" + text(back, R.id.sequence) + "|"
                + text(back, R.id.flight_number_2) + "|" + back.findViewById(R.id.transfer_tag).getVisibility()
                + "|" + back.findViewById(R.id.dash_line).getVisibility());
        View pay = row.findViewById(R.id.continue_pay_bt);
        adapter.getView(1, null, parent);
        // Drawing row 1, which has another colour, must leave row 0's pay button at #FF8800, so
        // each row's background must not be a shared drawable.
        assertEquals("each row keeps its own colour", Color.parseColor("#FF8800"), ((GradientDrawable) pay.getBackground()).getColor().getDefaultColor());
        pay.performClick();
        // The pay listener receives the item of the row whose button was clicked.
        assertSame(items.get(0), paid.get(0));

        // Passing row 0 as convertView must reuse that view for order B and reset everything order
        // A set on it.
        View recycled = adapter.getView(2, row, parent);
        assertSame(row, recycled);
        assertEquals("-", text(recycled, R.id.order_status));
        assertEquals(View.VISIBLE, recycled.findViewById(R.id.drawn_icon).getVisibility());
        assertEquals(View.GONE, recycled.findViewById(R.id.continue_pay_wrapper).getVisibility());
        View only = ((ViewGroup) recycled.findViewById(R.id.flight_segment_wrapper)).getChildAt(0);
        assertEquals(1, ((ViewGroup) recycled.findViewById(R.id.flight_segment_wrapper)).getChildCount());
        // The segment list is rebuilt to a single segment, with no sequence label, price 900 and
        // no dash line.
        assertEquals("-|900|" + View.GONE, text(only, R.id.sequence) + "|" + text(only, R.id.price) + "|" + only.findViewById(R.id.dash_line).getVisibility());
    }
}
