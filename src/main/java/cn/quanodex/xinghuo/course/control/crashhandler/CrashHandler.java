package cn.quanodex.xinghuo.course.control.crashhandler;

import android.content.Context;

import cn.quanodex.xinghuo.course.util.MLog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes an uncaught exception to crash-<time>.txt in the app's cache folder (noting whether it
 * hit the main thread), then hands it to the handler that was there before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";

    private final Context mContext;
    private final long mMainThreadId;
    private final Thread.UncaughtExceptionHandler mPrevious;

    public CrashHandler(Context context, long mainThreadId) {
        mContext = context;
        mMainThreadId = mainThreadId;
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        mPrevious = previous instanceof CrashHandler ? ((CrashHandler) previous).mPrevious : previous;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            writeLog(thread, ex);
        } catch (IOException e) {
            MLog.e(TAG, "could not write the crash log: " + e);
        }
        if (mPrevious != null) {
            mPrevious.uncaughtException(thread, ex);
        }
    }

    private void writeLog(Thread thread, Throwable ex) throws IOException {
        String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date());
        File file = new File(mContext.getCacheDir(), "crash-" + time + ".txt");
        try (PrintWriter out = new PrintWriter(new FileWriter(file))) {
            out.println("thread: " + thread.getName() + (thread.getId() == mMainThreadId ? " (main)" : ""));
            ex.printStackTrace(out);
        }
    }
}
