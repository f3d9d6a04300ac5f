/*
 * Wraps AsyncTask so that a progress view from the subclass is shown before the background work,
 * receives progress values, and is then dismissed or given an error. Construction and exec must
 * both happen on the main thread. The background step skips subclass work if the task is already
 * cancelled. onPostExecute sends errormsg to the view if it is set, and otherwise dismisses the
 * view and calls onPostExecuteHandledCancelException. The shared dismiss listener calls
 * onProgressDismiss and TaskUtils.stop when the view is dismissed while the status is not FINISHED
 * or after cancellation.
 */
package calsadex.app.oldapp.runtime;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import calsadex.app.utils.TaskUtils;

/**
 * <li>add error message to show for end user, add resources to access resource easy
 * <li>always must run constructor in ui thread.
 * <li>just implement #doInBackgroundHandledCancel method, other method can be override if
 * necessary.
 * <br/>
 * and parent class calls {@link #onProgressDismiss()} when the progress dialog is dismissed
 * before the task finished or after it was cancelled
 * <br/>
 *
 * @param <Params>
 * @param <Progress>
 * @param <Result>
 */
@SuppressWarnings("deprecation")
public abstract class ProgressAsyncTask<Params, Progress, Result> extends
	AsyncTask<Params, Progress, Result> {
	private static final String TAG = "ProgressAsyncTask";
	private String taskName;
	private IProgressable<Progress> dlgProgress;
	protected ProgressErrorException errormsg;
	protected Resources res;
	private DialogInterface.OnDismissListener onProgressCancelListener = new DialogInterface.OnDismissListener() {

	    @Override
	    public void onDismiss(DialogInterface dialog) {
		// A dismissal counts as a cancel only when the task is not FINISHED or was cancelled, so
		// dismissing after a normal finish does nothing here.
		if (!Status.FINISHED.equals(getStatus()) || isCancelled()) {
		    onProgressDismiss();
		    TaskUtils.stop(ProgressAsyncTask.this, taskName);
		}
	    }
	};

	public ProgressAsyncTask(String taskName) {
		this(null, taskName);
	}

	/**
	 * must invoke in UI thread
	 */
	public ProgressAsyncTask(Resources res, String taskName) {
		if (!TaskUtils.isMainThread()) {
			throw new RuntimeException("async must run in ui thread.");
		}
		this.taskName = taskName;
		Log.w(TAG, taskName + " instanced");
		this.res = res;
	}

	public void exec(Params... prams) {
		if (!TaskUtils.isMainThread()) {
			throw new IllegalStateException(
					"must execute task in main thread.");
		}
		// On API 11 and later the task runs on the shared pool, so several tasks can run in
		// parallel instead of queuing serially.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			executeOnExecutor(THREAD_POOL_EXECUTOR, prams);
		} else {
			execute(prams);
		}
	}

	protected abstract IProgressable<Progress> createProgress();

	@Override
	protected void onPreExecute() {
		Log.w(TAG, taskName + " start execute");
		// A task cancelled before it starts shows no progress view, so dlgProgress stays null and
		// later callbacks skip it.
		if (isCancelled()) {
			return;
		}
		dlgProgress = createProgress();
		if (dlgProgress != null) {
			// The listener is attached before show, so any dismissal of the shown view reaches it.
			dlgProgress.setOnDismissListener(onProgressCancelListener);
			dlgProgress.show();
		}
	}

	protected abstract Result doInBackgroundHandledCancel(Params[] params);

	@Override
	protected final Result doInBackground(Params... params) {
		Result value = null;
		try {
			if (!isCancelled()) {
				value = doInBackgroundHandledCancel(params);
			}
		} finally {
			Log.w(TAG, taskName + " background done");
		}
		return value;
	}

	protected void onProgressDismiss() {

	}

	protected abstract void onPostExecuteHandledCancelException(Result result);

	@Override
	protected final void onPostExecute(Result result) {
		// Subclasses set errormsg during background work. When it is set, the view gets error()
		// and the result callback is skipped entirely.
		if (errormsg != null) {
			if (dlgProgress != null) {
				dlgProgress.error(errormsg);
			} else {
				Log.e(TAG, "async execute failure, but no dlg progress was set");
				errormsg.printStackTrace();
			}
			return;
		}
		// Only a view that is still showing and auto-dismissing is closed. Any dismiss exception
		// is swallowed so the result callback still runs.
		if (dlgProgress != null && dlgProgress.isShowing() && dlgProgress.isDismissAuto()) {
		    try {
			dlgProgress.dismiss();
		    } catch (Exception e) {
			// dismiss failure is ignored
		    }
		}
		onPostExecuteHandledCancelException(result);
	}

	protected abstract void onCancelledProgressDismissed(Result result);

	@Override
	protected void onCancelled(Result result) {
		super.onCancelled(result);
		Log.w(TAG, taskName + " canceld");
		if (dlgProgress != null && dlgProgress.isShowing()) {
			dlgProgress.dismiss();
		}
		// A null result skips onCancelledProgressDismissed, so that callback only sees non-null
		// results.
		if (result != null) {
			onCancelledProgressDismissed(result);
		}
	}

	@Override
	protected void onProgressUpdate(Progress... values) {
		// Only the first published value is forwarded to the view; empty or null arrays are
		// ignored.
		if (values != null && values.length > 0) {
			if (dlgProgress != null) {
				dlgProgress.update(values[0]);
			}
		}
	}
}
