/*
 * Fills one rectangle in a given colour using the caller's Paint, and skips empty or inverted
 * bounds.
 */
package com.prileria.layouts;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Fills a rectangle with a colour through a shared paint.
 */
final class ColorDrawableHelper {

    private ColorDrawableHelper() {
    }

    static void drawRect(Canvas canvas, int left, int top, int right, int bottom, Paint paint, int color) {
        // Zero-width or inverted bounds, for example left 10 and right 10, return before the paint
        // is touched.
        if (right <= left || bottom <= top) {
            return;
        }
        // The paint is left in FILL style with this colour afterwards.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawRect(left, top, right, bottom, paint);
    }
}
