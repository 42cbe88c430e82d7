/*
 * Cleans and formats lists of flight orders. filterInvalidItems drops orders and segments that
 * lack required fields, filterDuplicateItems drops repeated order IDs, and getPaymentSubhead turns
 * a cleaned order into summary text. Both filters change the passed list in place.
 * filterInvalidItems should run first, because the duplicate filter reads orderId from every entry
 * and the subhead code reads segment 0, both without checks.
 */
package com.velralio.taoflight.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.velralio.taoflight.base.manager.BaseManager;
import com.velralio.taoflight.entity.response.OrderListNewItem;
import com.velralio.taoflight.entity.response.OrderListNewItemSegment;
import com.velralio.taoflight.utils.DateTimeUtils;
import com.velralio.taoflight.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;

public class OrderListNewManager extends BaseManager {

    /**
     * 单例
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile OrderListNewManager INSTANCE;

    private OrderListNewManager(Context context) {
        super(context);
    }

    /**
     * Double-checked locking: volatile makes the unlocked first check see a fully built instance,
     * and the second check stops two racing threads from each creating one. Only the first
     * caller's context is passed to the constructor; contexts from later calls are ignored.
     */
    public static OrderListNewManager getInstance(Context context) {
        if (null == INSTANCE) {
            synchronized (OrderListNewManager.class) {
                if (null == INSTANCE) {
                    INSTANCE = new OrderListNewManager(context);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * An order is removed if it is null or lacks orderId, startCity, arriveCity, orderStatusName
     * or a segments list. Its segments that lack either date or have no flights are removed, and
     * an order left with no segments is removed too. Iterator.remove lets the lists shrink during
     * iteration without a ConcurrentModificationException.
     */
    public void filterInvalidItems(ArrayList<OrderListNewItem> items) {
        Iterator<OrderListNewItem> itemIterator = items.iterator();
        while (itemIterator.hasNext()) {
            OrderListNewItem item = itemIterator.next();
            if (item == null
                    || TextUtils.isEmpty(item.orderId)
                    || TextUtils.isEmpty(item.startCity)
                    || TextUtils.isEmpty(item.arriveCity)
                    || TextUtils.isEmpty(item.orderStatusName)
                    || item.segments == null) {
                itemIterator.remove();
                // The continue is needed because the segment loop below would dereference the
                // removed item or its null segments list.
                continue;
            }
            Iterator<OrderListNewItemSegment> segmentIterator = item.segments.iterator();
            while (segmentIterator.hasNext()) {
                OrderListNewItemSegment segment = segmentIterator.next();
                if (segment == null
                        || TextUtils.isEmpty(segment.startDate)
                        || TextUtils.isEmpty(segment.arriveDate)
                        || segment.flights == null
                        || segment.flights.isEmpty()) {
                    segmentIterator.remove();
                }
            }
            if (item.segments.isEmpty()) {
                itemIterator.remove();
            }
        }
    }

    /**
     * Keeps the first order for each orderId and removes later ones in place, so orderIds A, B, A
     * become A, B. The set lives only for one call.
     */
    public void filterDuplicateItems(ArrayList<OrderListNewItem> items) {
        HashSet<String> set = new HashSet<>();
        Iterator<OrderListNewItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            OrderListNewItem item = iterator.next();
            if (set.contains(item.orderId)) {
                iterator.remove();
            } else {
                set.add(item.orderId);
            }
        }
    }

    /**
     * tripType 1 with at least two segments gives the outbound and return legs, index 1 as the
     * return leg. Otherwise only the first segment is used. Each part ends in a newline, so a
     * round trip gives two lines.
     */
    public String getPaymentSubhead(Context context, OrderListNewItem item) {
        String subhead = "";
        String subgo;
        // Reading index 0 assumes at least one segment, which holds for orders kept by
        // filterInvalidItems.
        OrderListNewItemSegment goSegment = item.segments.get(0);
        if (item.tripType == 1 && item.segments.size() > 1) {
            subgo = "去：";
            subgo += subHead(false, item, goSegment);
            OrderListNewItemSegment returnSegment = item.segments.get(1);
            String subreturn = "返：";
            subreturn += subHead(true, item, returnSegment);
            subhead = subgo + subreturn;
        } else {
            subhead = subHead(false, item, goSegment);
        }
        return subhead;
    }

    /**
     * isRound swaps the cities so that a return leg reads arriveCity-startCity. startDate is
     * parsed with the yyyy-MM-dd pattern and handed on as epoch milliseconds in string form. If
     * parsing fails, dateStr stays empty and the text starts with a space.
     */
    private String subHead(boolean isRound, OrderListNewItem item, OrderListNewItemSegment segment) {
        String dateStr = "";
        try {
            dateStr = DateTimeUtils.monthDayAndWeekAllNew(
                    String.valueOf(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(segment.startDate).getTime()));
        } catch (ParseException e) {
        }
        String route = "";
        if (isRound) {
            //返程
            route = item.arriveCity + "-" + item.startCity;
        } else {
            //去程
            route = item.startCity + "-" + item.arriveCity;
        }
        String time = Utils.formatJSONDate("HH点mm分", segment.startDate);
        String subhead = String.format("%s %s %s起飞", dateStr, route, time) + "\n";
        return subhead;
    }
}
