/*
 * An enum singleton: onCreate stores the application context and reads the package name and
 * version once, and the getters then return them. Display metrics and storage folders are looked
 * up on every call from the stored context, with fallbacks when onCreate hasn't run.
 */
package calsadex.app.utils.os;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;

import java.io.File;

/**
 * The app's environment: screen size, version and package, storage folders. {@link #onCreate}
 * is called once by the Application; before that the screen values come from the system
 * resources.
 */
public enum JoyeEnvironment {
    Instance;

    private Context context;
    private String versionName = "";
    private int versionCode;
    private String packageName = "";

    public synchronized void onCreate(Context context) {
        // The application context is kept rather than the caller's, so an activity passed in is
        // not held past its life.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        packageName = context.getPackageName();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            versionName = info.versionName == null ? "" : info.versionName;
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "";
            versionCode = 0;
        }
    }

    public DisplayMetrics getDisplayMetrics() {
        // Before onCreate, Resources.getSystem gives the whole device's metrics without needing a
        // context.
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        return res.getDisplayMetrics();
    }

    public int getScreenWidth() {
        return getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return getDisplayMetrics().heightPixels;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getBuildSdk() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * The app's folder on external storage (named after the package), or its private files folder
     * when there is no external storage; made when missing.
     */
    public File getExternalStorageRoot() {
        File root;
        // Three cases, in order: mounted external storage with an app folder, then the private
        // files folder, then, with no context at all, a folder named after packageName under the
        // external storage root.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && context != null && context.getExternalFilesDir(null) != null) {
            root = context.getExternalFilesDir(null);
        } else if (context != null) {
            root = context.getFilesDir();
        } else {
            root = new File(Environment.getExternalStorageDirectory(), packageName);
        }
        if (!root.exists()) {
            root.mkdirs();
        }
        return root;
    }

    /** A sub-folder of {@link #getExternalStorageRoot()}; made when missing. */
    public File getExternalStorageForName(String name) {
        File dir = new File(getExternalStorageRoot(), name);
        // The name may contain separators; mkdirs makes every missing level.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
