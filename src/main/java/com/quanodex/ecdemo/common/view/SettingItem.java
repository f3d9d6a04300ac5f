/*
 * A LinearLayout wrapping one CheckedTextView whose check-mark image is swapped by hand with its
 * checked state.
 */
package com.quanodex.ecdemo.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

/**
 * One row of the chat settings: a title with a check mark that the row's tap toggles.
 */
public class SettingItem extends LinearLayout {

    private final CheckedTextView checkedTextView;

    public SettingItem(Context context) {
        this(context, null);
    }

    public SettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        checkedTextView = new CheckedTextView(context);
        // Starts unchecked, matching CheckedTextView's default state.
        checkedTextView.setCheckMarkDrawable(android.R.drawable.checkbox_off_background);
        checkedTextView.setGravity(Gravity.CENTER_VERTICAL);
        // 12dp of padding converted to pixels with the screen density.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        checkedTextView.setPadding(padding, padding, padding, padding);
        addView(checkedTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitleText(String text) {
        checkedTextView.setText(text);
    }

    public CheckedTextView getCheckedTextView() {
        return checkedTextView;
    }

    public boolean isChecked() {
        return checkedTextView.isChecked();
    }

    /**
     * The state and the image are set together because the mark is a fixed drawable, not a state
     * list. Calling setChecked on getCheckedTextView directly would leave the image unchanged.
     */
    public void setChecked(boolean checked) {
        checkedTextView.setChecked(checked);
        checkedTextView.setCheckMarkDrawable(checked ? android.R.drawable.checkbox_on_background
                : android.R.drawable.checkbox_off_background);
    }

    /**
     * Goes through setChecked so the image follows the new state.
     */
    public void toggle() {
        setChecked(!isChecked());
    }
}
