package com.quanodex.xinghuo.manager;

import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.AliyunMessageIntentService;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.xiao.framework.log.KLog;
import com.quanodex.xinghuo.manager.ac.MainActivity;
import com.quanodex.xinghuo.manager.utils.XhBusProvider;
import com.quanodex.xinghuo.manager.utils.XhEvent;

import java.util.Map;

import calsadex.app.utils.LifeUtils;
import calsadex.app.utils.StringUtils;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONObject;

/**
 * Receives Aliyun push callbacks. Notifications shown or received in-app publish the unread count
 * on the MESSAGE bus and set the launcher badge to it.
 */
public class MyMessageIntentService extends AliyunMessageIntentService {

    public static final String EXTRA_KEY_MESSAGE = "EXTRA_KEY_MESSAGE";
    public static final String RETURN_KEY_MESSAGE = "RETURN_KEY_MESSAGE";
    public static final String EXTRA_JSON_ENDPOINT_KEY = "pushEndpoint";
    private static final String TAG = "MyMessageIntentService";

    /**
     * Endpoint codes compared as strings with pushEndpoint in a tapped notification's extras. "6"
     * and any other value are not among them.
     */
    public static final String OA = "1";
    public static final String XH = "2";
    public static final String PY = "3";
    public static final String SS = "4";
    public static final String HRMS = "5";
    public static final String XT = "0";
    public static final String TEACHING = "7";


    @Override
    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        StringBuilder addVar = new StringBuilder();
        if (extraMap != null) {
            for (Map.Entry<String, String> entry : extraMap.entrySet()) {
                addVar.append("  ").append(entry.getKey()).append(":").append(entry.getValue());
            }
        }
        KLog.i("AliPushHelper", "onNotification  title:" + title + "  summary:" + summary + addVar.toString());

        // Expects messageCount as a decimal integer string. "3", for example, is posted on the bus
        // as the string and sets the badge to 3.
        String messageCount = extraMap.get("messageCount");
        XhBusProvider.MESSAGE.send(new XhEvent.MessagePushNotifiyEvent(messageCount));
        ShortcutBadger.applyCount(context, Integer.parseInt(messageCount));
    }

    @Override
    protected void onMessage(Context context, CPushMessage cPushMessage) {
        KLog.i("AliPushHelper", "onMessage  cPushMessage:" + cPushMessage);
    }

    @Override
    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        KLog.i("AliPushHelper", "onNotificationOpened  title:" + title + "  summary:" + summary + "  extraMap:" + extraMap);
        // The tap opens MainActivity only while an instance exists and is alive. Otherwise nothing
        // is started here.
        if (null != MainActivity.getInstance() && !LifeUtils.isDead(MainActivity.getInstance())) {
            Intent intent = new Intent(context, MainActivity.class);
            if (!StringUtils.isBlank(extraMap)) {
                // Extras that are not valid JSON are ignored, and MainActivity still opens without
                // the marker extra.
                try {
                    JSONObject jsonObject = new JSONObject(extraMap);
                    if (jsonObject.has(EXTRA_JSON_ENDPOINT_KEY)) {
                        String endpoint = jsonObject.getString(EXTRA_JSON_ENDPOINT_KEY);
                        if (endpoint.equals(OA) || endpoint.equals(XH) || endpoint.equals(PY) || endpoint.equals(SS) || endpoint.equals(HRMS)||endpoint.equals(XT)||endpoint.equals(TEACHING)) {
                            intent.putExtra(EXTRA_KEY_MESSAGE, RETURN_KEY_MESSAGE);
                        }
                    }
                } catch (Exception ex) {
                }
            }
            // Required because the activity is started from the application context rather than
            // from an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.getApplicationContext().startActivity(intent);
        }
    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        KLog.i("AliPushHelper", "onNotificationClickedWithNoAction  title:" + title + "  summary:" + summary + "  extraMap:" + extraMap);
    }

    @Override
    protected void onNotificationRemoved(Context context, String messageId) {
        KLog.i("AliPushHelper", "onNotificationRemoved  messageId:" + messageId);
    }

    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        StringBuilder addVar = new StringBuilder();
        if (extraMap != null) {
            for (Map.Entry<String, String> entry : extraMap.entrySet()) {
                addVar.append("  ").append(entry.getKey()).append(":").append(entry.getValue());
            }
        }
        KLog.i("AliPushHelper", "onNotificationReceivedInApp  title:" + title + "  summary:" + summary + "  openType:" + openType + "  openActivity:" + openActivity + "  openUrl:" + openUrl + addVar.toString());
        String messageCount = extraMap.get("messageCount");
        String pushEndpoint = extraMap.get("pushEndpoint");
        XhBusProvider.MESSAGE.send(new XhEvent.MessagePushNotifiyEvent(messageCount));
        ShortcutBadger.applyCount(context, Integer.parseInt(messageCount));
    }

}
