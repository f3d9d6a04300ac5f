/*
 * Tells whether the device has a connected network, and of which type, from the
 * ConnectivityManager's active network. Every method goes through getActiveNetworkInfo. One
 * variant also shows a long toast when there is no connection.
 */
package cn.quanodex.xinghuo.course.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.quanodex.xinghuo.course.R;

/**
 * State of the network connection.
 */
public class NetworkUtil {

    /** No connection. */
    public static final int TYPE_NONE = -1;

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and the absence of an active network both read as no connection to the
        // callers.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /** Like isNetworkConnected, and tells the user when there is no connection. */
    public static boolean isNetworkConnectedWithToast(Context context) {
        boolean connected = isNetworkConnected(context);
        if (!connected) {
            MToast.showToastLong(context, R.string.no_network_retry);
        }
        return connected;
    }

    /** ConnectivityManager.TYPE_WIFI, TYPE_MOBILE, ..., or TYPE_NONE without a connection. */
    public static int getNetWorkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // A network that is present but not yet connected counts as none, so the result agrees
        // with isNetworkConnected.
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        return info.getType();
    }

    public static boolean isNetWorkMobileType(Context context) {
        // Gives false when offline, since TYPE_NONE (-1) never equals TYPE_MOBILE.
        return getNetWorkType(context) == ConnectivityManager.TYPE_MOBILE;
    }
}
