/*
 * Sets up the Alibaba push SDK and keeps the push channel in line with the user's new-push
 * setting. registerAliPush initialises the SDK and registers the device; on success it asks for
 * the channel status and turns the channel on or off only where that differs from the setting in
 * UserService. After starting registration, it creates the Android 8+ notification channel, routes
 * incoming messages to MyMessageIntentService and enables foreground display of custom
 * notifications. The instance is a lazily created singleton, and its pushService stays null until
 * registerAliPush runs.
 */
package com.quanodex.xinghuo.manager.utils;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushInitConfig;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.notification.BasicCustomPushNotification;
import com.alibaba.sdk.android.push.notification.CustomNotificationBuilder;
import com.xiao.framework.log.KLog;
import com.quavono.xiaoapp.baseservices.userCenter.UserService;
import com.quanodex.xinghuo.manager.ManagerApplication;
import com.quanodex.xinghuo.manager.MyMessageIntentService;

public class AliPushHelper {
    private static AliPushHelper ins;
    public static final String TAG = "AliPushHelper";

    /**
     * Creates the instance on the first call inside a lock on the class; later calls return the
     * stored instance.
     */
    public static AliPushHelper getIns() {
        if (null == ins) {
            synchronized (AliPushHelper.class) {
                ins = new AliPushHelper();
            }
        }
        return ins;
    }

    private AliPushHelper() {
    }

    /**
     * Set by registerAliPush; setPushService and the channel toggles dereference it, so they must
     * not run before registration starts.
     */
    private CloudPushService pushService;

    public CloudPushService getPushService() {
        return pushService;
    }

    public void registerAliPush(final Application application) {
        // 注册push服务，注册成功后会向DeviceToken保存到push服务端
        // APP主账号的AppKey
        String appKey = "YOUR_APP_KEY";
        // APP主账号对应的AppSecret
        String appSecret = "YOUR_APP_SECRET";
        PushInitConfig pushInitConfig = new PushInitConfig.Builder()
                .application(application)
                .appKey(appKey)
                .appSecret(appSecret)
                .build();
        // init must run before getCloudPushService so that the service is built with this key and
        // secret.
        PushServiceFactory.init(pushInitConfig);
        pushService = PushServiceFactory.getCloudPushService();
        pushService.setLogLevel(1);

        // register is asynchronous, so the three setup calls after it run at once rather than
        // after onSuccess.
        pushService.register(application, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                KLog.i(TAG, "register onSuccess " + response + "  " + pushService.getDeviceId());
                // 检查通道设置状态
                pushService.checkPushChannelStatus(new CommonCallback() {
                    @Override
                    public void onSuccess(String response) {
                        KLog.i(TAG, "checkPushChannelStatus onSuccess " + response);
                        // A status of "on" leads to the turn-off path, which acts only when the
                        // user has disabled new pushes; any other status, or null, leads to the
                        // turn-on path, which acts only when new pushes are enabled. Example:
                        // status "off" with the setting on turns the channel on.
                        if (null != response && response.equals("on")) {
                            if (response.equals("on")) {
                                tryToTurnOffPushChannel();
                            }
                        } else {
                            tryToTurnOnPushChannel();
                        }
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMessage) {
                        KLog.i(TAG, "checkPushChannelStatus onFailed errorCode:" + errorCode + "  errorMessage:" + errorMessage);
                    }
                });
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                KLog.i(TAG, "register onFailed errorCode:" + errorCode + "  errorMessage:" + errorMessage);
            }
        });
        setNotificationChannel(application);
        setPushService();
        setBasicCustomNotifIdOn();
    }

    /**
     * Acts only on API 26 and above, where notifications need a channel; on older versions the
     * method does nothing.
     */
    private void setNotificationChannel(Context applicationContext) {
        // 适配android 8.0设备的NotificationChannel
        //for android O，需要传入"渠道id","渠道名字", 重要等级
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel("1", "notification channel",
                    NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription("notification description");
            //呼吸灯闪烁
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            // Alternating off and on durations in milliseconds, as Android reads vibration
            // patterns.
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * Both notification styles are registered under this id, so each replaces the other.
     */
    private final static int BASIC_CUSTOM_NOTIF_ID = 1;

    /**
     * Asks the SDK to build custom notifications even while the app is in the foreground;
     * setBasicCustomNotifIdOff reverses this, and whichever runs last wins.
     */
    public void setBasicCustomNotifIdOn() {
        // 自定义通知前台展示
        BasicCustomPushNotification basic = new BasicCustomPushNotification();
        basic.setBuildWhenAppInForeground(true);
        CustomNotificationBuilder.getInstance().setCustomNotification(BASIC_CUSTOM_NOTIF_ID, basic);
    }

    public void setBasicCustomNotifIdOff() {
        // 自定义通知前台不展示
        BasicCustomPushNotification basic = new BasicCustomPushNotification();
        basic.setBuildWhenAppInForeground(false);
        CustomNotificationBuilder.getInstance().setCustomNotification(BASIC_CUSTOM_NOTIF_ID, basic);
    }

    public void setPushService() {
        // 注册推送消息到来的监听
        pushService.setPushIntentService(MyMessageIntentService.class);
    }


    private void tryToTurnOnPushChannel() {
        // getNewPush holds the user's choice about receiving new pushes; the outcome of the toggle
        // is only logged.
        if (UserService.getIns().getNewPush(ManagerApplication.getInstance())) {
            pushService.turnOnPushChannel(new CommonCallback() {
                @Override
                public void onSuccess(String response) {
                    KLog.i(TAG, "turnOnPushChannel onSuccess " + response);
                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                    KLog.i(TAG, "turnOnPushChannel onFailed errorCode:" + errorCode + "  errorMessage:" + errorMessage);
                }
            });
        }
    }

    private void tryToTurnOffPushChannel() {
        if (!UserService.getIns().getNewPush(ManagerApplication.getInstance())) {
            pushService.turnOffPushChannel(new CommonCallback() {
                @Override
                public void onSuccess(String response) {
                    KLog.i(TAG, "turnOffPushChannel onSuccess " + response);
                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                    KLog.i(TAG, "turnOffPushChannel onFailed errorCode:" + errorCode + "  errorMessage:" + errorMessage);
                }
            });
        }
    }

}
