/*
 * Static wrappers over android.util.Log plus a crash-report writer. The d overloads have empty
 * bodies, so debug messages are dropped, while i, w and e pass straight to Log.
 * writeLog(Throwable) adds device details to the throwable's stack trace, renders the trace to
 * text and, only when external storage is mounted, passes it to writeLog(String, String), which
 * writes it to a file named by timestamp.
 */
package cn.quanodex.xinghuo.course.util;

import android.os.Build;
import android.os.Environment;
import android.text.format.DateFormat;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;

public class MLog {

    /**
     * The private constructor stops instantiation, so the class is used only through its static
     * methods.
     */
    private MLog() {

    }

    public static void d(String tag, String s) {
    }

    public static void d(String tag, String s, Throwable throwable) {
    }

    public static void i(String tag, String s) {
        Log.i(tag, s);
    }

    public static void w(String tag, String s) {
        Log.w(tag, s);
    }

    public static void e(String tag, String s) {
        Log.e(tag, s);
    }

    public static void e(String tag, String s, Throwable throwable) {
        Log.e(tag, s, throwable);
    }

    /**
     * 写日志
     */
    public static void writeLog(Throwable throwable) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        StackTraceElement[] originalStackTraceElements = throwable.getStackTrace();
        // Makes room for three extra frames holding the model, OS release and build fingerprint.
        // With a line number of -1, each frame prints like "at Android.MODEL(<model>)".
        StackTraceElement[] newStackTraceElements = new StackTraceElement[originalStackTraceElements.length + 3];
        System.arraycopy(originalStackTraceElements, 0, newStackTraceElements, 0, originalStackTraceElements.length);
        newStackTraceElements[originalStackTraceElements.length + 0] = new StackTraceElement("Android", "MODEL", Build.MODEL, -1);
        newStackTraceElements[originalStackTraceElements.length + 1] = new StackTraceElement("Android", "VERSION", Build.VERSION.RELEASE, -1);
        newStackTraceElements[originalStackTraceElements.length + 2] = new StackTraceElement("Android", "FINGERPRINT", Build.FINGERPRINT, -1);
        // This changes the caller's throwable, so any later print of the same throwable also shows
        // the three added frames.
        throwable.setStackTrace(newStackTraceElements);
        throwable.printStackTrace(pw);
        String exceptionAsString = sw.toString();
        pw.close();
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            writeLog(exceptionAsString, Environment.getExternalStorageDirectory().getPath() + "/jaxus_crash");
        }
    }

    /**
     * 写日志
     */
    public static void writeLog(String log, String logPath) {
        // The name is the base path plus "_yyyyMMdd_kkmmss.log", where kk runs from 1 to 24. Two
        // writes within the same second use the same name, and FileOutputStream truncates, so the
        // later write replaces the earlier one.
        String name = logPath + "_" + DateFormat.format("yyyyMMdd_kkmmss", System.currentTimeMillis()) + ".log";
        FileOutputStream sos;
        try {
            // Fails when the directory is missing or cannot be written. The error is printed and
            // the log is dropped.
            sos = new FileOutputStream(name);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        // Writes with the platform's default charset.
        OutputStreamWriter osw = new OutputStreamWriter(sos);
        BufferedWriter bw = new BufferedWriter(osw);
        try {
            bw.write(log);
            bw.newLine();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing the BufferedWriter also closes the writer and stream beneath it, so the
                // following close has nothing left to do.
                bw.close();
                osw.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
