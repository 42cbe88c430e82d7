/*
 * Exercises several custom widgets against a plain Activity that setUp builds fresh for each test.
 * The tests cover ElongTipView hiding by timer and by touch, FlatternListView laying out all rows
 * and tracking single and multiple choice, an attribute-driven service row, CustomContextMenu
 * opening on long click and reporting picks, and GalleryAdapter's wrapped positions. rows() builds
 * an adapter of CheckableContainer rows, each holding a CheckBox under holder_checkbox; the list
 * test and the menu test share it.
 */
package com.dp.android.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dp.android.elong.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void tipViewHidesOnTouchUpAndAfterItsTime() throws Exception {
        // With a time of 50 the tip is visible at first and gone after the wait and a main-looper
        // idle, so the hiding is posted to the main thread rather than done inline.
        ElongTipView tip = new ElongTipView(activity, ElongTipView.TipType.TIP_HOTELLISTFILTER, 50);
        assertNotNull(tip.findViewById(R.id.tip_imagetip).getBackground());
        assertEquals(View.VISIBLE, tip.getVisibility());
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, tip.getVisibility());

        // A time of -1 sets no timer: this tip stays until touched.
        ElongTipView manual = new ElongTipView(activity, ElongTipView.TipType.TIP_HOTELLISTFILTER, -1);
        View image = manual.findViewById(R.id.tip_imagetip);
        long now = SystemClock.uptimeMillis();
        // ACTION_DOWN alone leaves the tip visible; only ACTION_UP hides it.
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.VISIBLE, manual.getVisibility());
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(View.GONE, manual.getVisibility());
    }

    private BaseAdapter rows(final String... names) {
        return new BaseAdapter() {
            public int getCount() { return names.length; }
            public Object getItem(int p) { return names[p]; }
            public long getItemId(int p) { return p; }
            public View getView(int p, View convert, ViewGroup parent) {
                // convert is ignored, so every call builds a fresh row; the CheckBox gets
                // holder_checkbox, the id the assertions look up for checked and enabled state.
                CheckableContainer row = new CheckableContainer(activity);
                CheckBox box = new CheckBox(activity);
                box.setId(R.id.holder_checkbox);
                box.setText(names[p]);
                row.addView(box);
                return row;
            }
        };
    }

    @Test
    public void flatListShowsAllRowsAndHandlesChoices() {
        FlatternListView list = new FlatternListView(activity);
        final List<Integer> clicks = new ArrayList<Integer>();
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) { clicks.add(position); }
        });
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(rows("a", "b", "c"));
        // All three rows are children right after setAdapter, with no measure or layout pass.
        assertEquals(3, list.getChildCount());

        list.getChildAt(0).performClick();
        list.getChildAt(2).performClick();
        assertEquals(Arrays.asList(0, 2), clicks);
        // In single choice the second click moves the check to position 2, row 0's container is
        // unchecked, and the CheckBox inside row 2 shows the check.
        assertEquals(2, list.getCheckedItemPosition());
        assertFalse(((CheckableContainer) list.getChildAt(0)).isChecked());
        assertTrue(((CheckBox) list.getChildAt(2).findViewById(R.id.holder_checkbox)).isChecked());

        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.getChildAt(0).performClick();
        list.getChildAt(2).performClick();
        // In multiple mode getCheckedItemPositions lists every row, even the never-clicked row 1,
        // as true or false; after these clicks only row 0 is true.
        assertEquals("{0=true, 1=false, 2=false}", list.getCheckedItemPositions().toString());

        // Marking position 1 invalid shows as a disabled checkbox in that row.
        list.setItemValidate(1, false);
        assertFalse(list.getChildAt(1).findViewById(R.id.holder_checkbox).isEnabled());
    }

    @Test
    public void serviceRowTakesItsAttributesFromXml() {
        // The attribute set is built in code, so the constructor reads contentText and
        // hasDividingLine as it would from inflated XML.
        CustomerSerivceCommonItemRelativeLayout row = new CustomerSerivceCommonItemRelativeLayout(activity,
                Robolectric.buildAttributeSet()
                        .addAttribute(R.attr.contentText, "  Hotel service ")
                        .addAttribute(R.attr.hasDividingLine, "false").build());
        // Leading and trailing spaces of the attribute text are trimmed.
        assertEquals("Hotel service", row.getThemeInfoText());
        assertEquals(View.GONE, row.findViewById(R.id.v_line).getVisibility());
        assertNotNull(((ImageView) row.findViewById(R.id.iv_global_hotel_icon)).getDrawable());
        // Overrides the false given in the attributes.
        row.showDividingLine(true);
        assertEquals(View.VISIBLE, row.findViewById(R.id.v_line).getVisibility());
    }

    @Test
    public void contextMenuReportsMenuItemAndPosition() {
        ListView rowsList = new ListView(activity);
        rowsList.setAdapter(rows("order 1", "order 2"));
        // The int array gives framework layouts and ids for the menu's list and for each item's
        // icon and text; 7 is the menu id reported back in callbacks.
        CustomContextMenu menu = new CustomContextMenu(activity, 7, new int[] {android.R.layout.list_content,
                android.R.id.list, android.R.layout.activity_list_item, android.R.id.icon, android.R.id.text1});
        // Items can be added with a string resource, or with an id alone and their text set
        // afterwards.
        menu.addItem(11, R.string.app_name);
        menu.addItem(12).setText("Delete");
        final List<String> picks = new ArrayList<String>();
        menu.register(rowsList, new CustomContextMenu.Callback() {
            public void onMenuItemSelected(int menuId, int itemId, int position) { picks.add(menuId + "/" + itemId + "/" + position); }
        });
        // Fires the long-click listener that register installed, on position 1; a null view is
        // enough to open the menu dialog.
        rowsList.getOnItemLongClickListener().onItemLongClick(rowsList, null, 1, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        AbsListView items = (AbsListView) dialog.findViewById(android.R.id.list);
        assertEquals("Delete", ((TextView) items.getAdapter().getView(1, null, items).findViewById(android.R.id.text1)).getText().toString());
        // Clicking the second item reports menu 7, item id 12 and the long-clicked row 1, then
        // closes the dialog.
        items.performItemClick(null, 1, 0);
        assertEquals("[7/12/1]", picks.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void galleryWrapsPositionsAndEmptyDataGivesNull() {
        List<HashMap<String, Object>> photos = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < 5; i++) {
            HashMap<String, Object> m = new HashMap<String, Object>();
            m.put("name", "photo " + i);
            photos.add(m);
        }
        GalleryAdapter adapter = new GalleryAdapter(activity, photos, android.R.layout.simple_list_item_1,
                new String[] {"name"}, new int[] {android.R.id.text1});
        // The count is Integer.MAX_VALUE and positions wrap by the list size: with five photos, 12
        // % 5 = 2, so position 12 yields the third photo.
        assertEquals(Integer.MAX_VALUE, adapter.getCount());
        assertEquals(photos.get(2), adapter.getItem(12));
        assertEquals("photo 2", ((TextView) adapter.getView(12, null, null)).getText().toString());
        GalleryAdapter empty = new GalleryAdapter(activity, new ArrayList<HashMap<String, Object>>(),
                android.R.layout.simple_list_item_1, new String[] {"name"}, new int[] {android.R.id.text1});
        // An adapter with no photos returns null for any position.
        assertNull(empty.getItem(3));
        // a gallery given no photos lays out with no rows
        ListView gallery = new ListView(activity);
        gallery.setAdapter(empty);
        // Measured and laid out at an exact 480 by 800 so the ListView goes through its layout
        // pass.
        gallery.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        gallery.layout(0, 0, 480, 800);
        assertEquals(0, gallery.getChildCount());
    }
}
