/*
 * Installs a CrashHandler, built from the application context and the calling thread's id, as the
 * default handler for uncaught exceptions, then creates the shared LibVLC instance. Each step has
 * its own try block, so a failure in the first does not stop the second.
 */
package cn.quanodex.xinghuo.course.control.crashhandler;

import android.content.Context;

import org.videolan.libvlc.LibVlcException;
import org.videolan.vlc.util.VLCInstance;

public class InitCrashHandler {

    public static void init(Context context) {
        try {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(context.getApplicationContext(), Thread.currentThread().getId()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            VLCInstance.getLibVlcInstance();
        } catch (LibVlcException e) {
            e.printStackTrace();
        }
    }
    private static final String APPID = "1234";
    private static final String DEBUGID = "1234";
}
