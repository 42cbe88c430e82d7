/*
 * Lays out a row of equal-width text tabs above a ViewPager whose pages are the fragments added
 * with addTab, and keeps the tab highlight and the pager position in step. titles and fragments
 * are parallel lists indexed by tab position, and the adapter made in setup reads the fragments
 * list live. A tab tap goes through setCurrentTab to the pager; a swipe reaches onPageSelected,
 * which recolours the tabs and reports the page title. The adapter also holds back the visible
 * hint for a page that becomes primary before it is added, and sends it once the transaction has
 * run.
 */
package com.velralio.taoflight.base.widget.navigationbar;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs over a pager of fragments. A page shown before it was attached is told it is
 * visible (setUserVisibleHint(true)) again once it is attached.
 */
public class NavigationBarView extends LinearLayout implements ViewPager.OnPageChangeListener {

    public interface OnTabChangeListener {
        void onTabChanged(int pos, String tabName);
    }

    public interface OnPageScrollListener {
        void onPageScrolled(int pos, float percent, int offsetPixels);
    }

    private static final int SELECTED_COLOR = Color.parseColor("#FF5555");
    private static final int NORMAL_COLOR = Color.parseColor("#333333");

    /**
     * Children are only the TextViews addTab creates, in the same order as titles and fragments;
     * markSelected relies on this when it casts each child by index.
     */
    private final LinearLayout tabStrip;
    private final ViewPager pager;
    private final List<String> titles = new ArrayList<String>();
    private final List<Fragment> fragments = new ArrayList<Fragment>();
    private boolean smoothly;
    private OnTabChangeListener tabChangeListener;
    private OnPageScrollListener pageScrollListener;

    public NavigationBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabStrip = new LinearLayout(context);
        addView(tabStrip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        pager = new ViewPager(context);
        // FragmentPagerAdapter adds each fragment into the pager by the pager's view id, so the
        // pager needs a real id.
        pager.setId(View.generateViewId());
        pager.addOnPageChangeListener(this);
        // A height of 0 with weight 1 gives the pager all the height left under the tab row.
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    /**
     * Clears all three collections together so an index keeps meaning the same tab in each.
     */
    public void reset() {
        titles.clear();
        fragments.clear();
        tabStrip.removeAllViews();
    }

    public void setSmoothly(boolean smoothly) {
        this.smoothly = smoothly;
    }

    /**
     * index is taken before the add, so the third tab added gets 2 and its tap selects page 2.
     * Width 0 with weight 1 splits the row equally between tabs, and markSelected runs again so
     * the new tab gets the right colour for the pager's current page.
     */
    public void addTab(String title, Fragment fragment) {
        final int index = titles.size();
        titles.add(title);
        fragments.add(fragment);
        TextView tab = new TextView(getContext());
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        tab.setPadding(pad, pad, pad, pad);
        tab.setGravity(Gravity.CENTER);
        tab.setText(title);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentTab(index);
            }
        });
        tabStrip.addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        markSelected(pager.getCurrentItem());
    }

    /**
     * Pages come from the fragments list as they stand at each call; this adapter never creates a
     * fragment itself.
     */
    public void setup(FragmentManager manager) {
        pager.setAdapter(new FragmentPagerAdapter(manager) {
            // A fragment that became the primary page while not yet added, waiting for its visible
            // hint.
            private Fragment pending;

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            // Remembers a not-yet-added fragment so finishUpdate can repeat the visible hint after
            // the add has been committed.
            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                Fragment fragment = (Fragment) object;
                if (!fragment.isAdded()) {
                    pending = fragment;
                }
                super.setPrimaryItem(container, position, object);
            }

            // super.finishUpdate commits the pending transaction, so isAdded can only turn true
            // after it. pending is cleared before the hint so the hint is sent once.
            @Override
            public void finishUpdate(ViewGroup container) {
                super.finishUpdate(container);
                if (pending != null && pending.isAdded()) {
                    Fragment shown = pending;
                    pending = null;
                    shown.setUserVisibleHint(true);
                }
            }
        });
    }

    public void setOnTabChangedListener(OnTabChangeListener listener) {
        tabChangeListener = listener;
    }

    public void setOnPageScrollListener(OnPageScrollListener listener) {
        pageScrollListener = listener;
    }

    /**
     * Highlights the tab directly as well, so the tab colour follows even when no page-change
     * event arrives.
     */
    public void setCurrentTab(int index) {
        pager.setCurrentItem(index, smoothly);
        markSelected(index);
    }

    /**
     * Only the tab at index gets the selected state and SELECTED_COLOR; an index outside the tabs
     * leaves every tab in NORMAL_COLOR.
     */
    private void markSelected(int index) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            TextView tab = (TextView) tabStrip.getChildAt(i);
            tab.setSelected(i == index);
            tab.setTextColor(i == index ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageScrollListener != null) {
            pageScrollListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    /**
     * The title is looked up by page position, which matches only while titles and fragments
     * change together.
     */
    @Override
    public void onPageSelected(int position) {
        markSelected(position);
        if (tabChangeListener != null) {
            tabChangeListener.onTabChanged(position, titles.get(position));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
