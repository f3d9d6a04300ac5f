/*
 * Turns connectivity broadcasts into EventBus events. It posts only when the network type differs
 * from the last type this receiver saw, and only for Wi-Fi or mobile.
 */
package cn.quanodex.xinghuo.course.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import cn.quanodex.xinghuo.course.control.event.Event;
import cn.quanodex.xinghuo.course.util.MLog;
import cn.quanodex.xinghuo.course.util.NetworkUtil;

import de.greenrobot.event.EventBus;

/**
 * Description:
 * <p>网络切换状态的接收器，分为：Mobil，WIFI</p>
 */

public class NetworkStateReceiver extends BroadcastReceiver {

    public static final String TAG = NetworkStateReceiver.class.getSimpleName();

    /**
     * Starts at -1, which equals neither TYPE_WIFI nor TYPE_MOBILE, so the first Wi-Fi or mobile
     * broadcast always posts.
     */
    public int mNetworkType = -1;

    @Override
    public void onReceive(Context context, Intent intent) {
        int currType = NetworkUtil.getNetWorkType(context);
        if (mNetworkType != currType) {
            mNetworkType = currType;

            // Other types still update the field without posting, so a later return to the
            // previous type posts again.
            if (mNetworkType == ConnectivityManager.TYPE_WIFI) {
                MLog.i(TAG, "change to wifi network");
                EventBus.getDefault().post(new Event.ChangeToWifiNetworkEvent());
            } else if (mNetworkType == ConnectivityManager.TYPE_MOBILE) {
                MLog.i(TAG, "change to mobile network");
                EventBus.getDefault().post(new Event.ChangeToMobileNetworkEvent());
            }
        }
    }
}
