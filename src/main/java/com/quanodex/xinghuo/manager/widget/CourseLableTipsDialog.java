/*
 * Shows a label in a small dialog that closes itself shortly after appearing: the constructor
 * stores the text, onCreate puts it into the inflated view, and show() schedules the dismissal.
 */
package com.quanodex.xinghuo.manager.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quanodex.xinghuo.manager.R;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;

public class CourseLableTipsDialog extends Dialog{

    private final String lable;

    public CourseLableTipsDialog(Context ctx,String lable) {
        super(ctx,R.style.dialog);
        this.lable = lable;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.o_course_tips_dialog, null);
        setContentView(view);
        // The layout's root view is used directly as the TextView; a layout with any other root
        // type makes this cast throw.
        TextView tv = (TextView) view;
        tv.setText(lable);
    }

    @Override
    public void show() {
        super.show();
        // Each show() schedules its own dismiss() on the UI thread with a delay of 250, so showing
        // twice schedules two dismissals.
        ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        },250);
    }
}
