/*
 * Progress task with no progress view. createProgress returns null, so each view call in
 * ProgressAsyncTask is skipped and errors are only logged.
 */
package calsadex.app.oldapp.runtime;

import android.content.res.Resources;

public abstract class SilentAsyncTask<Params, Progress, Result> extends
		ProgressAsyncTask<Params, Progress, Result> {

	public SilentAsyncTask(String taskName) {
		super(taskName);
	}

	public SilentAsyncTask(Resources res, String taskName) {
		super(res, taskName);
	}

	/**
	 * return null to avoid the background ui operation
	 */
	@Override
	protected IProgressable createProgress() {
		return null;
	}

}
