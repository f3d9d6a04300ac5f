/*
 * Static helpers that stop asynchronous work, close streams, recycle bitmaps and run release
 * hooks, each doing nothing when given null. There is also a check for whether the caller runs on
 * the main looper's thread.
 */
package calsadex.app.utils;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Looper;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TaskUtils {
	private final static String TAG = "TaskUtils";

	/***
	 * stop task safely
	 * 
	 * @param task
	 * @param tag prefix for the log message
	 */
	public static void stop(AsyncTask task, String tag) {
		// Only a non-null task that is neither cancelled nor finished gets cancelled, and skipped
		// tasks write no log line.
		if (task != null && !task.isCancelled()
				&& !AsyncTask.Status.FINISHED.equals(task.getStatus())) {
			// Passing true lets a running task's thread be interrupted, and a false result is
			// logged as an error with the task's current status.
			boolean ret = task.cancel(true);
			if (ret) {
				MyLog.w(TAG, tag + " stop task success "
						+ task.getClass().getName());
			} else {
				MyLog.e(TAG, tag + " stop task failure "
						+ task.getStatus().name() + " "
						+ task.getClass().getName());
			}
		}
	}

	public static void stop(List<? extends AsyncTask> tasks, String tag) {
		if (tasks == null) {
			return;
		}
		for (AsyncTask task : tasks) {
			stop(task, tag);
		}
		// The list is emptied even when some tasks could not be cancelled, so the caller must pass
		// a list that supports clear().
		tasks.clear();
	}

	/***
	 * 当前是否是UIthread
	 */
	public static boolean isMainThread() {
		Looper mainLooper = Looper.getMainLooper();
		Thread mainThread = mainLooper.getThread();
		return Thread.currentThread() == mainThread;
	}

	/**
	 * 释放资源
	 * 
	 * @param destroy
	 */
	public static void onDestroy(IDestroy destroy) {
		if (destroy != null) {
			destroy.onDestroy();
			MyLog.w(TAG, "ondestroy " + destroy.getClass().getName());
		}
	}

	public static void stop(Timer timer) {
		if (timer != null) {
			timer.cancel();
		}
	}

	public static void stop(TimerTask timerTask) {
		if (timerTask != null) {
			timerTask.cancel();
		}
	}

	public static void stop(CountDownTimer timer) {
		if (timer != null) {
			timer.cancel();
		}
	}

	public static void closeSafe(InputStream inputStream) {
		if (inputStream != null) {
			try {
				// Any exception from close is swallowed, so a failed close stays invisible to the
				// caller, and the output stream helper below behaves the same way.
				inputStream.close();
			} catch (Exception exception) {
			}
		}
	}

	public static void closeSafe(OutputStream outputStream) {
		if (outputStream != null) {
			try {
				outputStream.close();
			} catch (Exception exception) {
			}
		}
	}

	public static void recycle(Bitmap bitmap) {
		// Bitmaps that are already recycled are skipped, and any exception from recycle is
		// ignored.
		if (bitmap != null && !bitmap.isRecycled()) {
			try {
				bitmap.recycle();
			} catch (Exception exception) {

			}
		}
	}

}
