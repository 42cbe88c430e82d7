package com.velralio.infrastructure.concurrent;

/**
 * Receives a task's events on the main thread.
 */
public interface BaseAsyncTaskListener {
    void onTaskPreExecute(BaseAsyncTask task);

    void onTaskPostExecute(BaseAsyncTask task, Object result);

    void onTaskCancelled(BaseAsyncTask task);

    void onTaskProgressUpdate(BaseAsyncTask task, Object state);

    /**
     * True when the result is no longer wanted (e.g. the page is finishing); it is then dropped.
     */
    boolean ignoreTaskResult(Object... params);

    ICustomDialog getLoadingDialog();

    ICustomDialog getTimeoutDialog();
}
