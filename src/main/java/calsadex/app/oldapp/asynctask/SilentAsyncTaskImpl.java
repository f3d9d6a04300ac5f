/*
 * Runs the executor in doInBackgroundHandledCancel and passes the executor itself, with its
 * result, to the populate. One populate can therefore serve several executors and tell them apart.
 */
package calsadex.app.oldapp.asynctask;

import calsadex.app.oldapp.runtime.ProgressErrorException;
import calsadex.app.oldapp.runtime.SilentAsyncTask;
import calsadex.app.utils.jsonclient.ExecuteException;
import calsadex.app.utils.jsonclient.IExecutor;

/**
 * Runs an executor in the background without a dialog and hands its result to the populate on
 * the main thread; a failed execution is only logged, and the populate is not called.
 */
public class SilentAsyncTaskImpl<T> extends SilentAsyncTask<Void, Void, T> {

    private final IExecutor<T> executor;
    private final IDataPopulate<T> populate;

    public SilentAsyncTaskImpl(IExecutor<T> executor, IDataPopulate<T> populate, String taskName) {
        super(taskName);
        this.executor = executor;
        this.populate = populate;
    }

    @Override
    protected T doInBackgroundHandledCancel(Void[] params) {
        try {
            return executor.execute();
        } catch (ExecuteException e) {
            // An ExecuteException is stored in the inherited errormsg, with a short user message
            // and a technical one, and the result becomes null.
            errormsg = new ProgressErrorException("请求失败", "execute failure " + e.getMessage(), e);
            return null;
        }
    }

    @Override
    protected void onPostExecuteHandledCancelException(T result) {
        // Without a populate, the task only runs the executor.
        if (populate != null) {
            populate.onData(executor, result);
        }
    }

    @Override
    protected void onCancelledProgressDismissed(T result) {
    }
}
