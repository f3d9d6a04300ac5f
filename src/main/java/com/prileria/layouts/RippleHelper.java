/*
 * Draws the touch ripple for a host view. The host forwards touch events so the down position is
 * recorded, calls start() on click, and calls draw() from its own drawing. start() animates the
 * radius and posts the reset and completion to the main thread after the same duration, so the end
 * does not wait on the animator.
 */
package com.prileria.layouts;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

/**
 * The ripple of the BorderRippleView* views: a circle that grows from the touch point over the
 * view for {@link #DURATION} ms after a click; when it is done, the view's complete listener runs.
 */
final class RippleHelper {

    static final int DURATION = 200;
    private static final int RIPPLE_COLOR = 0x22000000;

    private final View view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A value of -1 means no touch was recorded; start() then grows the circle from the centre,
     * and the reset after each ripple sets it back.
     */
    private float x = -1;
    private float y = -1;
    private float radius;
    private boolean running;
    private ValueAnimator animator;

    RippleHelper(View view) {
        this.view = view;
        paint.setColor(RIPPLE_COLOR);
        // Makes the host clickable so its default touch handling accepts touches and turns them
        // into clicks.
        view.setClickable(true);
    }

    void onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            x = event.getX();
            y = event.getY();
        }
    }

    boolean isRunning() {
        return running;
    }

    /**
     * Starts the ripple; onComplete runs once it has finished. A click while a ripple runs gives
     * no second completion.
     */
    void start(final Runnable onComplete) {
        if (running) {
            return;
        }
        running = true;
        final float cx = x < 0 ? view.getWidth() / 2f : x;
        final float cy = y < 0 ? view.getHeight() / 2f : y;
        // The radius reaches the farthest corner so the circle covers the whole view. For example,
        // a 100 by 40 view touched at (10, 10) gives hypot(90, 30), about 94.9.
        float maxRadius = (float) Math.hypot(Math.max(cx, view.getWidth() - cx), Math.max(cy, view.getHeight() - cy));
        // At least 1, so a view of zero size still gets a non-empty animation range.
        animator = ValueAnimator.ofFloat(0f, Math.max(1f, maxRadius));
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                radius = (Float) animation.getAnimatedValue();
                x = cx;
                y = cy;
                view.invalidate();
            }
        });
        animator.start();
        // The end is timed by a main-looper handler rather than by the animator, so onComplete
        // runs once, on the main thread, DURATION ms after start.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                running = false;
                radius = 0;
                x = -1;
                y = -1;
                if (animator != null) {
                    animator.cancel();
                    animator = null;
                }
                view.invalidate();
                if (onComplete != null) {
                    onComplete.run();
                }
            }
        }, DURATION);
    }

    void draw(Canvas canvas) {
        if (running && radius > 0) {
            canvas.drawCircle(x, y, radius, paint);
        }
    }
}
