/*
 * Clips the image to the largest circle centred in the view, rebuilding the circle on every draw
 * so it follows size changes.
 */
package cn.quanodex.xinghuo.course.common.widget.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image shown in a circle, e.g. an avatar.
 */
public class CircularImage extends AppCompatImageView {

    private final Path mClip = new Path();

    public CircularImage(Context context) {
        super(context);
    }

    public CircularImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For a 200x100 view r is 50 and the circle is centred at (100, 50), so the wider side is
        // cropped.
        float r = Math.min(getWidth(), getHeight()) / 2f;
        mClip.reset();
        mClip.addCircle(getWidth() / 2f, getHeight() / 2f, r, Path.Direction.CW);
        // Saving and restoring keeps the clip from affecting anything drawn on the canvas after
        // this view.
        canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
