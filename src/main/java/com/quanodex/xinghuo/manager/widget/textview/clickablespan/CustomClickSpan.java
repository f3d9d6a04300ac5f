/*
 * Clickable text span whose colors and optional underline or text size are passed to
 * TouchableSpan, and whose clicks go to a replaceable View.OnClickListener.
 */
package com.quanodex.xinghuo.manager.widget.textview.clickablespan;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class CustomClickSpan extends TouchableSpan implements View.OnClickListener {

    /**
     * As ARGB ints, the default text color is opaque black for both the normal and pressed states,
     * and the pressed background has zero alpha, so it is fully transparent.
     */
    private static final int COLOR = 0xff000000;
    private static final int BG_COLOR = 0x00000000;
    private View.OnClickListener mListener;

    public CustomClickSpan(View.OnClickListener l) {
        super(COLOR, COLOR, BG_COLOR);
        mListener = l;
    }

    public CustomClickSpan(int normalTextColor, int pressedTextColor, int pressedBackgroundColor, View.OnClickListener l) {
        super(normalTextColor, pressedTextColor, pressedBackgroundColor);
        mListener = l;
    }

    public CustomClickSpan(int normalTextColor, int pressedTextColor, int pressedBackgroundColor
            , View.OnClickListener l, boolean underLine) {
        super(normalTextColor, pressedTextColor, pressedBackgroundColor, underLine);
        mListener = l;
    }


    /**
     * This sets the colors without the underline argument and then applies textSize through the
     * inherited setTextSize.
     */
    public CustomClickSpan(int normalTextColor, int pressedTextColor, int pressedBackgroundColor, View.OnClickListener l, int textSize) {
        super(normalTextColor, pressedTextColor, pressedBackgroundColor);
        mListener = l;
        setTextSize(textSize);
    }

    /**
     * The click is reported to VdsAgent first, and then it is forwarded only when a listener is
     * set, so a null listener makes clicks do nothing further.
     */
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this,v);
        if (mListener != null) mListener.onClick(v);
    }

    public void setListener(View.OnClickListener listener) {
        mListener = listener;
    }
}
