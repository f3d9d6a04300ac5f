/*
 * LinearLayout with only the two constructors, the attribute one allowing inflation from XML.
 */
package com.quanodex.ecdemo.common.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The background box of the chat screen.
 */
public class OnLayoutChangedLinearLayout extends LinearLayout {

    public OnLayoutChangedLinearLayout(Context context) {
        super(context);
    }

    public OnLayoutChangedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
