/*
 * Draws one line of text on a mutable copy of a bitmap, converting the dp size and paddings to
 * pixels with the screen density before drawing.
 */
package com.quanodex.xinghuo.manager.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Writes watermark text on photos.
 */
public class ImageWaterUtil {

    /**
     * A copy of the bitmap with the text drawn at its bottom-left corner: size in dp, paddingLeft
     * and paddingBottom in dp from the left and bottom edges to the text.
     */
    public static Bitmap drawTextToLeftBottom(Context context, Bitmap bitmap, String text, int size, int color,
                                              int paddingLeft, int paddingBottom) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(dp2px(context, size));
        String value = text == null ? "" : text;
        // y is the text baseline, so paddingBottom is measured to the baseline and descenders fall
        // below it.
        return drawTextToBitmap(bitmap, value, paint, dp2px(context, paddingLeft),
                bitmap.getHeight() - dp2px(context, paddingBottom));
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static Bitmap drawTextToBitmap(Bitmap bitmap, String text, Paint paint, int x, int y) {
        Bitmap.Config config = bitmap.getConfig();
        // getConfig can return null; ARGB_8888 then gives the copy a format that a Canvas can draw
        // on.
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }
        // Drawing on a mutable copy leaves the caller's bitmap unchanged.
        Bitmap copy = bitmap.copy(config, true);
        Canvas canvas = new Canvas(copy);
        canvas.drawText(text, x, y, paint);
        return copy;
    }
}
