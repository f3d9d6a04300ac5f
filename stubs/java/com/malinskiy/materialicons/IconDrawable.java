// Stand-in for android-material-icons (com.malinskiy.materialicons): draws an icon without the
// icon font: a ring with the icon's mark (a letter) in the middle, in the chosen colour.
package com.malinskiy.materialicons;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class IconDrawable extends Drawable {
    private final Context context;
    private final Iconify.IconValue icon;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size;

    public IconDrawable(Context context, Iconify.IconValue icon) {
        this.context = context;
        this.icon = icon;
        this.size = (int) (48 * context.getResources().getDisplayMetrics().density);
        paint.setColor(0xFF000000);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public IconDrawable colorRes(int colorRes) {
        paint.setColor(context.getResources().getColor(colorRes));
        invalidateSelf();
        return this;
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float radius = Math.min(b.width(), b.height()) / 2f;
        float stroke = radius / 8f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), radius - stroke, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(radius);
        float y = b.exactCenterY() - (paint.descent() + paint.ascent()) / 2f;
        canvas.drawText(icon.mark(), b.exactCenterX(), y, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
