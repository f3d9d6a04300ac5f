/*
 * Switches a TextView between a three-line limit and no limit on each tap of the layout. The text
 * view is the first TextView child found after inflation, or one that setText creates. apply() is
 * the single place that turns the collapsed flag into a line limit.
 */
package com.prileria.layouts.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A block of text (its child TextView, the first one found) that shows
 * {@link #MAX_COLLAPSED_LINES} lines and opens to the whole text, and closes again, on a tap.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    public static final int MAX_COLLAPSED_LINES = 3;

    private TextView textView;
    private boolean collapsed = true;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setOnClickListener(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TextView) {
                textView = (TextView) getChildAt(i);
                break;
            }
        }
        // Applies the collapsed limit to inflated text before it is first shown.
        apply();
    }

    public void setText(CharSequence text) {
        if (textView == null) {
            textView = new TextView(getContext());
            addView(textView);
        }
        // New text always starts collapsed, whatever the previous state.
        collapsed = true;
        textView.setText(text);
        apply();
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    @Override
    public void onClick(View v) {
        collapsed = !collapsed;
        apply();
    }

    private void apply() {
        if (textView != null) {
            // Integer.MAX_VALUE lifts the line limit so the whole text shows.
            textView.setMaxLines(collapsed ? MAX_COLLAPSED_LINES : Integer.MAX_VALUE);
        }
    }
}
