package cn.quanodex.xinghuo.course.control.message;

import android.content.Context;
import android.content.SharedPreferences;

import cn.quanodex.xinghuo.course.CourseApplicationHelper;

/**
 * The unread counts of the message centre (discussion, system notification, announcement), kept
 * per user. A null context stands for the module's application context.
 */
public class UnReadMessageCountStorage {

    private static final String SP_NAME = "UnReadMessageCount";
    private static final String KEY_DISCUSS = "discuss_";
    private static final String KEY_SYSTEM = "system_";
    private static final String KEY_ANNOUNCE = "announce_";

    private static SharedPreferences prefs(Context context) {
        if (context == null) {
            context = CourseApplicationHelper.getContext();
        }
        return context == null ? null : context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void setTotalMessageCount(Context context, String userId, int discuss, int system, int announcement) {
        SharedPreferences sp = prefs(context);
        if (sp == null || userId == null) {
            return;
        }
        sp.edit()
                .putInt(KEY_DISCUSS + userId, discuss)
                .putInt(KEY_SYSTEM + userId, system)
                .putInt(KEY_ANNOUNCE + userId, announcement)
                .apply();
    }

    public static void clearDiscussMessageCount(Context context, String userId) {
        clear(context, KEY_DISCUSS, userId);
    }

    public static void clearSystemNotificationMessageCount(Context context, String userId) {
        clear(context, KEY_SYSTEM, userId);
    }

    public static void clearAnnounceMessageCount(Context context, String userId) {
        clear(context, KEY_ANNOUNCE, userId);
    }

    private static void clear(Context context, String key, String userId) {
        SharedPreferences sp = prefs(context);
        if (sp == null || userId == null) {
            return;
        }
        sp.edit().putInt(key + userId, 0).apply();
    }
}
