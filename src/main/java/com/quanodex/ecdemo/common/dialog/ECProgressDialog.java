/*
 * ProgressDialog with a message from a string resource that the user cannot dismiss.
 */
package com.quanodex.ecdemo.common.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The waiting dialog of the chat screens, with a message.
 */
public class ECProgressDialog extends ProgressDialog {

    public ECProgressDialog(Context context, int messageResId) {
        super(context);
        setMessage(context.getString(messageResId));
        // Neither back nor an outside touch closes it, so the caller must dismiss it.
        setCancelable(false);
    }
}
