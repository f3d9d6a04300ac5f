/*
 * Helpers that stop, cancel, close or release Android and java.util resources so teardown code can
 * call them without guards. Each one does nothing for null input. The close and recycle helpers
 * swallow exceptions, and AsyncTask stopping only logs its outcome.
 */
package com.prileria.android.utils;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Looper;

import calsadex.app.utils.IDestroy;
import calsadex.app.utils.MyLog;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TaskUtils {
    private static final String TAG = "TaskUtils";

    public static void stop(AsyncTask task, String tag) {
        // Only tasks that are not cancelled and not FINISHED are touched. cancel(true) may also
        // interrupt a running worker thread. A false result means the task could not be cancelled,
        // and it is logged with its status.
        if (task != null && !task.isCancelled() && !AsyncTask.Status.FINISHED.equals(task.getStatus())) {
            boolean success = task.cancel(true);
            if (success) {
                MyLog.w(TAG, tag + " stop task success " + task.getClass().getName());
            } else {
                MyLog.e(TAG, tag + " stop task failure " + task.getStatus().name() + " " + task.getClass().getName());
            }
        }
    }

    public static void stop(List<? extends AsyncTask> lastTask, String tag) {
        if (lastTask != null) {
            for (AsyncTask task : lastTask) {
                stop(task, tag);
            }

            // The list is cleared even for tasks whose cancel failed, so it must be modifiable and
            // no longer tracks any of them.
            lastTask.clear();
        }

    }

    public static boolean isMainThread() {
        // True only on the thread that owns the main Looper.
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    public static void onDestroy(IDestroy destroy) {
        if (destroy != null) {
            // The log line follows onDestroy, so an exception from onDestroy propagates and skips
            // the log.
            destroy.onDestroy();
            MyLog.w(TAG, "ondestroy " + destroy.getClass().getName());

        }
    }

    public static void stop(Timer timer) {
        if (timer != null) {
            // A cancelled Timer discards its scheduled tasks and cannot schedule new ones.
            timer.cancel();

        }
    }

    public static void stop(TimerTask timerTask) {
        if (timerTask != null) {
            timerTask.cancel();

        }
    }

    public static void stop(CountDownTimer countDownTimer) {
        if (countDownTimer != null) {
            countDownTimer.cancel();

        }
    }

    public static void closeSafe(InputStream inputSteam) {
        if (inputSteam != null) {
            try {
                // Any exception from close is ignored, so callers cannot learn that a flush on
                // close failed.
                inputSteam.close();

            } catch (Exception e) {
            }
        }
    }

    public static void closeSafe(OutputStream outputStream) {
        if (outputStream != null) {
            try {
                outputStream.close();

            } catch (Exception e) {
            }
        }
    }

    public static void recycle(Bitmap bitmap) {
        if (bitmap != null) {
            // Already recycled bitmaps are skipped, and exceptions from recycle are ignored.
            if (!bitmap.isRecycled()) {
                try {
                    bitmap.recycle();

                } catch (Exception e) {
                }
            }
        }
    }

}
