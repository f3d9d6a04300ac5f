/*
 * Adds a click ripple to BorderRelativeLayout, which already owns the borders and badge, so this
 * class holds only a RippleHelper and the completion listener. Touches feed the ripple before the
 * layout handles them. performClick starts a ripple after the normal click, and drawing paints the
 * ripple after the parent's decoration.
 */
package com.prileria.layouts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A BorderRelativeLayout that ripples when clicked; its OnRippleCompleteListener runs when the ripple has finished.
 */
public class BorderRippleViewRelativeLayout extends BorderRelativeLayout {

    /** Runs when the ripple of a click has finished. */
    public interface OnRippleCompleteListener {
        void onComplete(BorderRippleViewRelativeLayout rippleView);
    }

    private RippleHelper ripple;
    private OnRippleCompleteListener onRippleCompleteListener;

    public BorderRippleViewRelativeLayout(Context context) {
        this(context, null);
    }

    public BorderRippleViewRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public BorderRippleViewRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Private, so it does not override the parent's private init. By the time it runs, the
     * superclass constructor has already built the decoration.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        ripple = new RippleHelper(this);
    }

    public void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
        this.onRippleCompleteListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ripple.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        // The usual click handling runs first and its result is returned. The listener is looked
        // up only when the ripple's runnable runs.
        boolean handled = super.performClick();
        ripple.start(new Runnable() {
            @Override
            public void run() {
                if (onRippleCompleteListener != null) {
                    onRippleCompleteListener.onComplete(BorderRippleViewRelativeLayout.this);
                }
            }
        });
        return handled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw paints the decoration first, so the ripple lies over the borders and badge.
        // Because onDraw precedes child drawing, the ripple still lies beneath the child views.
        super.onDraw(canvas);
        ripple.draw(canvas);
    }
}
