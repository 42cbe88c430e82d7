package com.velralio.taoflight.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velralio.android.taoflight.R;

/**
 * A list that refreshes when pulled down from its top and asks for the next page when scrolled to
 * its end. The footer tells "loading" or "no more"; after setLastPage no more pages are asked for
 * until resetPage or a refresh.
 */
public class SuperListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnPullDownRefreshListener {
        void onRefresh();
    }

    private static final int PULL_DISTANCE_DP = 60;

    private OnLoadMoreListener loadMoreListener;
    private OnPullDownRefreshListener refreshListener;
    private final TextView header;
    private final TextView footer;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean lastPage;
    private float downY = -1;

    public SuperListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = row(context, R.string.super_list_refreshing);
        header.setVisibility(View.GONE);
        footer = row(context, R.string.super_list_loading);
        footer.setVisibility(View.GONE);
        // Each row sits in a frame, which takes no height while the row is hidden (the list
        // lays out a GONE row at its full height).
        FrameLayout top = new FrameLayout(context);
        top.addView(header);
        FrameLayout bottom = new FrameLayout(context);
        bottom.addView(footer);
        addHeaderView(top, null, false);
        addFooterView(bottom, null, false);
        setOnScrollListener(this);
    }

    private static TextView row(Context context, int text) {
        TextView view = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        return view;
    }

    public void setOnRefreshListener(OnPullDownRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** True while no pull-down refresh is running. */
    public boolean isRefreshSuccess() {
        return !refreshing;
    }

    public void onRefreshComplete() {
        refreshing = false;
        header.setVisibility(View.GONE);
    }

    public void onLoadMoreComplete() {
        loadingMore = false;
        if (!lastPage) {
            footer.setVisibility(View.GONE);
        }
    }

    /** No page follows: the footer says so and scrolling to the end asks for nothing. */
    public void setLastPage() {
        lastPage = true;
        loadingMore = false;
        footer.setText(R.string.order_list_new_no_more_tip);
        footer.setVisibility(View.VISIBLE);
    }

    /** Paging starts over from the first page. */
    public void resetPage() {
        lastPage = false;
        loadingMore = false;
        footer.setText(R.string.super_list_loading);
        footer.setVisibility(View.GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = atTop() ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_UP:
                float pulled = ev.getY() - downY;
                if (downY >= 0 && !refreshing && refreshListener != null
                        && pulled > PULL_DISTANCE_DP * getResources().getDisplayMetrics().density) {
                    refreshing = true;
                    resetPage();
                    header.setVisibility(View.VISIBLE);
                    refreshListener.onRefresh();
                }
                downY = -1;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean atTop() {
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int rows = totalItemCount - getHeaderViewsCount() - getFooterViewsCount();
        if (rows > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && !loadingMore && !lastPage
                && !refreshing && loadMoreListener != null) {
            loadingMore = true;
            footer.setVisibility(View.VISIBLE);
            loadMoreListener.onLoadMore();
        }
    }
}
