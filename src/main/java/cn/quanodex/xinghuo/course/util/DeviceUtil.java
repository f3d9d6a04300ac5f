/*
 * Small device helpers: a lookup of models with known rotation problems and a query for the SIM
 * operator.
 */
package cn.quanodex.xinghuo.course.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 设备的一些工具方法
 */
public class DeviceUtil {

    private static final String TAG = "DevicesUtil";

    /**
     * Only the keys matter: isRotateError uses containsKey, so the exact, case-sensitive model
     * string must match, and the Boolean value is ignored.
     */
    private static final Map<String, Boolean> mRotateErrorDevices = new HashMap<String, Boolean>() {
        private static final long serialVersionUID = 1L;
        {
            put("p90hd", true);
        }
    };

    public static boolean isRotateError(String model) {
        return mRotateErrorDevices.containsKey(model);
    }

    public static String getSimOperator(Context context) {
        // context must be non-null; the result comes straight from the system TelephonyManager.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getSimOperator();
    }
}
