/*
 * ImageSpan that draws its drawable from the top of the line plus a vertical offset, instead of
 * aligning it to the baseline.
 */
package com.quanodex.ecdemo.common.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An image in a line of text (the mute mark after a chat's title), drawn padding pixels lower than
 * the top of the line.
 */
public class VerticalImageSpan extends ImageSpan {

    /**
     * Zero until setPadding, which puts the image flush with the line top.
     */
    private int padding;

    public VerticalImageSpan(Drawable drawable) {
        super(drawable);
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        // Only x, top and padding place the image; the baseline y and bottom are ignored. Size
        // comes from the drawable's bounds. save and restore undo the translate.
        canvas.translate(x, top + padding);
        drawable.draw(canvas);
        canvas.restore();
    }
}
