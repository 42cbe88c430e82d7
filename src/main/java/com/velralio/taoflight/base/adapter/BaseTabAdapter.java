package com.velralio.taoflight.base.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * Items of a HorizontalTabView; notifyData makes the attached view rebuild its tabs.
 */
public abstract class BaseTabAdapter {
    private Runnable observer;

    public abstract View getView(ViewGroup parentView, int pos);

    public abstract int getCount();

    public abstract Object getItem(int position);

    public void setObserver(Runnable observer) {
        this.observer = observer;
    }

    public void notifyData() {
        if (observer != null) {
            observer.run();
        }
    }
}
