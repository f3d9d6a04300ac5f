/*
 * Opens a web page inside the app: the static start methods pack a title, a message id and a URL
 * into an Intent. Once launched, the activity hands the URL back to its web view base class
 * through getTargetUrl.
 */
package cn.quanodex.xinghuo.course.control.inappactivities;

import android.content.Context;
import android.content.Intent;

import cn.quanodex.xinghuo.course.common.activity.ActivityHelper;
import cn.quanodex.xinghuo.course.common.activity.BaseWebViewActivity;

/**
 * 应用内的活动
 */
public class InAppActivitiesActivity extends BaseWebViewActivity {

    private static final String TAG = "InAppActivitiesActivity";
    // 活动标题
    private static final String KEY_TITLE = "title";
    // 消息id
    private static final String KEY_MESSAGE_ID = "id";
    // 活动url
    private static final String KEY_URL = "url";

    /**
     * Leaves the title and message id as null extras, so only the URL reaches the page.
     */
    public static void start(Context context, String url) {
        start(context, null, null, url);
    }

    public static void start(Context context, String title, String id, String url) {
        Intent intent = new Intent(context, InAppActivitiesActivity.class);
        ActivityHelper.checkAddNewFlagTask(context, intent);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_MESSAGE_ID, id);
        intent.putExtra(KEY_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected boolean hasFragment() {
        return false;
    }

    @Override
    protected String getTargetUrl() {
        // Reads the URL extra written by start, and gives null if the activity was launched
        // without it.
        return getIntent().getStringExtra(KEY_URL);
    }

    @Override
    protected String getStatisticTag() {
        return TAG;
    }
}
