/*
 * Shows one banner picture at a time in a full-size ImageView, stepping through the list every
 * INTERVAL ms with a Runnable that reposts itself. invalidateAdsWithReadAds replaces the list and
 * restarts the cycle, and a tap opens the current banner's link in the web page. The cycle is
 * stopped on each reset and when the view leaves the window.
 */
package com.velralio.taoflight.base.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velralio.taoflight.entity.Info;
import com.velralio.taoflight.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner of the flight home: shows the banners' pictures one after another (every INTERVAL ms)
 * and opens the shown banner's link in the web page on a tap.
 */
public class HomePageAdsView extends FrameLayout {
    static final long INTERVAL = 4000L;
    private final List<Info> ads = new ArrayList<>();
    private final ImageView imageView;
    /**
     * Index of the banner on show; it means something only while ads is non-empty.
     */
    private int current;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // Wraps round: with 3 banners the index goes 0, 1, 2, 0, one step every 4000 ms.
            current = (current + 1) % ads.size();
            showCurrent();
            // Reposting itself keeps the cycle going until removeCallbacks stops it.
            postDelayed(this, INTERVAL);
        }
    };

    public HomePageAdsView(Context context) {
        this(context, null);
    }

    public HomePageAdsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Info info = ads.get(current);
                // A banner without a link does nothing on a tap.
                if (!TextUtils.isEmpty(info.getJumpLink())) {
                    IntentUtils.goToWebViewPage(getContext(), info.getJumpLink(), info.getAdName());
                }
            }
        });
    }

    public void invalidateAdsWithReadAds(List<Info> infos) {
        // Removing the pending step first keeps at most one cycle running when this is called
        // again.
        removeCallbacks(next);
        ads.clear();
        // The entries are copied into the view's own list, so later changes to infos do not show.
        ads.addAll(infos);
        current = 0;
        setVisibility(ads.isEmpty() ? GONE : VISIBLE);
        if (!ads.isEmpty()) {
            showCurrent();
            // A single banner stays still; only two or more start the cycle.
            if (ads.size() > 1) {
                postDelayed(next, INTERVAL);
            }
        }
    }

    private void showCurrent() {
        Info info = ads.get(current);
        imageView.setContentDescription(info.getAdName());
        ImageLoader.getInstance().displayImage(info.getPicUrl(), imageView);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the cycle so the view no longer posts steps after it leaves the window.
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
