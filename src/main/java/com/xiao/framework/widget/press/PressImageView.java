/*
 * Image view that, when turned on through press_enable or setIsPressAble, paints a colored overlay
 * over its content while pressed. The overlay is a full rectangle, a rounded rectangle using
 * radius, or an oval, depending on pressType. Styling comes from the PressImageView attributes,
 * drawing is handed to PressSelect, and refreshDrawableState keeps a cached pressed flag so the
 * view redraws when a press starts or ends.
 */
package com.xiao.framework.widget.press;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.xiao.framework.R;

public class PressImageView extends ImageView {

    private int mPressType = 0;
    private int mRadius = 0;
    private int mPressColor = 0x66000000;
    private boolean mIsPressed = false;
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_CORNER = 1;
    private static final int TYPE_OVAL = 2;

    private boolean mIsPressAble = false;

    /**
     * Reads no attributes, so pressing stays off until setIsPressAble(true) is called.
     */
    public PressImageView(Context context) {
        super(context);
    }

    public PressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context, attrs);
    }

    public PressImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWithContext(context, attrs);
    }

    public PressImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initWithContext(context, attrs);
    }

    private void initWithContext(Context context, AttributeSet attrs) {
        // The current field values serve as defaults for any attribute the layout leaves out.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PressImageView);
        mIsPressAble = array.getBoolean(R.styleable.PressImageView_press_enable, mIsPressAble);
        mPressType = array.getInt(R.styleable.PressImageView_pressType, mPressType);
        mRadius = array.getDimensionPixelSize(R.styleable.PressImageView_radius, mRadius);
        mPressColor = array.getColor(R.styleable.PressImageView_press_color, mPressColor);
        array.recycle();
    }

    public void setIsPressAble(boolean isPressAble) {
        mIsPressAble = isPressAble;
    }

    @Override
    public void draw(Canvas canvas) {
        // The overlay is drawn after the normal content so it sits on top; a pressType other than
        // 0, 1 or 2 draws nothing.
        super.draw(canvas);
        if (!mIsPressAble) return;
        if (TYPE_OVAL == mPressType) {
            PressSelect.pressOval(this, canvas, mPressColor);
        } else if (TYPE_CORNER == mPressType) {
            PressSelect.pressCorner(this, canvas, mPressColor, mRadius);
        } else if (TYPE_NORMAL == mPressType) {
            PressSelect.press(this, canvas, mPressColor);
        }
    }

    @Override
    public void refreshDrawableState() {
        // Invalidates only when the pressed state differs from the cached flag, so the overlay
        // appears or disappears on the next draw.
        mIsPressed = PressSelect.refreshDrawableState(this, mIsPressed);
        super.refreshDrawableState();
    }
}
