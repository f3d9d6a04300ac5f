/*
 * Keeps draft text per key in the app-private SharedPreferences file named by SP_NAME, so a draft
 * saved by saveDraft can be read back by getDraft under the same key.
 */
package cn.quanodex.xinghuo.course.control.discuss;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 草稿保存
 */
public class DiscussDraftSaver {

    private static final String TAG = DiscussDraftSaver.class.getSimpleName();
    private static final String SP_NAME = "DiscussDraftSaver";

    /**
     * 保存草稿
     */
    public static void saveDraft(Context context, String Key, String content) {

        // Any null argument makes the call a no-op; apply() is visible to getDraft at once but
        // writes to disk in the background.
        if (context == null || Key == null || content == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor et = sp.edit();
        et.putString(Key, content);
        et.apply();
    }

    /**
     * 取出草稿
     */
    public static String getDraft(Context context, String key) {
        // Returns an empty string both for null arguments and for a key with no saved draft, so
        // callers cannot tell these apart.
        if (context == null || key == null) {
            return "";
        }
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);

        return sp.getString(key, "");
    }
}
