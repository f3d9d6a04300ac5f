/*
 * Guards the showing and dismissing of dialogs against activities that are finishing or destroyed.
 * canShowDialog gates showDialog. showDialog builds a borderless dialog with no title from a
 * caller's view, applies the window size, gravity and animation, and reports the dialog to
 * VdsAgent. dismissDialog follows the dialog's context through ContextWrapper layers to its
 * activity. It dismisses the dialog only while that activity is alive, or dismisses it directly
 * when no activity is found. DetachDialogDismissListener forwards one dismiss event to a wrapped
 * listener and then lets go of it.
 */
package com.xiao.framework.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class DialogUtil {


    /**
     * Only an Activity itself passes; a ContextWrapper around an activity returns false, while
     * isDialogActivityAlive unwraps it.
     */
    public static boolean canShowDialog(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        if (activity.isFinishing()) {
            return false;
        }
        // Activity.isDestroyed exists only from API 17, so on older devices only the finishing
        // check applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed()) {
                return false;
            }
        }

        return true;
    }

    /**
     * 自定义Dialog
     *
     * @param view               Dialog 内容框
     * @param cancledOnTouchOuts 是否触摸外边来取消
     * @param width              宽度 MATCH_PARENT;WRAP_CONTENT 更多参看 ViewGroup.LayoutParams
     * @param height             高度
     * @param Gravity            显示方式 居中、剧左 更多参看 Gravity.CENTER_HORIZONTAL
     * @param style              动画样式
     */
    public static Dialog showDialog(Activity activity, View view, boolean cancledOnTouchOuts, int width, int height, int Gravity,
                                    int style) {
        // Returns null instead of showing the dialog, so callers must handle a null result.
        if (!canShowDialog(activity)) {
            return null;
        }
        Dialog dialog = new Dialog(activity);
        dialog.setCanceledOnTouchOutside(cancledOnTouchOuts);
        // requestWindowFeature must come before setContentView; Android throws
        // AndroidRuntimeException if the content is already set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // lp is a copy of the window's attributes that is edited in place; the setAttributes call
        // below is what applies width, height and gravity.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = width;
        lp.height = height;
        lp.gravity = Gravity;
        // 动画效果
        dialogWindow.setWindowAnimations(style);
        // 去掉边框
        dialogWindow.setBackgroundDrawable(new ColorDrawable());

        dialogWindow.setAttributes(lp);
        dialog.show();
        VdsAgent.showDialog(dialog);
        return dialog;
    }

    /**
     * Follows getBaseContext links until an Activity turns up; an application context, or any
     * context that is not a wrapper, yields null.
     */
    private static Activity findActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        }

        return null;
    }

    /**
     * Accepts wrapped contexts such as a theme wrapper around an activity; it is false when no
     * activity can be reached.
     */
    public static boolean isDialogActivityAlive(Context context) {
        Activity activity = findActivity(context);
        return activity != null && !activity.isDestroyed() && !activity.isFinishing();
    }

    /**
     * A null dialog, or one that is not showing, is ignored.
     */
    public static void dismissDialog(Dialog dialog) {
        if (dialog == null) {
            return;
        }

        if (!dialog.isShowing()) {
            return;
        }

        Context context = dialog.getContext();
        if (context == null) {
            return;
        }

        // A dialog with no activity behind it is dismissed directly; one whose activity is
        // finishing or destroyed is left alone.
        Activity activity = findActivity(context);
        if (activity == null) {
            dialog.dismiss();
        } else {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                dialog.dismiss();
            }
        }

    }

    /**
     * Forwards only the first onDismiss, then clears the delegate reference so the wrapper no
     * longer holds the listener.
     */
    public static class DetachDialogDismissListener implements DialogInterface.OnDismissListener {

        public static DetachDialogDismissListener wrap(DialogInterface.OnDismissListener delegate) {
            return new DetachDialogDismissListener(delegate);
        }

        private DialogInterface.OnDismissListener mDelegate;

        /**
         * Instances come only from wrap; a null delegate makes onDismiss do nothing.
         */
        private DetachDialogDismissListener(DialogInterface.OnDismissListener delegate) {
            mDelegate = delegate;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            DialogInterface.OnDismissListener delegate = mDelegate;
            if (delegate != null) {
                delegate.onDismiss(dialog);
                mDelegate = null;
            }
        }
    }
}
