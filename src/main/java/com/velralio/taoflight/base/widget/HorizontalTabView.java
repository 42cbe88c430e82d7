/*
 * Builds a horizontally scrolling strip of tab views made by an adapter, and passes each tap to a
 * listener with that tab's position. setAdapter registers a callback with the adapter, so any
 * change the adapter announces rebuilds the whole strip through fillTabs. fillTabs discards every
 * child of the inner row and asks the adapter for a fresh view per item. Click handlers read the
 * listener field at tap time, so a listener set after the tabs were built still gets taps.
 */
package com.velralio.taoflight.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.velralio.taoflight.base.adapter.BaseTabAdapter;

/**
 * A horizontally scrolling row with one tab per adapter item; a tap reports the tab's position.
 */
public class HorizontalTabView extends HorizontalScrollView {

    public interface OnItemTabClickListener {
        void onTabClicked(HorizontalTabView view, View child, int position);
    }

    /**
     * The single child a HorizontalScrollView may hold; every tab goes into it, and its
     * content-wide width lets the strip scroll past the screen edge.
     */
    private final LinearLayout container;
    private BaseTabAdapter adapter;
    private OnItemTabClickListener listener;

    public HorizontalTabView(Context context) {
        this(context, null);
    }

    public HorizontalTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The adapter must be non-null, since its observer is set at once. The observer rebuilds the
     * tabs on each notice, and one rebuild runs now so the strip matches the adapter's current
     * items.
     */
    public void setAdapter(BaseTabAdapter adapter) {
        this.adapter = adapter;
        adapter.setObserver(new Runnable() {
            @Override
            public void run() {
                fillTabs();
            }
        });
        fillTabs();
    }

    public void setOnItemTabClickListener(OnItemTabClickListener listener) {
        this.listener = listener;
    }

    public Object getItemAtPosition(int position) {
        return adapter == null ? null : adapter.getItem(position);
    }

    /**
     * Each call rebuilds from scratch, so views the adapter handed out earlier are dropped. The
     * loop index is copied to a final local so each handler keeps its own position, e.g. the third
     * tab reports 2.
     */
    private void fillTabs() {
        container.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View child = adapter.getView(container, i);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTabClicked(HorizontalTabView.this, child, position);
                    }
                }
            });
            container.addView(child);
        }
    }
}
