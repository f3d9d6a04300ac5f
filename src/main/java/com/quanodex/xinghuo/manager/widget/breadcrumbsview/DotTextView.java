package com.quanodex.xinghuo.manager.widget.breadcrumbsview;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 由圆点及文本组成
 */

public class DotTextView extends LinearLayout {

    /**
     * @param context    Activity上下文context
     * @param dotView    圆点
     * @param mTextView  圆点下面的文本
     */
    public DotTextView(Context context, DotView dotView, TextView mTextView) {
        super(context);
        // Vertical orientation with the dot added first places the dot above its text.
        setOrientation(VERTICAL);
        addView(dotView);
        addView(mTextView);
    }
}
