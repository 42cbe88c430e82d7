/*
 * Shows a horizontal row of bottom navigation buttons and tracks which one is selected. Until
 * setData is called, it holds one default layout whose two clickable children are forwarded to a
 * DefaultClickListener. setData replaces that layout with one inflated button per BottomButton,
 * starts each button's image loads and selects item 0. Every selection goes through
 * setCurrentItem, which lets an OnBottomItemClickListner veto it, moves the selected state to the
 * chosen button's image and then reports the choice.
 */
package com.velralio.taoflight.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.taoflight.R;
import com.velralio.taoflight.entity.response.BottomButtonResp;
import com.velralio.taoflight.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class FlightBottomNavigationView extends LinearLayout implements View.OnClickListener {

    public final static int FIRST_ITEM = 0;
    public final static int DEFAULT_NO_DATA_POSTION = -1;

    /**
     * Index in bottomViews of the selected button. It is -1 after setData until a selection
     * succeeds, and it stays unchanged when setCurrentItem rejects or vetoes a position.
     */
    private int currentItemPosition;

    private DefaultClickListener defaultClickListner;

    private OnBottomItemClickListner onBottomItemClickListner;

    /**
     * Button views in list order, so an index here equals the index of its BottomButton. The list
     * stays empty until setData adds buttons.
     */
    private List<View> bottomViews;

    public FlightBottomNavigationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        setOrientation(HORIZONTAL);
        initView();
    }

    private void initView() {

        // Inflated without attaching and then added, so the default content is a single child.
        // setData's removeAllViews later drops it along with its click wiring.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.activity_flight_search_bottom_navigation, this, false);
        // Both children go through onClick to defaultClickListner, never through setCurrentItem.
        view.findViewById(R.id.bottom_order_tickcet).setOnClickListener(this);
        view.findViewById(R.id.bottom_myorderlist).setOnClickListener(this);
        addView(view);

        bottomViews = new ArrayList<>();
    }

    public void setData(@NonNull List<BottomButtonResp.BottomButton> bottomButtons) {
        removeAllViews();
        bottomViews.clear();
        for (int i = 0; i < bottomButtons.size(); i++) {
            BottomButtonResp.BottomButton bottomButton = bottomButtons.get(i);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.bottom_navigatin_button, this, false);
            TextView textView = (TextView) view.findViewById(R.id.bottom_button_text);
            ImageView imageview = (ImageView) view.findViewById(R.id.bottom_button_image);

            textView.setText(bottomButton.buttonName);
            textView.setTextSize(11f);
            textView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            textView.setTextColor(Utils.parseColor("#888888", "#888888"));

            // With no normal image URL nothing is loaded, even if selectImg is set, so the image
            // view keeps whatever its layout gives it.
            if (!TextUtils.isEmpty(bottomButton.normalImg)) {
                // One helper serves both loads, so the two bitmaps collect in the same object and
                // each completion can build the full drawable.
                BottomNavigationViewImageLoaderHelper loaderHelper = new BottomNavigationViewImageLoaderHelper(textView, imageview, bottomButton);
                ImageLoader.getInstance().loadImage(bottomButton.normalImg, loaderHelper);

                if (!TextUtils.isEmpty(bottomButton.selectImg)) {
                    ImageLoader.getInstance().loadImage(bottomButton.selectImg, loaderHelper);
                }
            }

            final int position = i;
            // The tag carries the BottomButton so that setCurrentItem can pass it to onItemClick.
            view.setTag(bottomButton);
            bottomViews.add(view);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentItemPosition != position)//如果不是点的当前
                        setCurrentItem(position);
                }
            });
            addView(view);
        }

        // No item is current until one is selected, so a vetoed first selection leaves item 0
        // tappable.
        if (!bottomViews.isEmpty()) currentItemPosition = DEFAULT_NO_DATA_POSTION;
        // With an empty list the bounds check turns this into a no-op, and currentItemPosition
        // keeps its earlier value.
        setCurrentItem(FIRST_ITEM);

    }

    public int getCurrentItem() {
        return currentItemPosition;
    }

    /**
     * Out-of-range positions are ignored. For example, with three buttons, setCurrentItem(3) or
     * setCurrentItem(-1) returns at once and nothing changes.
     */
    public void setCurrentItem(int position) {
        if (position < 0 || position >= bottomViews.size())
            return;
        if (onBottomItemClickListner != null) {
            // A true result cancels the selection before any state changes. The previous button
            // stays selected and onItemClick is not called.
            if (onBottomItemClickListner.validStatusBeforHandleClick(position)) {
                return;
            }
        }
        // Only the image views carry the selected state. That state picks the selected bitmap in
        // the StateListDrawable built by the loader helper.
        for (View view : bottomViews) {
            view.findViewById(R.id.bottom_button_image).setSelected(false);
        }
        View selectView = bottomViews.get(position);
        if (selectView != null) {

            // The position is stored before onItemClick runs, so getCurrentItem already returns
            // the new index inside the callback.
            currentItemPosition = position;
            selectView.findViewById(R.id.bottom_button_image).setSelected(true);
            if (onBottomItemClickListner != null) {
                onBottomItemClickListner.onItemClick(selectView, position, (BottomButtonResp.BottomButton) selectView.getTag());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the two default buttons reach here. After setData, no child uses this listener.
        if (defaultClickListner != null) {
            defaultClickListner.onDefaultButtonClick(v);
        }
    }

    public void setOnButtonButtonClickListener(OnBottomItemClickListner listener) {
        onBottomItemClickListner = listener;
    }


    public void setOnDefaultButtonClickListener(DefaultClickListener listener) {
        defaultClickListner = listener;
    }

    private class BottomNavigationViewImageLoaderHelper implements ImageLoadingListener {
        Bitmap normalBitmap;
        Bitmap selectBitmap;
        final BottomButtonResp.BottomButton bottomButton;
        final TextView textView;
        final ImageView imageView;

        BottomNavigationViewImageLoaderHelper(TextView textView, ImageView imageView, BottomButtonResp.BottomButton bottomButton) {
            this.bottomButton = bottomButton;
            this.textView = textView;
            this.imageView = imageView;
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // The loaded URI is compared with the button's own URLs to decide which bitmap it
            // fills. A URI matching neither leaves both bitmaps unchanged but still rebuilds the
            // drawable.
            if (imageUri.equals(bottomButton.normalImg)) {
                normalBitmap = loadedImage;
            } else if (imageUri.equals(bottomButton.selectImg)) {
                selectBitmap = loadedImage;
            }

            // StateListDrawable uses the first matching entry, so the empty state set must stay
            // last as the fallback. A bitmap that has not loaded yet is still null here; without a
            // selected bitmap (no or the same URL) the selected and pressed states show the normal one.
            Bitmap selected = selectBitmap != null ? selectBitmap : normalBitmap;
            StateListDrawable stateListDrawable = new StateListDrawable();
            stateListDrawable.addState(new int[]{android.R.attr.state_selected}, new BitmapDrawable(getResources(), selected));
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, new BitmapDrawable(getResources(), selected));
            stateListDrawable.addState(new int[]{}, new BitmapDrawable(getResources(), normalBitmap));
            imageView.setImageDrawable(stateListDrawable);
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }
    }

    public static abstract class OnBottomItemClickListner {
        /**
         * Returns false by default, so no selection is vetoed unless this is overridden. Returning
         * true cancels the selection in setCurrentItem.
         */
        public boolean validStatusBeforHandleClick(int position) {
            return false;
        }

        public abstract void onItemClick(View view, int position, @Nullable BottomButtonResp.BottomButton bottomButton) ;
    }

    public interface DefaultClickListener {
        void onDefaultButtonClick(View defaultView);
    }
}
