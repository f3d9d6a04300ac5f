/*
 * Reads this app's own version name and launcher label from the PackageManager. Empty text is
 * returned instead of null, so the results can go straight into UI text.
 */
package calsadex.app.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppInfoUtil {

    private AppInfoUtil() {
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionName is null when the manifest sets none.
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up the app's own package is expected to succeed; the checked exception is
            // still caught and gives empty text.
            return "";
        }
    }

    /** The application's label as the launcher shows it. */
    public static String getApplicationLabel(Context context) {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = pm.getApplicationLabel(info);
        return label == null ? "" : label.toString();
    }
}
