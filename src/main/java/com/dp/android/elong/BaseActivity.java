package com.dp.android.elong;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.ActivityCrashHandler;
import com.dp.android.ui.CustomDialogBuilder;
import com.velralio.infrastructure.concurrent.BaseAsyncTask;
import com.velralio.infrastructure.concurrent.BaseAsyncTaskListener;
import com.velralio.infrastructure.concurrent.ICustomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's own pages (a plain Activity: request codes above 16 bits are used): the
 * common header (title, back, home), running JSON tasks with their loading and timeout dialogs,
 * reply checks, the exit dialog and the page's preferences.
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener, BaseAsyncTaskListener,
        CustomDialogBuilder.Observer {

    /** Saved state, else the intent's extras, never null. */
    protected Bundle myBundle;

    private final List<BaseAsyncTask> runningTasks = new ArrayList<BaseAsyncTask>();
    private CustomDialogBuilder loadingDialog;
    private CustomDialogBuilder timeoutDialog;
    private boolean finishing;

    protected abstract void initContentView();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myBundle = savedInstanceState != null ? savedInstanceState
                : getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        ActivityCrashHandler.getInstance().init(this);
        initContentView();
        View back = findViewById(R.id.common_head_back);
        if (back != null) {
            back.setOnClickListener(this);
        }
        View home = findViewById(R.id.common_head_home);
        if (home != null) {
            home.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.common_head_back) {
            back();
        } else if (v.getId() == R.id.common_head_home) {
            back2HomeActivity();
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    public void back() {
        preFinish();
        finish();
    }

    /** Runs before the page closes: stops its tasks. */
    public void preFinish() {
        finishing = true;
        cancelRunningTasks();
    }

    /** Back to the app's home (its launcher screen). */
    public void back2HomeActivity() {
        preFinish();
        // the launcher screen: the flight home
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    public void setHeader(String text) {
        TextView title = (TextView) findViewById(R.id.common_head_title);
        if (title != null) {
            title.setText(text);
        }
    }

    public SharedPreferences getPrefrences() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }

    /** Asks whether to quit; confirming ends the app through this (home) page's exit intent. */
    public void showExitDialog() {
        CustomDialogBuilder builder = new CustomDialogBuilder(this, Utils.DIALOG_IDS, 1);
        builder.setMessage(R.string.exit_note);
        builder.setPositiveButton(R.string.dialog_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (UpdateControl.ing) {
                    UpdateControl.getInstance(getApplicationContext()).finish();
                }
                Utils.exit(BaseActivity.this, BaseActivity.this.getClass());
            }
        });
        builder.setNegativeButton(R.string.dialog_cancel, null);
        builder.setObserver(this);
        builder.show();
    }

    // running tasks

    protected void addRunningTask(BaseAsyncTask task) {
        if (task != null) {
            runningTasks.add(task);
        }
    }

    protected void cancelRunningTasks() {
        for (BaseAsyncTask task : runningTasks) {
            task.cancel(true);
        }
        runningTasks.clear();
        // a cancelled task ends only when its request returns: its loading dialog goes now
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onTaskPreExecute(BaseAsyncTask task) {
    }

    @Override
    public void onTaskPostExecute(BaseAsyncTask task, Object result) {
        runningTasks.remove(task);
        processTask(task, result);
    }

    @Override
    public void onTaskCancelled(BaseAsyncTask task) {
        runningTasks.remove(task);
    }

    @Override
    public void onTaskProgressUpdate(BaseAsyncTask task, Object state) {
    }

    /** Results that arrive after the page began to close are dropped. */
    @Override
    public boolean ignoreTaskResult(Object... params) {
        return finishing || isFinishing();
    }

    @Override
    public ICustomDialog getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new CustomDialogBuilder(this, CustomDialogBuilder.LOADING_DIALOG_IDS, 0);
            loadingDialog.setCancelable(false);
            loadingDialog.setObserver(this);
        }
        return loadingDialog;
    }

    @Override
    public ICustomDialog getTimeoutDialog() {
        if (timeoutDialog == null) {
            timeoutDialog = new CustomDialogBuilder(this, Utils.DIALOG_IDS, 1);
            timeoutDialog.setMessage(R.string.network_timeout_prompt);
            timeoutDialog.setCancelable(true);
            timeoutDialog.setObserver(this);
        }
        return timeoutDialog;
    }

    /** A finished task's result; pages handle theirs. */
    protected void processTask(BaseAsyncTask task, Object result) {
    }

    /**
     * False for a missing reply, a transport error (jsonHelperError, with jsonHelperErrorCode 0
     * network, 1 server, else unknown) or a server error (IsError, with ErrorMessage), each shown
     * to the user.
     */
    public boolean checkJSONResponse(Object result, Object... tokens) {
        if (!(result instanceof JSONObject)) {
            Utils.showToast(this, R.string.network_error, true);
            return false;
        }
        JSONObject obj = (JSONObject) result;
        if (obj.getBooleanValue("jsonHelperError")) {
            int code = obj.getIntValue("jsonHelperErrorCode");
            Utils.showToast(this, code == 0 ? R.string.network_error
                    : code == 1 ? R.string.server_error : R.string.unknown_error, true);
            return false;
        }
        if (obj.getBooleanValue("IsError")) {
            String message = obj.getString("ErrorMessage");
            Utils.showInfo(this, null, Utils.isEmptyString(message) ? getString(R.string.server_error) : message);
            return false;
        }
        return true;
    }

    @Override
    public boolean isAlive() {
        return !finishing && !isFinishing();
    }

    @Override
    protected void onDestroy() {
        cancelRunningTasks();
        super.onDestroy();
    }
}
