/*
 * Frame layout that, whenever its drawable state is refreshed, passes its own pressed-or-selected
 * state down as the pressed state of every descendant, so the children show their pressed
 * drawables together with the container.
 */
package com.xiao.framework.widget.press;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PressFrameLayout extends FrameLayout {
    public PressFrameLayout(@NonNull Context context) {
        super(context);
    }

    public PressFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PressFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PressFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void refreshDrawableState() {
        super.refreshDrawableState();
        // Passing true as self leaves this layout's own pressed state alone while every nested
        // child is updated recursively.
        PressSelect.setChildPressed(true, this, this.isPressed() | this.isSelected());
    }
}
