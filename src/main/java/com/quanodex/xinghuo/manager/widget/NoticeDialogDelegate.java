/*
 * Builds the package's own AlertDialog once, in the constructor, with a fixed title and one
 * positive button given a null listener; show() displays that same instance on every call.
 */
package com.quanodex.xinghuo.manager.widget;

import android.content.Context;

/**
 * A notice that the user only acknowledges: the message and one button that closes it.
 */
public class NoticeDialogDelegate {

    private final AlertDialog dialog;

    public NoticeDialogDelegate(Context context, String message) {
        dialog = new AlertDialog(context).builder()
                .setTitle("提示")
                .setMsg(message)
                .setPositiveButton("知道了", "#037BFF", null);
    }

    public void show() {
        dialog.show();
    }
}
