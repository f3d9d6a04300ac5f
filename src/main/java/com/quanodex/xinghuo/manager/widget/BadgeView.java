/*
 * Builds its whole look in the three-argument constructor, which the shorter constructors delegate
 * to. The other methods only switch visibility or move the badge through its layout margins. None
 * of them touches the text, so callers set the count themselves.
 */
package com.quanodex.xinghuo.manager.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A red count badge. show() and hide() make it visible or gone; setBadgeMargin moves it by its
 * layout margins (right, top).
 */
public class BadgeView extends AppCompatTextView {

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#FD4A2E"));
        // A 9dp radius is half the 18dp minimum height, so a one-line badge gets fully round ends
        // and a single digit shows as a circle.
        background.setCornerRadius(dp(9));
        setBackground(background);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setGravity(Gravity.CENTER);
        setMinWidth(dp(18));
        setMinHeight(dp(18));
        // Only horizontal padding is set, so longer counts widen the badge into a pill instead of
        // making it taller.
        setPadding(dp(5), 0, dp(5), 0);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        // GONE rather than INVISIBLE, so a hidden badge also stops taking up space in its parent's
        // layout.
        setVisibility(View.GONE);
    }

    /** Margins in pixels from the right and top of its parent. */
    public void setBadgeMargin(int horizontal, int vertical) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Without margin-type params the call does nothing; this includes the case before the view
        // is added to a parent, when getLayoutParams gives null.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            margins.rightMargin = horizontal;
            margins.topMargin = vertical;
            // Setting the params again makes the view request a new layout, so the changed margins
            // take effect.
            setLayoutParams(margins);
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: at density 2.75, dp(9) is 24.75 + 0.5 = 25.25, which the
        // cast turns into 25.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
