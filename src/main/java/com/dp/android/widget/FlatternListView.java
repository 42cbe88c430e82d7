/*
 * Lays out every adapter row as a child of a vertical LinearLayout, with no scrolling or view
 * recycling, while offering ListView-like item listeners and single or multiple choice. setAdapter
 * registers an observer, so each data change calls reset, which rebuilds all children and
 * reattaches the listeners. Click and long-click are wired per child and reported with a hidden
 * ListView as the parent argument. Single mode keeps the checked index in m_checkedItemPosition;
 * multiple mode keeps checked state only in the Checkable child views.
 */
package com.dp.android.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dp.android.elong.R;

import java.util.ArrayList;

public class FlatternListView extends LinearLayout 
{

    public FlatternListView(Context context)
    {
        super(context);
        init();
    }

    public FlatternListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }
    
    
    protected BaseAdapter m_adapter;
    /**
     * Children in adapter order, so each index equals the adapter position.
     */
    private ArrayList<View> m_items;
    private int m_checkedItemPosition = ListView.INVALID_POSITION;
    private int m_choiceMode;
    public void init()
    {
       m_items = new ArrayList<View>();
       setOrientation(LinearLayout.VERTICAL);
       m_dataObeserver = new ListDataSetObserver(this);
       // Never shown. It only serves as the AdapterView argument given to item listeners and
       // carries this layout's id as it was when init ran.
       m_fakeListView = new ListView(getContext());
       m_fakeListView.setId(getId());
    }
    
    public BaseAdapter getAdapter()
    {
        return m_adapter;
    }
    
    public void setAdapter(BaseAdapter adapter)
    {
        // Unregistering the old observer stops the previous adapter's data changes from rebuilding
        // this view. A null adapter fails at registration.
        if(m_adapter != null)
        {
            m_adapter.unregisterDataSetObserver(m_dataObeserver);
        }
        m_adapter = adapter;
        m_adapter.registerDataSetObserver(m_dataObeserver);
        
        reset();
    }
    
    ListDataSetObserver m_dataObeserver;
    
    
    
    public void setSelection(int position)
    {
        
    }
    
    AdapterView.OnItemClickListener m_onItemClickListener;
    /**
     * Setting any listener rewraps all current children, because the per-child listeners are built
     * from whatever listeners are set at that moment.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener)
    {
        m_onItemClickListener = listener;
        checkChildrenListener();
    }
    
    AdapterView.OnItemLongClickListener m_onItemLongClickListener;
    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener)
    {
        m_onItemLongClickListener = listener;
        checkChildrenListener();
    }
    AdapterView.OnItemSelectedListener m_onItemSelectedListener;
    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener)
    {
        m_onItemSelectedListener = listener;
        checkChildrenListener();
    }
    
    private void checkChildrenListener()
    {
        int len = m_items.size();
        for(int i = 0; i < len; i++)
        {
            checkChildListener(m_items.get(i), i);
        }
    }
    
    /**
     * The position is captured per child. reset rebuilds the children and calls this again, so the
     * captured positions match the adapter after every change.
     */
    private void checkChildListener(final View child, final int position)
    {
        if(m_onItemClickListener != null)
        {
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Choice handling happens only inside this click wrapper, so tapping a row
                    // changes its checked state only when an item click listener is set.
                    if (m_choiceMode == ListView.CHOICE_MODE_SINGLE) 
                    {
                        setItemChecked(position, true);
                    } 
                    else if (m_choiceMode == ListView.CHOICE_MODE_MULTIPLE) 
                    {
                        if (v instanceof Checkable) 
                        {
                            // Multiple mode flips the row: a checked row becomes unchecked and an
                            // unchecked row becomes checked. Rows that are not Checkable are left
                            // as they are.
                            setItemChecked(position,
                                    !((Checkable) v).isChecked());
                        }
                    }

                    m_onItemClickListener.onItemClick(m_fakeListView, child, position, 0);
                }
            });
        }
        if(m_onItemLongClickListener != null)
        {
            child.setLongClickable(true);
            child.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    m_onItemLongClickListener.onItemLongClick(m_fakeListView, child, position, 0);
                    // Returning true consumes the long press so the click listener does not also
                    // fire.
                    return true;
                }
            });
        }
    }
    
    
    ListView m_fakeListView;
    
    public void reset()
    {

        if(m_adapter != null)
        {
            // All children are discarded and every row is built anew with a null convertView, so a
            // 50-row adapter creates 50 views on each data change.
            this.removeAllViews();
            m_items.clear();
            int len = m_adapter.getCount();
            for(int i = 0; i < len; i++)
            {
                View v = m_adapter.getView(i, null, this);
                ViewGroup.LayoutParams lp = v.getLayoutParams();
                if(lp != null)
                {
                    // Rows that come with layout params are stretched to this layout's width; rows
                    // without params get defaults from addView.
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    v.setLayoutParams(lp);
                }
                m_items.add(v);
                this.addView(v);
                // On devices whose Build.MODEL contains the checked string, the UI thread pauses
                // 100 ms per row, so ten rows add about one second.
                if(Build.MODEL.contains("Moto X Pro")){
                	SystemClock.sleep(100);
                }
            }
        }
        // Runs even without an adapter and reapplies the listeners to the existing children.
        checkChildrenListener();
    }
    
    public void setChoiceMode(int choiceMode)
    {
        m_choiceMode = choiceMode;
    }
    public int getChoiceMode()
    {
        return m_choiceMode;
    }
    
    /**
     * Returns the tracked index only in single mode; any other mode gives INVALID_POSITION.
     */
    public int getCheckedItemPosition()
    {
        if(m_choiceMode == ListView.CHOICE_MODE_SINGLE)
        {
            return m_checkedItemPosition;
        }
        return ListView.INVALID_POSITION;
    }
    
    /**
     * Built fresh from the children's current state. Every index appears, with false for rows that
     * are not Checkable. Returns null outside multiple mode.
     */
    public SparseBooleanArray getCheckedItemPositions()
    {
        if(m_choiceMode == ListView.CHOICE_MODE_MULTIPLE)
        {
            SparseBooleanArray array = new SparseBooleanArray();
            int len = m_items.size();
            for(int i = 0; i < len; i++)
            {
                boolean isChecked = false;
                View item = m_items.get(i);
                if(item instanceof Checkable)
                {
                    isChecked = ((Checkable)item).isChecked();
                }
                array.append(i, isChecked);
            }
            return array;
        }
        return null;
    }
    
    /**
     * Rows that are not Checkable are ignored, and nothing changes in modes other than single or
     * multiple. In single mode with row 2 checked, setItemChecked(5, true) unchecks row 2, records
     * 5 and checks row 5. setItemChecked(5, false) then unchecks row 5 and resets the record to
     * INVALID_POSITION.
     */
    public void setItemChecked(int position, boolean value)
    {
        View item = m_items.get(position);
        if(item instanceof Checkable)
        {
            Checkable checker = (Checkable)item;
            if(m_choiceMode == ListView.CHOICE_MODE_SINGLE)
            {
                if(value)
                {
                    if(m_checkedItemPosition != position)
                    {
                        if(m_checkedItemPosition != ListView.INVALID_POSITION)
                        {
                            // Skips the recorded index when it is beyond the current children
                            // after the list has shrunk.
                            if(m_items.size() > m_checkedItemPosition)
                            {
                                ((Checkable)m_items.get(m_checkedItemPosition)).setChecked(false);
                            }
                        }
                        m_checkedItemPosition = position;
                    }
                    checker.setChecked(true);
                }
                else
                {
                    checker.setChecked(false);
                    if(m_checkedItemPosition == position)
                    {
                        m_checkedItemPosition = ListView.INVALID_POSITION;
                    }
                }
            }
            else if(m_choiceMode == ListView.CHOICE_MODE_MULTIPLE)
            {
                if(checker.isChecked() != value)
                {
                    checker.setChecked(value);
                }
            }
        }
    }
    /**
     * Enables or disables the view with id holder_checkbox inside a row that is a
     * CheckableContainer; other rows are ignored. This changes enabled state only, not checked
     * state.
     */
    public void setItemValidate(int position, boolean value)
	{
		View item = m_items.get(position);
		if(item instanceof CheckableContainer)
		{
			View checker = item.findViewById(R.id.holder_checkbox);
			checker.setEnabled(value);
		}
	}
    
    
    private class ListDataSetObserver extends DataSetObserver
    {
        private FlatternListView m_list;

        public ListDataSetObserver(FlatternListView list)
        {
            m_list = list;
        }
        /**
         * Only onChanged rebuilds the children; invalidation is not handled.
         */
        @Override
        public void onChanged() 
        {
            m_list.reset();
        }
    }
    
}
