/*
 * Makes a TextView that draws borders and a badge through a BorderDecoration and plays a ripple
 * through a RippleHelper after each click. Touch events go to the ripple first and then to
 * TextView. performClick runs the standard click and then starts a ripple whose completion
 * runnable calls the registered listener. Layers are drawn as text, then decoration, then ripple.
 * The border and badge setters do nothing but forward to the decoration.
 */
package com.prileria.layouts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * A TextView with borders and badge that ripples when clicked; its OnRippleCompleteListener runs when the ripple has finished.
 */
public class BorderRippleViewTextView extends TextView implements IBorderView, IBadgeView {

    /** Runs when the ripple of a click has finished. */
    public interface OnRippleCompleteListener {
        void onComplete(BorderRippleViewTextView rippleView);
    }

    /**
     * Both helpers are assigned in init once the TextView constructor has returned, so they are
     * null while that constructor is running.
     */
    private BorderDecoration decoration;
    private RippleHelper ripple;
    private OnRippleCompleteListener onRippleCompleteListener;

    public BorderRippleViewTextView(Context context) {
        this(context, null);
    }

    public BorderRippleViewTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public BorderRippleViewTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * The decoration reads the attributes and default style itself. The RippleHelper is given only
     * the view, not the attributes.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        decoration = new BorderDecoration(this);
        decoration.init(context, attrs, defStyle);
        ripple = new RippleHelper(this);
    }

    BorderDecoration decoration() {
        return decoration;
    }

    /**
     * At most one listener is held; a new one replaces the old and null removes it. It is read at
     * ripple completion, not at click time, so replacing it mid-ripple changes who is told about
     * that ripple.
     */
    public void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
        this.onRippleCompleteListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The ripple is fed every event, even ones TextView does not act on, and its result is
        // ignored. The returned value is TextView's, so touch consumption stays as TextView
        // decides.
        ripple.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        // Standard click handling, with any OnClickListener, runs before the ripple begins, and
        // its result becomes the return value. A ripple is requested on every call, including
        // programmatic ones and clicks without an OnClickListener.
        boolean handled = super.performClick();
        ripple.start(new Runnable() {
            @Override
            public void run() {
                // Tested at completion time because the listener may be unset, or cleared while
                // the ripple is still running.
                if (onRippleCompleteListener != null) {
                    onRippleCompleteListener.onComplete(BorderRippleViewTextView.this);
                }
            }
        });
        return handled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Placed after super.onMeasure so the decoration is notified only once measured dimensions
        // exist.
        decoration.onMeasured();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The text and background are drawn first, then borders and badge over them. The ripple is
        // drawn last so it overlays both.
        super.onDraw(canvas);
        decoration.draw(canvas);
        ripple.draw(canvas);
    }

    @Override
    public void setBorderLeftSize(int size) {
        decoration.setBorderLeftSize(size);
    }

    @Override
    public void setBorderRightSize(int size) {
        decoration.setBorderRightSize(size);
    }

    @Override
    public void setBorderTopSize(int size) {
        decoration.setBorderTopSize(size);
    }

    @Override
    public void setBorderBottomSize(int size) {
        decoration.setBorderBottomSize(size);
    }

    @Override
    public void setBorderTopPaddingLeft(int size) {
        decoration.setBorderTopPaddingLeft(size);
    }

    @Override
    public void setBorderTopPaddingRight(int size) {
        decoration.setBorderTopPaddingRight(size);
    }

    @Override
    public void setBorderBottomPaddingLeft(int size) {
        decoration.setBorderBottomPaddingLeft(size);
    }

    @Override
    public void setBorderBottomPaddingRight(int size) {
        decoration.setBorderBottomPaddingRight(size);
    }

    @Override
    public void setBorderLeftPaddingTop(int size) {
        decoration.setBorderLeftPaddingTop(size);
    }

    @Override
    public void setBorderLeftPaddingBottom(int size) {
        decoration.setBorderLeftPaddingBottom(size);
    }

    @Override
    public void setBorderRightPaddingTop(int size) {
        decoration.setBorderRightPaddingTop(size);
    }

    @Override
    public void setBorderRightPaddingBottom(int size) {
        decoration.setBorderRightPaddingBottom(size);
    }

    @Override
    public void setBorderLeftDrawable(Drawable drawable) {
        decoration.setBorderLeftDrawable(drawable);
    }

    @Override
    public void setBorderRightDrawable(Drawable drawable) {
        decoration.setBorderRightDrawable(drawable);
    }

    @Override
    public void setBorderTopDrawable(Drawable drawable) {
        decoration.setBorderTopDrawable(drawable);
    }

    @Override
    public void setBorderBottomDrawable(Drawable drawable) {
        decoration.setBorderBottomDrawable(drawable);
    }

    @Override
    public void setBorderInsidePadding(boolean borderInsidePadding) {
        decoration.setBorderInsidePadding(borderInsidePadding);
    }

    @Override
    public void setBorderColor(int color) {
        decoration.setBorderColor(color);
    }

    @Override
    public void setBorderWidth(int pix) {
        decoration.setBorderWidth(pix);
    }

    @Override
    public void setBorders(int sides) {
        decoration.setBorders(sides);
    }

    @Override
    public void showBadge() {
        decoration.showBadge();
    }

    @Override
    public void hideBadge() {
        decoration.hideBadge();
    }

    @Override
    public void setBadgePostion(int position) {
        decoration.setBadgePostion(position);
    }

    @Override
    public void setBadgePadding(int pix) {
        decoration.setBadgePadding(pix);
    }

    @Override
    public void setBadgeMargin(int pix) {
        decoration.setBadgeMargin(pix);
    }

    @Override
    public void setBadgeResource(int id) {
        decoration.setBadgeResource(id);
    }

    @Override
    public void setBadgeRadius(int pix) {
        decoration.setBadgeRadius(pix);
    }

    @Override
    public void setBadgeColor(int color) {
        decoration.setBadgeColor(color);
    }
}
