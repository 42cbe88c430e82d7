/*
 * Binds each OrderListNewItem to a row made of a city header with a one-way or round-trip arrow, a
 * status text or an issued icon, up to two segment views and an optional continue-pay button.
 * ElongBaseAdapter supplies getItem, mContext and mInflater, creates rows through createViewHolder
 * and fills them through bindViewHolder. bindViewHolder clears the segment container on every bind
 * and rebuilds it with buildSegmentView, so a recycled row never keeps another order's segments.
 * The button and the status text share one color, taken from the item or from common_red, and a
 * pay tap reports an event and calls the listener.
 */
package com.velralio.taoflight.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.android.taoflight.R;
import com.velralio.taoflight.base.adapter.ElongBaseAdapter;
import com.velralio.taoflight.countly.EventReportTools;
import com.velralio.taoflight.entity.response.OrderListNewItem;
import com.velralio.taoflight.entity.response.OrderListNewItemSegment;
import com.velralio.taoflight.utils.DateTimeConvertUtils;

import java.util.ArrayList;
import java.util.Locale;

public class FlightOrderListNewAdapter extends ElongBaseAdapter<OrderListNewItem> {

    private static int TONGCHENG_ORDER = 2;

    /**
     * Value 1 is compared with both orderType and orderChannelType in buildSegmentView to choose
     * the sequence label.
     */
    private static int ELONG_ORDER = 1;

    public interface ContinuePayClickListener{

        void continuePayClicked(OrderListNewItem item);
    }

    /**
     * While this is null, pay taps do nothing and send no event.
     */
    private ContinuePayClickListener continuePayClickListener;


    public FlightOrderListNewAdapter(Context context) {
        super(context);
    }

    public void setContinuePayClickListener(ContinuePayClickListener listener){
        continuePayClickListener = listener;
    }

    @Override
    protected void bindViewHolder(int position, final ViewHolder holder, View convertView, ViewGroup parent) {
        final OrderListNewItem item = getItem(position);
        OrderListNewViewHolder vh = (OrderListNewViewHolder) holder;

        int colorInt = 0;
        // A null or unparseable color string falls back to common_red, since any exception is
        // caught.
        try{
            colorInt = Color.parseColor(item.orderStatusColor);
        }catch (Exception e){
            colorInt = mContext.getResources().getColor(R.color.common_red);
        }
        if(item.continuePay == 1){
            vh.continuePayWrapper.setVisibility(View.VISIBLE);
            // mutate() stops this row's color from changing the drawable state shared by other
            // rows inflated from the same resource.
            GradientDrawable background = (GradientDrawable)mContext.getResources().getDrawable(R.drawable.order_list_new_pay_button).mutate();
            background.setColor(colorInt);
            background.setStroke(0,colorInt);
            vh.continuePayBt.setBackgroundDrawable(background);
            // The listener is set again on every bind, so a recycled row pays for its current
            // item.
            vh.continuePayBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(continuePayClickListener != null){
                        EventReportTools.sendPageSpotEvent("FlightOrderListPage","FlightOrderListPay");
                        continuePayClickListener.continuePayClicked(item);
                    }
                }
            });
        }else{
            vh.continuePayWrapper.setVisibility(View.GONE);
        }
        vh.startCity.setText(item.departInfo);
        vh.arriveCity.setText(item.arriveInfo);
        // tripType 0 gets the one-way arrow; any other value gets the round-trip arrow.
        vh.arrow.setImageResource(item.tripType == 0 ? R.drawable.order_list_arrow_single : R.drawable.order_list_arrow_round);
        // The status name "已出票" shows the drawn icon in place of the status text; any other name
        // is shown as text in the status color.
        if(!"已出票".equals(item.orderStatusName)){
            vh.drawnIcon.setVisibility(View.GONE);
            vh.orderStatus.setVisibility(View.VISIBLE);
            vh.orderStatus.setText(item.orderStatusName);
            vh.orderStatus.setTextColor(colorInt);
        }else{
            vh.orderStatus.setVisibility(View.GONE);
            vh.drawnIcon.setVisibility(View.VISIBLE);
        }
        vh.flightSegmentWrapper.removeAllViews();
        ArrayList<OrderListNewItemSegment> segments = item.segments;
        // At most two segments are shown. With three segments, size is 2 and the third is dropped.
        int size = Math.min(segments.size(), 2);
        for(int i = 0; i < size; i++){
            View segmentView = buildSegmentView(vh.flightSegmentWrapper, segments.get(i), item, i, size);
            vh.flightSegmentWrapper.addView(segmentView);
        }
    }

    private View buildSegmentView(ViewGroup parentView, OrderListNewItemSegment segment, OrderListNewItem item, int index, int size){
        // Each segment view is freshly inflated, so the code only needs to hide parts and never
        // resets a visibility it did not set.
        View view = mInflater.inflate(R.layout.order_list_new_item_segment, parentView, false);
        TextView flight_date = (TextView)view.findViewById(R.id.flight_date);
        TextView time_difference = (TextView)view.findViewById(R.id.time_difference);
        TextView price = (TextView)view.findViewById(R.id.price);
        TextView flight_number_1 = (TextView)view.findViewById(R.id.flight_number_1);
        TextView flight_number_2 = (TextView)view.findViewById(R.id.flight_number_2);
        View transfer_tag = view.findViewById(R.id.transfer_tag);
        TextView sequence = (TextView)view.findViewById(R.id.sequence);
        TextView price_symbol = (TextView)view.findViewById(R.id.price_symbol);
        View dash_line = view.findViewById(R.id.dash_line);
        // Both times are parsed with the "yyyy-MM-dd HH:mm:ss" pattern and joined as "M月d日
        // HH:mm-HH:mm".
        String departDate = DateTimeConvertUtils.formatStringDate("yyyy-MM-dd HH:mm:ss", "M月d日", segment.startDate);
        String departTime = DateTimeConvertUtils.formatStringDate("yyyy-MM-dd HH:mm:ss", "HH:mm", segment.startDate);
        String arriveTime = DateTimeConvertUtils.formatStringDate("yyyy-MM-dd HH:mm:ss", "HH:mm", segment.arriveDate);
        String dateString = String.format("%s %s-%s", departDate, departTime, arriveTime);
        flight_date.setText(dateString);
        // duration is shown as a day offset. 1 gives "+1天", and -1 gives "-1天" because %d prints
        // the minus sign; 0 hides the label.
        if(segment.duration > 0){
            time_difference.setVisibility(View.VISIBLE);
            time_difference.setText(String.format(Locale.getDefault(),"+%d天", segment.duration));
        }else if(segment.duration < 0){
            time_difference.setVisibility(View.VISIBLE);
            time_difference.setText(String.format(Locale.getDefault(),"%d天", segment.duration));
        }else{
            time_difference.setVisibility(View.GONE);
        }
        // Only the first segment shows the price, and that price is the order's total.
        if(index == 0){
            price.setVisibility(View.VISIBLE);
            price_symbol.setVisibility(View.VISIBLE);
            price.setText(item.totalPrice);
        }else{
            price.setVisibility(View.GONE);
            price_symbol.setVisibility(View.GONE);
        }
        ArrayList<OrderListNewItemSegment.OrderListNewItemFlight> flights = segment.flights;
        if(flights.get(0) != null){
            String flightStr1 = String.format("%s%s", flights.get(0).flightName,flights.get(0).flightNumber);
            flight_number_1.setText(flightStr1);
        }else{
            flight_number_1.setVisibility(View.GONE);
        }
        // A second flight in the segment shows the transfer tag beside its number.
        if(flights.size() > 1 && flights.get(1) != null){
            transfer_tag.setVisibility(View.VISIBLE);
            String flightStr2 = String.format("%s%s", flights.get(1).flightName,flights.get(1).flightNumber);
            flight_number_2.setText(flightStr2);
        }else{
            flight_number_2.setVisibility(View.GONE);
            transfer_tag.setVisibility(View.GONE);
        }
        // Round trips with orderType 1 and any channel other than 1 label each segment "往返".
        // Otherwise, two segments are labelled "去程" then "返程", and a single segment has no label.
        if(item.tripType == 1 && item.orderType == ELONG_ORDER && item.orderChannelType != ELONG_ORDER){
            sequence.setVisibility(View.VISIBLE);
            sequence.setText("往返");
        }else if(size > 1){
            sequence.setVisibility(View.VISIBLE);
            sequence.setText(index == 0? "去程" : "返程");
        }else{
            sequence.setVisibility(View.GONE);
        }
        // The dash line is hidden only under the last segment when no pay button follows. With
        // size 2 and continuePay 0, index 0 keeps the line and index 1 hides it.
        dash_line.setVisibility(index == size - 1 && item.continuePay != 1 ? View.GONE : View.VISIBLE);
        return view;
    }

    @Override
    protected ViewHolder createViewHolder(int position, LayoutInflater inflater, ViewGroup viewGroup) {
        View convertView=inflater.inflate(R.layout.order_list_new_item,viewGroup,false);
        return new OrderListNewViewHolder(convertView);
    }

    /**
     * Looks up the row's views once at creation, so each bind reuses them.
     */
    static class OrderListNewViewHolder extends ViewHolder{

        TextView startCity;
        ImageView arrow;
        TextView arriveCity;
        TextView orderStatus;
        LinearLayout flightSegmentWrapper;
        TextView continuePayBt;
        RelativeLayout continuePayWrapper;
        ImageView drawnIcon;

        public OrderListNewViewHolder(View view){
            super(view);
            startCity = (TextView)view.findViewById(R.id.startCity);
            arrow = (ImageView)view.findViewById(R.id.arrow);
            arriveCity = (TextView)view.findViewById(R.id.arriveCity);
            orderStatus = (TextView)view.findViewById(R.id.order_status);
            flightSegmentWrapper = (LinearLayout)view.findViewById(R.id.flight_segment_wrapper);
            continuePayBt = (TextView)view.findViewById(R.id.continue_pay_bt);
            continuePayWrapper = (RelativeLayout)view.findViewById(R.id.continue_pay_wrapper);
            drawnIcon = (ImageView)view.findViewById(R.id.drawn_icon);
        }

    }
}
