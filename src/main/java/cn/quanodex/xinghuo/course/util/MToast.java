/*
 * Shows toasts through one static Toast. Each show cancels the one in view and makes a new one, so
 * quick calls replace each other instead of queuing. Every overload returns at once on a null
 * context. Overloads that take a resource id look the string up with context.getString, and every
 * shown toast is also passed to VdsAgent.showToast.
 */
package cn.quanodex.xinghuo.course.util;

import android.content.Context;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class MToast {

    /**
     * Shared by all callers and holds only the most recent toast, which is the one the next show
     * cancels.
     */
    private static Toast mToast;

    public static void show(Context context, int resId) {
        if (context == null) return;
        show(context, context.getString(resId));
    }

    public static void show(Context context, String text) {
        if (context == null) return;
        show(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * duration is passed unchanged to Toast.makeText, so it should be Toast.LENGTH_SHORT or
     * Toast.LENGTH_LONG.
     */
    public static void show(Context context, int resId, int duration) {
        if (context == null) return;
        show(context, context.getString(resId), duration);
    }

    public static void show(Context context, String text, int duration) {
        if (context == null) return;
        if (mToast == null) {
            mToast = Toast.makeText(context, text, duration);
        } else {
            // Cancelling first removes the current toast at once, so only the newest text stays on
            // screen.
            mToast.cancel();
            mToast = Toast.makeText(context, text, duration);
        }
        mToast.show();
        // Called after show on the same Toast object for every toast this class shows.
        VdsAgent.showToast(mToast);
    }

    public static void showToastLong(Context mContext, String content) {
        if (mContext == null) return;
        show(mContext, content, Toast.LENGTH_LONG);
    }

    public static void showToastLong(Context mContext, int resId) {
        if (mContext == null) return;
        showToastLong(mContext, mContext.getString(resId));
    }
}
