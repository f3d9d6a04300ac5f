/*
 * Lists the border setters; every view shown here implements them by forwarding each call
 * unchanged to its BorderDecoration. Any range checks or redraw behaviour therefore belong to the
 * decoration, not to the views.
 */
package com.prileria.layouts;

import android.graphics.drawable.Drawable;

/**
 * A view that draws borders from the BorderableViews attributes: lines along the sides chosen by
 * {@link #setBorders(int)} (bit flags: 1 left, 2 right, 4 top, 8 bottom) in one width and colour,
 * and per-side strips (a colour or a drawable) of their own size.
 */
public interface IBorderView {

    void setBorderLeftSize(int size);

    void setBorderRightSize(int size);

    void setBorderTopSize(int size);

    void setBorderBottomSize(int size);

    void setBorderTopPaddingLeft(int size);

    void setBorderTopPaddingRight(int size);

    void setBorderBottomPaddingLeft(int size);

    void setBorderBottomPaddingRight(int size);

    void setBorderLeftPaddingTop(int size);

    void setBorderLeftPaddingBottom(int size);

    void setBorderRightPaddingTop(int size);

    void setBorderRightPaddingBottom(int size);

    void setBorderLeftDrawable(Drawable drawable);

    void setBorderRightDrawable(Drawable drawable);

    void setBorderTopDrawable(Drawable drawable);

    void setBorderBottomDrawable(Drawable drawable);

    void setBorderInsidePadding(boolean borderInsidePadding);

    void setBorderColor(int color);

    void setBorderWidth(int pix);

    /**
     * All chosen sides travel in one int, so left and top together are 1 | 4 = 5, and all four
     * sides are 15.
     */
    void setBorders(int sides);
}
