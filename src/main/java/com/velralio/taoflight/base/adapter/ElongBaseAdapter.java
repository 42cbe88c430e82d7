/*
 * Base list adapter over a caller-owned ArrayList that recycles row views with the ViewHolder
 * pattern. getView asks the subclass for a holder only when no convert view is given, stores it in
 * the view's tag, and always calls bindViewHolder afterwards. Subclasses supply the two holder
 * methods and can use mContext and mInflater.
 */
package com.velralio.taoflight.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * A list adapter over the caller's own list: each row view keeps its holder in its tag.
 */
public abstract class ElongBaseAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected LayoutInflater mInflater;
    private ArrayList<T> items;

    public ElongBaseAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /** Keeps the list itself; the caller notifies after changing it. */
    public void setItems(ArrayList<T> items) {
        // The list is held by reference, not copied, so the caller's edits show after
        // notifyDataSetChanged.
        this.items = items;
    }

    @Override
    public int getCount() {
        // Before setItems, or after setting null, the adapter reports zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The cast in the else branch relies on every convert view having been made by this
        // branch, with its holder in the tag.
        if (convertView == null) {
            holder = createViewHolder(position, mInflater, parent);
            convertView = holder.itemView;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindViewHolder(position, holder, convertView, parent);
        return convertView;
    }

    protected abstract void bindViewHolder(int position, ViewHolder holder, View convertView, ViewGroup parent);

    protected abstract ViewHolder createViewHolder(int position, LayoutInflater inflater, ViewGroup parent);

    public static class ViewHolder {

        /**
         * Root view of the row, which getView returns to the list.
         */
        final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
