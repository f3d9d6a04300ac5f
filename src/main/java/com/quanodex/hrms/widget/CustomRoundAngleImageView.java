/*
 * Clips an ImageView's drawing to a rounded rectangle the size of the view, with a corner radius
 * fixed at construction from a dp constant converted to pixels. onDraw rebuilds the clip path on
 * every draw, so a change of size needs no extra handling.
 */
package com.quanodex.hrms.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose picture is drawn with rounded corners (the news thumbnails).
 */
public class CustomRoundAngleImageView extends ImageView {

    private static final float RADIUS_DP = 4f;

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private float radius;

    public CustomRoundAngleImageView(Context context) {
        this(context, null);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The dp value becomes pixels through the screen density: on a density-2.0 screen, 4dp
        // gives an 8px radius.
        radius = RADIUS_DP * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            super.onDraw(canvas);
            return;
        }
        clipPath.reset();
        bounds.set(0, 0, width, height);
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // Saving before clipping and restoring to that save count afterwards keeps the rounded
        // clip from reaching whatever else draws on this canvas after the view.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
