/*
 * Shows a confirm/cancel dialog with an optional title and a confirm label that can be replaced.
 * Every constructor funnels into the seven-argument one, passing null for whatever the caller
 * leaves out. onCreate inflates the layout, binds the texts and wires both buttons. Each button
 * uses the caller's listener when one is given and otherwise dismisses. The content can be
 * replaced through setContentText once the dialog has been created.
 */
package com.quanodex.xinghuo.manager.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.quanodex.xinghuo.course.util.StringUtil;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prileria.layouts.BorderRippleViewButton;
import com.quanodex.xinghuo.manager.R;

import calsadex.app.base.widget.dialog.FixedWidthDialog;

public class OaConfirmDialog extends FixedWidthDialog {

    private String content;
    private String title;
    private boolean hasTitle;
    TextView contentTv;
    TextView titleTv;
    BorderRippleViewButton sureButton;
    BorderRippleViewButton.OnRippleCompleteListener okListener;

    private String sureText;

    /**
     * A non-null rightBtnText replaces the confirm label from the layout; null keeps the layout's
     * label.
     */
    public OaConfirmDialog(Context context, String content, String rightBtnText, boolean hastitle, String title, BorderRippleViewButton.OnRippleCompleteListener okListener, BorderRippleViewButton.OnRippleCompleteListener cancelListener) {
        super(context, R.style.dialog2);
        this.okListener = okListener;
        this.content = content;
        this.title = title;
        this.hasTitle = hastitle;
        this.sureText = rightBtnText;
        this.cancelListener = cancelListener;
    }

    public OaConfirmDialog(Context context, String content, boolean hastitle, String title, BorderRippleViewButton.OnRippleCompleteListener okListener) {
        this(context, content, null, hastitle, title, okListener, null);
    }

    /**
     * Keeps the layout's confirm label but lets the caller handle the cancel button.
     */
    public OaConfirmDialog(Context context, String content, boolean hastitle, String title, BorderRippleViewButton.OnRippleCompleteListener okListener, BorderRippleViewButton.OnRippleCompleteListener cancelListener) {
        this(context, content, null, hastitle, title, okListener, cancelListener);
    }

    public OaConfirmDialog(Context context, String content, BorderRippleViewButton.OnRippleCompleteListener okListener) {
        this(context, content, null, false, null, okListener, null);
    }

    private void findView() {
        contentTv = (TextView) findViewById(R.id.content);
        titleTv = (TextView) findViewById(R.id.title);
        sureButton = (BorderRippleViewButton) findViewById(R.id.sureButton);
    }

    /**
     * Read only in onCreate, so changing it after the dialog is created has no effect.
     */
    BorderRippleViewButton.OnRippleCompleteListener cancelListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.oa_confirm_dialog);
        findView();
        // Only the title's visibility depends on hasTitle; the content keeps whatever gravity the
        // layout gives it.
        if (hasTitle) {
            titleTv.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(titleTv, View.VISIBLE);
        } else {
            titleTv.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(titleTv, View.GONE);
        }
        titleTv.setText(title);
        contentTv.setText(content);
        if (sureText != null) {
            sureButton.setText(sureText);
        }
        // A supplied confirm listener replaces the default dismiss, so that listener must close
        // the dialog itself.
        sureButton.setOnRippleCompleteListener(okListener != null ? okListener : new BorderRippleViewButton.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewButton rippleView) {
                dismiss();
            }
        });
        // The cancel button is looked up here rather than in findView. Both branches give it a
        // listener, and the default one dismisses.
        if (cancelListener != null) {
            BorderRippleViewButton borderRippleViewButton = (BorderRippleViewButton) findViewById(R.id.cancleButton);
            borderRippleViewButton.setOnRippleCompleteListener(cancelListener);
        } else {
            BorderRippleViewButton borderRippleViewButton = (BorderRippleViewButton) findViewById(R.id.cancleButton);
            borderRippleViewButton.setOnRippleCompleteListener(new BorderRippleViewButton.OnRippleCompleteListener() {
                @Override
                public void onComplete(BorderRippleViewButton rippleView) {
                    dismiss();
                }
            });
        }

        // Only outside touches are blocked here; cancellation through the back key is left as the
        // base class sets it.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Does nothing before onCreate has set contentTv. Text that StringUtil.isEmpty reports as
     * empty is also ignored, so the current content stays.
     */
    public void setContentText(String content) {
        if(contentTv == null || StringUtil.isEmpty(content)){
            return;
        }
        contentTv.setText(content);
    }
}
