package cn.quanodex.xinghuo.course.common.widget.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.quanodex.xinghuo.course.R;

/**
 * A text that shows its first lines and expands to the whole on a tap of its button. In a list
 * the collapsed state of each row is kept in a SparseBooleanArray by position, so that a
 * recycled view shows its row's state.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    private static final int MAX_COLLAPSED_LINES = 4;

    private final TextView mTextView;
    private final ImageButton mButton;
    private boolean mCollapsed = true;
    private SparseBooleanArray mCollapsedStatus;
    private int mPosition;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTextView = new TextView(context);
        mButton = new ImageButton(context);
        mButton.setBackgroundResource(0);
        addView(mTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mTextView.setOnClickListener(this);
        mButton.setOnClickListener(this);
        applyState();
    }

    @Override
    public void onClick(View v) {
        mCollapsed = !mCollapsed;
        if (mCollapsedStatus != null) {
            mCollapsedStatus.put(mPosition, mCollapsed);
        }
        applyState();
    }

    private void applyState() {
        mTextView.setMaxLines(mCollapsed ? MAX_COLLAPSED_LINES : Integer.MAX_VALUE);
        mButton.setImageResource(mCollapsed ? R.drawable.xinghuo_ic_action_expand : R.drawable.xinghuo_ic_action_collapse);
        // The button only shows when there is more than the collapsed lines can hold.
        mTextView.post(new Runnable() {
            @Override
            public void run() {
                boolean longer = mTextView.getLineCount() > MAX_COLLAPSED_LINES;
                mButton.setVisibility(longer ? VISIBLE : GONE);
            }
        });
    }

    public void setText(CharSequence text) {
        mCollapsedStatus = null;
        mCollapsed = true;
        mTextView.setText(text);
        applyState();
    }

    public void setText(SparseBooleanArray collapsedStatus, int position, CharSequence text) {
        setText(collapsedStatus, position, text, TextView.BufferType.NORMAL);
    }

    public void setText(SparseBooleanArray collapsedStatus, int position, CharSequence text, TextView.BufferType type) {
        mCollapsedStatus = collapsedStatus;
        mPosition = position;
        mCollapsed = collapsedStatus == null || collapsedStatus.get(position, true);
        mTextView.setText(text, type);
        mTextView.setMovementMethod(android.text.method.LinkMovementMethod.getInstance());
        applyState();
    }

    public CharSequence getText() {
        return mTextView.getText();
    }
}
