/*
 * Connects an IExecutor to the ProgressAsyncTask lifecycle. The executor runs in the background
 * step, and its result goes to the populate in the post-execute step. An ExecuteException is
 * stored in errormsg instead of being thrown.
 */
package com.quanodex.asynctask;

import android.app.Activity;

import calsadex.app.oldapp.asynctask.IDataPopulate;
import calsadex.app.oldapp.runtime.IProgressable;
import calsadex.app.oldapp.runtime.ProgressAsyncTask;
import calsadex.app.oldapp.runtime.ProgressErrorException;
import calsadex.app.utils.jsonclient.ExecuteException;
import calsadex.app.utils.jsonclient.IExecutor;

/**
 * Runs a JSON service executor in the background for a screen and hands the result to the
 * populate on the main thread; a failure is logged by ProgressAsyncTask and the populate is not
 * called. The screen's resources go to the task.
 */
public class StandarJsonServiceAsyncTask<T> extends ProgressAsyncTask<Void, Void, T> {

    private final IExecutor<T> executor;
    private final IDataPopulate<T> populate;

    public StandarJsonServiceAsyncTask(IExecutor<T> executor, IDataPopulate<T> populate,
                                       Activity activity, String taskName) {
        // A null activity passes null resources to the base task.
        super(activity == null ? null : activity.getResources(), taskName);
        this.executor = executor;
        this.populate = populate;
    }

    @Override
    protected IProgressable<Void> createProgress() {
        return null;
    }

    @Override
    protected T doInBackgroundHandledCancel(Void[] params) {
        try {
            return executor.execute();
        } catch (ExecuteException e) {
            // Stores the failure for the base class and returns null; the message keeps the
            // executor's error text.
            errormsg = new ProgressErrorException("请求失败", "execute failure " + e.getMessage(), e);
            return null;
        }
    }

    @Override
    protected void onPostExecuteHandledCancelException(T result) {
        if (populate != null) {
            // Passes the executor along with the result so the populate can tell which call the
            // data came from.
            populate.onData(executor, result);
        }
    }

    @Override
    protected void onCancelledProgressDismissed(T result) {
    }
}
