/*
 * Dialog that resizes its window to 90% of the screen width, with height wrapping the content,
 * each time it is attached to a window.
 */
package com.quanodex.xinghuo.manager.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import calsadex.app.utils.os.JoyeEnvironment;

/**
 * 固定了宽度的Dialog
 */
public class FixedWidthDialog extends Dialog {
    public FixedWidthDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public FixedWidthDialog(Context context, int theme) {
        super(context, theme);
    }

    public FixedWidthDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttachedToWindow() {
        // The window attributes are changed before delegating to the base attach logic.
        adjustWidth();
        super.onAttachedToWindow();
    }

    private void adjustWidth() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Screen width times 0.9, truncated by the int cast: a width of 1080 gives 972, and 1079
        // gives 971 because 971.1 is cut down.
        p.width = (int) (JoyeEnvironment.Instance.getScreenWidth() * 0.9);
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p);
    }
}
