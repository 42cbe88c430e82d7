/*
 * Shows a list of menu entries in a dialog with no title and a transparent background when an item
 * of a registered list is long-pressed, and reports the chosen entry through a Callback. The
 * constructor inflates one content view and binds a MenuAdapter over the shared m_items list.
 * addItem calls append to that list, and register wires the long-press trigger. onItemLongClick
 * builds and shows a dialog around the reused content view, and onItemClick dismisses it and calls
 * back. The entry list and content view last as long as the menu object and are shared by every
 * dialog it opens.
 */
package com.dp.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class CustomContextMenu implements AdapterView.OnItemLongClickListener,
        AdapterView.OnItemClickListener {
    private Context m_context;
    private Dialog m_dialog;
    private View m_contentView;
    private AbsListView m_registeredList;
    private AbsListView m_listView;
    private Callback m_callback;
    private int m_id;
    private ArrayList<MenuItem> m_items;
    MenuAdapter m_adapter;
    /**
     * LAYOUT_MAIN through ID_TEXT are indexes into m_resIds, not resource ids. The caller's array
     * must hold, in this order, the menu layout, the list view id, the row layout, the row icon id
     * and the row text id.
     */
    public static final int LAYOUT_MAIN = 0;
    public static final int ID_LIST = 1;
    public static final int LAYOUT_ITEM = 2;
    public static final int ID_ICON = 3;
    public static final int ID_TEXT = 4;

    private int[] m_resIds;

    public CustomContextMenu(Context context, int id, int[] resIds) {
        m_context = context;
        this.m_resIds = resIds;
        m_id = id;
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(m_context);
        // Inflated without a parent so the same view can be moved into each new dialog.
        m_contentView = inflater.inflate(m_resIds[LAYOUT_MAIN], null);
        m_listView = (AbsListView) m_contentView.findViewById(m_resIds[ID_LIST]);
        m_items = new ArrayList<CustomContextMenu.MenuItem>();
        // The adapter keeps the same ArrayList that addItem appends to, so its count and rows
        // follow m_items.
        m_adapter = new MenuAdapter(m_context, m_items, m_resIds[LAYOUT_ITEM], m_resIds[ID_ICON], m_resIds[ID_TEXT]);
        m_listView.setAdapter(m_adapter);
        m_listView.setOnItemClickListener(this);
    }

    /**
     * Only one list opens the menu at a time: the previous list's long-click listener is cleared
     * before the new one is set. The callback replaces any earlier one.
     */
    public void register(AbsListView list, Callback callback) {
        if (m_registeredList != null) {
            m_registeredList.setOnItemLongClickListener(null);
        }
        m_registeredList = list;
        m_registeredList.setOnItemLongClickListener(this);
        m_callback = callback;
    }

    /**
     * Appends a new entry and returns it so the caller can set its text or icon. Its index in
     * m_items is the row position later passed to the callback. Duplicate ids are kept as separate
     * rows.
     */
    public MenuItem addItem(int id) {
        MenuItem item = new MenuItem(m_context, id);
        m_items.add(item);
        return item;
    }

    public MenuItem addItem(int id, int text) {
        MenuItem item = addItem(id);
        item.setText(text);
        return item;
    }

    public MenuItem addItem(int id, int text, int icon) {
        MenuItem item = addItem(id, text);
        item.setIcon(icon);
        return item;
    }

    /**
     * Builds a fresh Dialog on every long press and stores it in m_dialog, which onItemClick later
     * dismisses.
     */
    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position,
            long id) {
        m_dialog = new Dialog(m_context);
        m_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window w = m_dialog.getWindow();
        w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The content view is reused across dialogs. A view may have only one parent, so it is
        // detached from the previous dialog's window before being set again.
        ViewGroup vg = (ViewGroup) m_contentView.getParent();
        if (vg != null) {
            vg.removeView(m_contentView);
        }
        m_dialog.setContentView(m_contentView);
        WindowManager.LayoutParams params = w.getAttributes();
        // The dialog is the display width less 40 pixels wide, e.g. a 1080-pixel display gives
        // 1040.
        params.width = w.getWindowManager().getDefaultDisplay().getWidth() - 40;
        w.setAttributes(params);
        m_dialog.show();
        // Returning true consumes the long press, so the list does not also treat it as a click.
        return true;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        m_dialog.dismiss();
        if (m_callback != null) {
            // Positions map one to one onto m_items because the adapter reads the same list in
            // order.
            MenuItem item = m_items.get(position);
            // The menu id from the constructor is passed along so one callback can tell several
            // menus apart.
            m_callback.onMenuItemSelected(m_id, item.getId(), position);
        }
    }

    /**
     * Row views come straight from m_itemData. getItemId gives 0 for every row, so rows are told
     * apart by position.
     */
    private class MenuAdapter extends BaseAdapter {
        private Context m_context;
        private ArrayList<MenuItem> m_itemData;
        private int m_itemLayout;
        private int m_iconResId;
        private int m_textResId;

        public MenuAdapter(Context context, ArrayList<MenuItem> data, int itemLayout, int iconResId, int textResId) {
            m_context = context;
            m_itemData = data;
            m_itemLayout = itemLayout;
            m_iconResId = iconResId;
            m_textResId = textResId;
        }

        @Override
        public int getCount() {
            return m_itemData.size();
        }

        @Override
        public Object getItem(int position) {
            return m_itemData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuItem item = m_itemData.get(position);
            // A new row is inflated on every call; convertView is not reused.
            View v = LayoutInflater.from(m_context).inflate(m_itemLayout, null);
            String text = item.getText();
            // Text and icon are set only when the entry has one and the matching id in m_resIds is
            // above 0. An id of 0 leaves that part of the row as the layout defines it.
            if (text != null && m_textResId > 0) {
                TextView tx = (TextView) v.findViewById(m_textResId);
                tx.setText(text);
            }
            Drawable d = item.getIcon();
            if (d != null && m_iconResId > 0) {
                ImageView iv = (ImageView) v.findViewById(m_iconResId);
                iv.setImageDrawable(d);
            }
            return v;
        }
    }

    /**
     * Holds one entry's id, text and icon. The int overloads of setText and setIcon resolve the
     * resource through the stored context at call time.
     */
    public class MenuItem {
        private String m_text;
        private Drawable m_icon;
        private Context m_context;
        private int m_id;

        /**
         * Leaves the id at 0.
         */
        public MenuItem(Context context) {
            m_context = context;
        }

        public MenuItem(Context context, int id) {
            m_context = context;
            m_id = id;
        }

        public int getId() {
            return m_id;
        }

        public void setId(int id) {
            m_id = id;
        }

        public String getText() {
            return m_text;
        }

        public Drawable getIcon() {
            return m_icon;
        }

        public void setText(String text) {
            m_text = text;
        }

        public void setText(int resId) {
            m_text = m_context.getString(resId);
        }

        public void setIcon(Bitmap icon) {
            m_icon = new BitmapDrawable(icon);
        }

        @SuppressWarnings("deprecation")
        public void setIcon(int resId) {
            m_icon = m_context.getResources().getDrawable(resId);
        }

        public void setIcon(Drawable d) {
            m_icon = d;
        }
    }

    public interface Callback {
        public void onMenuItemSelected(int menuId, int itemId, int position);
    }
}
