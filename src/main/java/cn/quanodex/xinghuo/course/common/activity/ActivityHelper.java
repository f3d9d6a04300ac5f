/*
 * Prepares intents so they can be started from any kind of context.
 */
package cn.quanodex.xinghuo.course.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ActivityHelper {

    public static void checkAddNewFlagTask(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        // Starting an activity from a non-Activity context such as a service needs NEW_TASK;
        // setFlags replaces any flags already on the intent.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }
}
