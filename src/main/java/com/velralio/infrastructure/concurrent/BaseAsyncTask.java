package com.velralio.infrastructure.concurrent;

import android.os.AsyncTask;

/**
 * An async job with an id, a type and a param, reporting to a {@link BaseAsyncTaskListener} on the
 * main thread. Subclasses do the work in doInBackground.
 */
public abstract class BaseAsyncTask<A, B, C> extends AsyncTask<A, B, C> {
    private final int id;
    private final int type;
    private final Object param;
    protected final BaseAsyncTaskListener listener;

    protected BaseAsyncTask(int id, int type, Object param, BaseAsyncTaskListener listener) {
        this.id = id;
        this.type = type;
        this.param = param;
        this.listener = listener;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public Object getParam() {
        return param;
    }

    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.onTaskPreExecute(this);
        }
    }

    @Override
    protected void onPostExecute(C result) {
        if (listener != null && !listener.ignoreTaskResult(this, result)) {
            listener.onTaskPostExecute(this, result);
        }
    }

    @Override
    protected void onCancelled() {
        if (listener != null) {
            listener.onTaskCancelled(this);
        }
    }
}
