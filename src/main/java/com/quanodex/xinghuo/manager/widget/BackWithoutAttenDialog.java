/*
 * Shows a full-width, bottom-anchored dialog with two choices: the cancel-labelled button finishes
 * the host activity, and the confirm-labelled button only dismisses the dialog so the user stays.
 * The host must be a FragmentActivity, because both the finish action and the result-code
 * constructor cast the context to it.
 */
package com.quanodex.xinghuo.manager.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.xinghuo.manager.R;

import calsadex.app.base.widget.dialog.FixedWidthDialog;

public class BackWithoutAttenDialog extends FixedWidthDialog {
    private final TextView tv_cancel;

    public BackWithoutAttenDialog(final Context context) {
        super(context, R.style.dialog2);
        setContentView(R.layout.back_without_attendance_dialog);
        TextView tv_title = (TextView) findViewById(R.id.tv_dialog_title);
        TextView tv_confimr = (TextView) findViewById(R.id.tv_dialog_comfrime);
        tv_cancel = (TextView) findViewById(R.id.tv_dialog_cancel);
        tv_title.setText(R.string.doyouwantbackup);
        tv_cancel.setText(R.string.comfrim_back);
        tv_confimr.setText(R.string.goto_attendance);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Finishing the host closes the screen behind the dialog; the cast throws
                // ClassCastException if the context is not a FragmentActivity.
                FragmentActivity.class.cast(context).finish();
            }
        });
        tv_confimr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });

    }

    /**
     * Sets the host's result code up front, so any later finish, including the one from the cancel
     * button, returns that code to the caller.
     */
    public BackWithoutAttenDialog(int code, final Context context) {
        this(context);
        FragmentActivity.class.cast(context).setResult(code);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Layout and position are applied each time the dialog is attached to its window.
        setShowPosition();
    }

    /**
     * Zero decor padding and MATCH_PARENT width make the dialog span edge to edge; its height
     * wraps the content and gravity pins it to the bottom.
     */
    public void setShowPosition() {
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.customMobileDialog);
    }
}
