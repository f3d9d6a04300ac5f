package calsadex.app.oldapp.runtime;

import android.content.DialogInterface;

/**
 * Implemented by the dialog that ProgressAsyncTask shows and drives from the UI thread.
 */
public interface IProgressable<Progress> {
	/**
	 * when progress task was completed, dismiss it.
	 */
	void dismiss();

	void setMax(int max);

	/**
	 * call progress dialog show method
	 */
	void show();

	/**
	 * true if process is displayed
	 */
	boolean isShowing();

	/**
	 * Gets only the first value of each publishProgress batch.
	 */
	void update(Progress value);

	void setCancelable(boolean pStatus);

	void setCanceledOnTouchOutside(boolean pStatus);

	/**
	 * 
	 * @param onProgresCancelListener
	 *            cancel background task listener, called when the progress
	 *            dialog is dismissed.
	 */
	void setOnDismissListener(final DialogInterface.OnDismissListener onProgresCancelListener);

	/**
	 * Called instead of dismiss when the task set errormsg, so closing the dialog is up to this
	 * method.
	 */
	void error(ProgressErrorException errormsg);

	/**
	 * 是否在任务完成后进行ProgressDialog消失。
	 */
	boolean isDismissAuto();
}
