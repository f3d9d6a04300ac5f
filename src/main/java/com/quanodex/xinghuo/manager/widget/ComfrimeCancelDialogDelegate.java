/*
 * Builds a confirm/cancel AlertDialog from an inflated layout once, at construction, and exposes
 * show and dismiss around it. Each constructor fills in the title, the button texts and the
 * positive listener, then calls initDialog. initDialog writes those values into the layout's three
 * text views, wires the two click listeners and creates the dialog. Only the cancel view closes
 * the dialog by itself; the positive listener belongs to the caller, which must call dismiss if
 * the dialog should close.
 */
package com.quanodex.xinghuo.manager.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.xinghuo.manager.R;

/**
 * 类描述： 单标题单内容Dialog
 */
public class ComfrimeCancelDialogDelegate {

    private String title;
    private String positiveButton;
    private String negativeButton;

    private AlertDialog.Builder builder;
    private AlertDialog dialog;
    private View view;

    private Context context;

    public ComfrimeCancelDialogDelegate(View.OnClickListener positiveClickListener, Context context, String title) {
        this.positiveClickListener = positiveClickListener;
        this.positiveButton = "确认";
        this.negativeButton = "取消";
        this.context = context;
        this.title = title;
        initDialog();

    }

    public ComfrimeCancelDialogDelegate(String title, String positiveButton, String negativeButton,
                                        View.OnClickListener positiveClickListener, Context context) {
        this.title = title;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.positiveClickListener = positiveClickListener;
        this.context = context;
        initDialog();

    }

    /**
     * Must run after the fields are set, because it reads title, the button texts and
     * positiveClickListener only once. The view is inflated with a null root and then handed to
     * the builder as the dialog's content.
     */
    private void initDialog() {
        view = LayoutInflater.from(context).inflate(R.layout.comfrime_cancel_dialog_layout,
                       null);
        TextView.class.cast(view.findViewById(R.id.tv_dialog_cancel)).setText(negativeButton);
        TextView.class.cast(view.findViewById(R.id.tv_dialog_comfrime)).setText(positiveButton);
        TextView.class.cast(view.findViewById(R.id.tv_dialog_title)).setText(title);
        view.findViewById(R.id.tv_dialog_cancel).setOnClickListener(nagativeClickListener);
        view.findViewById(R.id.tv_dialog_comfrime).setOnClickListener(positiveClickListener);
        builder = new AlertDialog.Builder(context);
        builder.setView(view);
        dialog = builder.create();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPositiveButton(String positiveButton) {
        this.positiveButton = positiveButton;
    }

    public void setNegativeButton(String negativeButton) {
        this.negativeButton = negativeButton;
    }

    public void setPositiveClickListener(View.OnClickListener positiveClickListener) {
        this.positiveClickListener = positiveClickListener;
    }

    private View.OnClickListener positiveClickListener;

    /**
     * The field initializer runs before any constructor body, so this listener is already non-null
     * when initDialog attaches it. It reads dialog only at click time, and dialog is set by then.
     */
    private View.OnClickListener nagativeClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            dialog.dismiss();

        }
    };

    /**
     * Does nothing when the dialog is already showing. The shown dialog is reported to VdsAgent
     * only after show.
     */
    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
            VdsAgent.showDialog((Dialog) dialog);
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }


}
