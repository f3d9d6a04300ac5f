/*
 * Colours and optionally resizes a clickable stretch of text. The click itself is left to
 * subclasses through ClickableSpan's abstract onClick. The pressed colours are only stored here,
 * as protected fields for subclasses.
 */
package com.quanodex.xinghuo.manager.widget.textview.clickablespan;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * A clickable span drawn in its own text colour, with an optional underline and an optional text
 * size (0 keeps the text's size). The pressed colours are kept with the span.
 */
public abstract class TouchableSpan extends ClickableSpan {
    private final int mNormalTextColor;
    protected final int mPressedTextColor;
    protected final int mPressedBackgroundColor;
    private final boolean mUnderLine;
    /**
     * In pixels, since it goes straight to TextPaint.setTextSize. A value of 0 or below leaves the
     * text size alone.
     */
    private int mTextSize;

    public TouchableSpan(int normalTextColor, int pressedTextColor, int pressedBackgroundColor) {
        this(normalTextColor, pressedTextColor, pressedBackgroundColor, false);
    }

    public TouchableSpan(int normalTextColor, int pressedTextColor, int pressedBackgroundColor, boolean underLine) {
        mNormalTextColor = normalTextColor;
        mPressedTextColor = pressedTextColor;
        mPressedBackgroundColor = pressedBackgroundColor;
        mUnderLine = underLine;
    }

    public void setTextSize(int textSize) {
        mTextSize = textSize;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The super call sets the link colour and an underline. The next lines replace both, so
        // the span's own colour and underline choice win.
        super.updateDrawState(ds);
        ds.setColor(mNormalTextColor);
        ds.setUnderlineText(mUnderLine);
        if (mTextSize > 0) {
            ds.setTextSize(mTextSize);
        }
    }
}
