/*
 * Shows a message dialog with one confirm button that the back key cannot close. The constructors
 * only store the text, the optional title and the listener. onCreate then inflates the layout,
 * finds the views, shows or hides the title and binds both texts. The confirm button runs the
 * caller's listener if one was given and otherwise just dismisses.
 */
package com.quanodex.xinghuo.manager.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prileria.layouts.BorderPercentRelativeLayout;
import com.prileria.layouts.BorderRippleViewButton;
import com.quanodex.xinghuo.manager.R;

import calsadex.app.base.widget.dialog.FixedWidthDialog;

public class OKDilog extends FixedWidthDialog {

    private String content;
    private String title;
    private boolean hasTitle;
    TextView contentTv;
    TextView titleTv;
    BorderRippleViewButton sureButton;
    BorderRippleViewButton.OnRippleCompleteListener okListener;
    BorderPercentRelativeLayout btnLayout;

    private boolean cancelGone = false;

    public OKDilog(Context context, String content, boolean hastitle, String title, BorderRippleViewButton.OnRippleCompleteListener okListener) {
        super(context, R.style.dialog2);
        this.okListener = okListener;
        this.content = content;
        this.title = title;
        this.hasTitle = hastitle;
    }

    /**
     * Untitled variant: the title view is hidden and the content is centred.
     */
    public OKDilog(Context context, String content, BorderRippleViewButton.OnRippleCompleteListener okListener) {
        this(context, content, false, null, okListener);
    }

    /**
     * Must run after setContentView, because findViewById only sees views of the inflated layout;
     * called earlier, every field stays null.
     */
    private void findView() {
        contentTv = (TextView) findViewById(R.id.content);
        titleTv = (TextView) findViewById(R.id.title);
        sureButton = (BorderRippleViewButton) findViewById(R.id.sureButton);
        btnLayout = (BorderPercentRelativeLayout) findViewById(R.id.layout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ok_dialog);
        findView();
        setCancelable(false);
        // With a title, the content is left-aligned under it; without one, the title is taken out
        // of the layout (GONE) and the content is centred.
        if (hasTitle) {
            titleTv.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(titleTv, View.VISIBLE);
            contentTv.setGravity(Gravity.LEFT);
        } else {
            titleTv.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(titleTv, View.GONE);
            contentTv.setGravity(Gravity.CENTER);
        }
        titleTv.setText(title);
        contentTv.setText(content);
        // A supplied listener replaces the default dismiss, so that listener must close the dialog
        // itself or the dialog stays open.
        sureButton.setOnRippleCompleteListener(okListener != null ? okListener : new BorderRippleViewButton.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewButton rippleView) {
                dismiss();
            }
        });
    }


}
