/*
 * Callback that gets the executor together with its result.
 */
package calsadex.app.oldapp.asynctask;

import calsadex.app.utils.jsonclient.IExecutor;

/**
 * Receives, on the main thread, the result that a task got from its executor.
 */
public interface IDataPopulate<T> {

    void onData(IExecutor<T> task, T data);
}
