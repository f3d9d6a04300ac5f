/*
 * Extends the ProgressActivity layout so that callers can show an error state from its texts, a
 * button label and a listener alone; the picture is always the no_network drawable.
 */
package com.quanodex.hrms.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.quanodex.xinghuo.manager.R;
import com.vlonjatg.progressactivity.ProgressActivity;

import java.util.Collections;

/**
 * The progress layout of the HR, OA and canteen pages: a ProgressActivity whose error state shows
 * the no-network picture when the caller gives none.
 */
public class HrmsProgressActivity extends ProgressActivity {

    public HrmsProgressActivity(Context context) {
        super(context);
    }

    public HrmsProgressActivity(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HrmsProgressActivity(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showError(String errorTextTitle, String errorTextContent, String errorButtonText,
                          View.OnClickListener onClickListener) {
        // The drawable is looked up from this view's context on each call, and the final empty
        // list is passed to the library's list parameter, so no ids are given there.
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.no_network);
        showError(drawable, errorTextTitle, errorTextContent, errorButtonText, onClickListener,
                Collections.emptyList());
    }
}
