/*
 * Receives Baidu Push callbacks and forwards bind results, pass-through messages and notification
 * clicks as events on the XhBusProvider.BAIDUPUSH bus. A notification click also opens the app:
 * the welcome screen when the security context is not authenticated, otherwise the main screen.
 * When the click carries one of the recognised message types, the launch intent gets a marker
 * extra. Arrival, tag and unbind callbacks are ignored.
 */
package com.quanodex.xinghuo.manager;

import android.content.Context;
import android.content.Intent;

import com.baidu.android.pushservice.PushMessageReceiver;
import calsadex.app.oldapp.security.SecurityContextHolder;
import calsadex.app.utils.StringUtils;
import com.quanodex.xinghuo.manager.ac.MainActivity;
import com.quanodex.xinghuo.manager.ac.WelcomeActivity;
import com.quanodex.xinghuo.manager.utils.AppHelper;
import com.quanodex.xinghuo.manager.utils.XhBusProvider;
import com.quanodex.xinghuo.manager.utils.XhEvent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class BaiduPushMessageReceiver extends PushMessageReceiver {

    /**
     * 问一下
     */
    public static final String TYPE_SYSTEM = "SYSTEM_MESSAGE";
    /**
     * 通知消息
     */
    public static final String TYPE_NOTICE = "SYSTEM_NOTICE";
    /**
     * 邮件消息
     */
    public static final String TYPE_EMAIL = "SYSTEM_EMAIL";
    /**
     * 培训详情
     */
    public static final String TYPE_TRAINING = "SYSTEM_TRAINING";

    /**
     * Extra key put on the launch intent when a clicked notification's type is one of the four
     * TYPE_ values; its value is RETURN_KEY_MESSAGE.
     */
    public static final String EXTRA_KEY_MESSAGE = "EXTRA_KEY_MESSAGE";
    //具备了跳转的页面
    public static final String RETURN_KEY_MESSAGE = "RETURN_KEY_MESSAGE";
    /**
     *  附加字段
     * */
    public static final String EXTRA_JSON_TYPE_KEY = "type";

    /**
     * 绑定结果回调，成功时比较本地保存的channel id和user id，并发送绑定事件。
     *
     * @param context   BroadcastReceiver的执行Context
     * @param errorCode 绑定接口返回值，0 - 成功
     * @param appid     应用id。errorCode非0时为null
     * @param userId    应用user id。errorCode非0时为null
     * @param channelId 应用channel id。errorCode非0时为null
     * @param requestId 向服务端发起的请求id。在追查问题时有用；
     */
    @Override
    public void onBind(Context context, int errorCode, String appid,
                       String userId, String channelId, String requestId) {
        // A failed bind, meaning a non-zero code, sends no event at all.
        if (errorCode == 0) {
            boolean isSuc = false;
            String userIdS = StringUtils.retIsNotBlank(AppHelper.getIUser().getPlatFormUserId());
            String channelIdS = StringUtils.retIsNotBlank(AppHelper.getIUser().getPlatFormChannelId());
            // isSuc tells whether this bind returned the same channel id and user id that are
            // already stored for the user. The event is sent either way; for example, a new
            // channel id gives isSuc false.
            if (channelIdS.equals(channelId) && userIdS.equals(userId)) {
                isSuc = true;
            }
            XhBusProvider.BAIDUPUSH.send(new XhEvent.BindEvent(context, errorCode, appid, userId, channelId, requestId, isSuc));
        }
    }

    @Override
    public void onMessage(Context context, String message, String customContentString) {
        // The message and its custom content are forwarded unparsed; nothing here reads them.
        XhBusProvider.BAIDUPUSH.send(new XhEvent.MessageEvent(context, message, customContentString));
    }

    /**
     * 通知点击事件
     * 此处可以解析type 执行不同逻辑 然后跳转到指定Activity
     *
     * @param context             上下文
     * @param title               推送的通知的标题
     * @param description         推送的通知的描述
     * @param customContentString 自定义内容，为空或者json字符串
     */
    @Override
    public void onNotificationClicked(Context context, String title, String description, String customContentString) {
        // The bus event is sent before any navigation, whatever the login state.
        XhBusProvider.BAIDUPUSH.send(new XhEvent.NotificationClickedEvent(context, title, description, customContentString));
        if (!SecurityContextHolder.getContext().isAuthenticated()) {
            Intent intent = new Intent();
            intent.setClass(context, WelcomeActivity.class);
            // Parsing is best effort. Content {"type":"SYSTEM_EMAIL"} adds the extra, while
            // {"type":"OTHER"} or JSON without a type adds nothing. Invalid JSON is swallowed, so
            // the activity still starts without the extra.
            if (!StringUtils.isBlank(customContentString)) {
                try {
                    JSONObject obj = new JSONObject(customContentString);
                    if (obj.has(EXTRA_JSON_TYPE_KEY)) {
                        String type = obj.getString(EXTRA_JSON_TYPE_KEY);
                        if (type.equals(TYPE_EMAIL)
                                || type.equals(TYPE_NOTICE)
                                || type.equals(TYPE_SYSTEM)
                                || type.equals(TYPE_TRAINING)) {
                            intent.putExtra(EXTRA_KEY_MESSAGE, RETURN_KEY_MESSAGE);
                        }
                    }
                } catch (Exception e) {
                }
            }
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
            // application context rather than from an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.getApplicationContext().startActivity(intent);
        } else {
            // Same type parsing as the branch above, but a logged-in user is taken to the main
            // screen.
            Intent intent = new Intent(context, MainActivity.class);
            if (!StringUtils.isBlank(customContentString)) {
                try {
                    JSONObject obj = new JSONObject(customContentString);
                    if (obj.has(EXTRA_JSON_TYPE_KEY)) {
                        String type = obj.getString(EXTRA_JSON_TYPE_KEY);
                        if (type.equals(TYPE_EMAIL)
                                || type.equals(TYPE_NOTICE)
                                || type.equals(TYPE_SYSTEM)
                                || type.equals(TYPE_TRAINING)) {
                            intent.putExtra(EXTRA_KEY_MESSAGE, RETURN_KEY_MESSAGE);
                        }
                    }
                } catch (Exception e) {
                }
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.getApplicationContext().startActivity(intent);

        }
    }

    /**
     * Arrival is ignored; only clicks are acted on.
     */
    @Override
    public void onNotificationArrived(Context context, String title,
                                      String description, String customContentString) {
    }

    /**
     * Tag set, delete and list results are not handled.
     */
    @Override
    public void onSetTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
    }

    @Override
    public void onDelTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
    }

    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
                           String requestId) {
    }

    /**
     * The unbind result is ignored.
     */
    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
    }

    /**
     * Marker annotation with no members, kept only in source, so it leaves nothing in the compiled
     * class.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MessageType {

    }


}
