// Stand-in for ProgressActivity (com.vlonjatg.progressactivity): a RelativeLayout that shows either
// its content children or one of the loading, empty and error states, which it builds in code.
package com.vlonjatg.progressactivity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProgressActivity extends RelativeLayout {
    public static final String CONTENT = "type_content";
    public static final String LOADING = "type_loading";
    public static final String EMPTY = "type_empty";
    public static final String ERROR = "type_error";

    private final List<View> mContentViews = new ArrayList<>();
    private String mState = CONTENT;
    private View mStateView;

    public ProgressActivity(Context context) {
        super(context);
    }

    /**
     * attrs is passed only to RelativeLayout and no state styling is read from it, unlike the
     * library, whose loading, empty and error states take colors and sizes from XML attributes.
     */
    public ProgressActivity(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressActivity(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child != mStateView) {
            mContentViews.add(child);
            if (!CONTENT.equals(mState)) {
                child.setVisibility(GONE);
            }
        }
    }

    @Override
    public void removeView(View view) {
        super.removeView(view);
        mContentViews.remove(view);
    }

    public void showContent() {
        switchState(CONTENT, null, null);
    }

    public void showLoading() {
        switchState(LOADING, new ProgressBar(getContext()), null);
    }

    public void showEmpty(Drawable emptyImageDrawable, String emptyTextTitle, String emptyTextContent) {
        showEmpty(emptyImageDrawable, emptyTextTitle, emptyTextContent, Collections.emptyList());
    }

    public void showEmpty(Drawable emptyImageDrawable, String emptyTextTitle, String emptyTextContent,
                          List skipIds) {
        switchState(EMPTY, buildMessage(emptyImageDrawable, emptyTextTitle, emptyTextContent, null, null), skipIds);
    }

    public void showError(Drawable errorImageDrawable, String errorTextTitle, String errorTextContent,
                          String errorButtonText, View.OnClickListener onClickListener) {
        showError(errorImageDrawable, errorTextTitle, errorTextContent, errorButtonText, onClickListener,
                Collections.emptyList());
    }

    public void showError(Drawable errorImageDrawable, String errorTextTitle, String errorTextContent,
                          String errorButtonText, View.OnClickListener onClickListener, List skipIds) {
        switchState(ERROR, buildMessage(errorImageDrawable, errorTextTitle, errorTextContent,
                errorButtonText, onClickListener), skipIds);
    }

    /** skipIds: ids of content children that stay visible; callers pass untyped lists. */
    private void switchState(String state, View stateView, List skipIds) {
        mState = state;
        if (mStateView != null) {
            super.removeView(mStateView);
            mStateView = null;
        }
        boolean content = CONTENT.equals(state);
        for (View child : mContentViews) {
            boolean keep = content || (skipIds != null && skipIds.contains(child.getId()));
            child.setVisibility(keep ? VISIBLE : GONE);
        }
        if (stateView != null) {
            mStateView = stateView;
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(CENTER_IN_PARENT);
            super.addView(stateView, -1, lp);
        }
    }

    private View buildMessage(Drawable image, String title, String content, String buttonText,
                              View.OnClickListener listener) {
        Context context = getContext();
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        if (image != null) {
            ImageView imageView = new ImageView(context);
            imageView.setImageDrawable(image);
            box.addView(imageView);
        }
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setGravity(Gravity.CENTER);
        box.addView(titleView);
        TextView contentView = new TextView(context);
        contentView.setText(content);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        contentView.setGravity(Gravity.CENTER);
        box.addView(contentView);
        if (buttonText != null) {
            Button button = new Button(context);
            button.setText(buttonText);
            button.setOnClickListener(listener);
            box.addView(button);
        }
        return box;
    }
}
