/*
 * Opens system settings screens without throwing. It tells the app's main process from its other
 * processes by matching the current process id to a process name.
 */
package calsadex.app.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import java.util.List;

public class SystemUtil {

    private SystemUtil() {
    }

    /** Opens this app's page in the system settings; false when nothing can show it. */
    public static boolean toSelfSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        return start(context, intent);
    }

    public static boolean toSystemSetting(Context context) {
        return start(context, new Intent(Settings.ACTION_SETTINGS));
    }

    private static boolean start(Context context, Intent intent) {
        // Starting an activity from a context that isn't an Activity, such as the Application,
        // needs a new task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** True in the app's main process (whose name is the package name), false in its services'. */
    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // When the process list can't be read, or this pid isn't in it, the answer falls back to
        // true.
        if (am == null) {
            return true;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                // Any process whose name differs from the package name counts as not main.
                return context.getPackageName().equals(info.processName);
            }
        }
        return true;
    }
}
