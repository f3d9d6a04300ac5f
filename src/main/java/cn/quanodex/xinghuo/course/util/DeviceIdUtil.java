/*
 * Returns a device identifier and caches it in private shared preferences, so later calls reuse
 * the first value stored.
 */
package cn.quanodex.xinghuo.course.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceIdUtil {

    private static final String SP_NAME = "SystemIdUtil";
    private static final String KEY_ID = "android_id";

    /**
     * The lookup order is the cached value, then Build.SERIAL unless it is empty or UNKNOWN, then
     * ANDROID_ID, then a random UUID, and whichever is chosen is saved. With a null context it
     * returns Build.SERIAL directly and caches nothing.
     */
    public static String getDeviceId(Context context) {
        String deviceid;
        if (null == context) {
            deviceid = Build.SERIAL;
        } else {
            deviceid = getID(context);
            if (deviceid == null) {
                deviceid = Build.SERIAL;
                if (!TextUtils.isEmpty(deviceid) && !Build.UNKNOWN.equals(deviceid)) {
                    saveID(context, deviceid);
                } else {
                    deviceid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                    if (!TextUtils.isEmpty(deviceid)) {
                        saveID(context, deviceid);
                    } else {
                        deviceid = getID(context);
                        if (deviceid == null) {
                            deviceid = UUID.randomUUID().toString();
                            saveID(context, deviceid);
                        }
                    }
                }
            }

        }
        return deviceid;
    }

    private static void saveID(Context context, String id) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor et = sp.edit();
        et.putString(KEY_ID, id);
        // apply writes to disk asynchronously, but the in-memory preferences update at once, so a
        // getID call right after sees the new value.
        et.apply();
    }

    private static String getID(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // A null result means nothing is cached yet; getDeviceId relies on null, not an empty
        // string, to trigger its fallbacks.
        return sp.getString(KEY_ID, null);
    }
}
