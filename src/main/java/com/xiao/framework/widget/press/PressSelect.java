/*
 * Static helpers for pressed, selected and enabled visuals: recursive setters that copy a state
 * down a view tree, a check that invalidates a view when its pressed state changes, and draw
 * helpers that paint a colored overlay only while the view is pressed or selected. The press views
 * call these from refreshDrawableState and draw.
 */
package com.xiao.framework.widget.press;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

public class PressSelect {

    /**
     * With self true the starting view is skipped and only its descendants are set; each child is
     * visited with self false, so the entire subtree below changes.
     */
    public static void setChildPressed(boolean self, View view, boolean pressed) {
        if (!self) {
            view.setPressed(pressed);
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int count = viewGroup.getChildCount();
            for (int i = 0; i < count; i++) {
                setChildPressed(false, viewGroup.getChildAt(i), pressed);
            }
        }
    }

    /**
     * Works like setChildPressed, but for the selected state.
     */
    public static void setChildSelected(boolean self, View view, boolean selected) {
        if (!self) {
            view.setSelected(selected);
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int count = viewGroup.getChildCount();
            for (int i = 0; i < count; i++) {
                setChildSelected(false, viewGroup.getChildAt(i), selected);
            }
        }
    }

    /**
     * Unlike the pressed and selected setters, this always includes the starting view itself.
     */
    public static void setEnable(View view, boolean enable) {
        view.setEnabled(enable);
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int count = viewGroup.getChildCount();
            for (int i = 0; i < count; i++) {
                setEnable(viewGroup.getChildAt(i), enable);
            }
        }
    }

    /**
     * Returns the new cached pressed flag. Example: a cached false while the view is pressed
     * returns true and invalidates; an unchanged state returns the input without invalidating.
     */
    public static boolean refreshDrawableState(View view, boolean pressed) {
        if (view.isPressed()) {
            if (!pressed) {
                pressed = true;
                view.invalidate();
            }
        } else {
            if (pressed) {
                pressed = false;
                view.invalidate();
            }
        }
        return pressed;
    }

    /**
     * Fills only the area inside the view's padding and uses a fixed color rather than a
     * parameter.
     */
    public static void paddingPress(View v, Canvas canvas) {
        if (v.isPressed()) {
            Paint paint = new Paint();
            paint.setColor(0xaa000000);
            paint.setAntiAlias(true);
            int l = v.getPaddingLeft();
            int r = v.getPaddingRight();
            int t = v.getPaddingTop();
            int b = v.getPaddingBottom();
            Rect rect = new Rect(l, t, v.getWidth() - r, v.getHeight() - b);
            canvas.drawRect(rect, paint);
        }
    }

    /**
     * Covers the view's full bounds while pressed.
     */
    public static void press(View v, Canvas canvas, int color) {
        if (v.isPressed()) {
            Paint paint = new Paint();
            paint.setColor(color);
            paint.setAntiAlias(true);
            Rect rect = new Rect(0, 0, v.getWidth(), v.getHeight());
            canvas.drawRect(rect, paint);
        }
    }

    /**
     * Same as press, but keyed on the selected state.
     */
    public static void select(View v, Canvas canvas, int color) {
        if (v.isSelected()) {
            Paint paint = new Paint();
            paint.setColor(color);
            paint.setAntiAlias(true);
            Rect rect = new Rect(0, 0, v.getWidth(), v.getHeight());
            canvas.drawRect(rect, paint);
        }
    }

    /**
     * The oval is inscribed in the view's full bounds.
     */
    public static void pressOval(View v, Canvas canvas, int color) {
        if (v.isPressed()) {
            Paint paint = new Paint();
            paint.setColor(color);
            paint.setAntiAlias(true);
            RectF rect = new RectF(0, 0, v.getWidth(), v.getHeight());
            canvas.drawOval(rect, paint);
        }
    }

    /**
     * radius serves as both the x and y corner radius of a rounded rectangle covering the whole
     * view.
     */
    public static void pressCorner(View v, Canvas canvas, int color, int radius) {
        if (v.isPressed()) {
            Paint paint = new Paint();
            paint.setColor(color);
            paint.setAntiAlias(true);

            RectF rect = new RectF(0, 0, v.getWidth(), v.getHeight());
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }
}
