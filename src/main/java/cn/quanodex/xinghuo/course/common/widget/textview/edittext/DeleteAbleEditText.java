/*
 * FrameLayout wrapping an EditText and a clear button, which must already be its children and are
 * found by id. The views are looked up lazily, on attachment or on the first public call. Every
 * public method calls tryInitViews first, so it works before attachment once the children exist. A
 * text watcher shows the clear button only while there is text, and clicking it empties the field.
 * setError hides the button and forwards the error to the EditText.
 */
package cn.quanodex.xinghuo.course.common.widget.textview.edittext;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.quanodex.xinghuo.course.R;
import cn.quanodex.xinghuo.course.util.MLog;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class DeleteAbleEditText extends FrameLayout {
    private EditText mEditText;
    private View mButton;
    /**
     * Ensures initViews, with its listener registration, runs once. It is set only after initViews
     * returns, so a lookup that throws is retried on the next call.
     */
    private boolean mIsViewInited = false;

    private static final String TAG = "DeleteAllEditText";

    public DeleteAbleEditText(final Context context) {
        this(context, null);
    }

    public DeleteAbleEditText(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeleteAbleEditText(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        tryInitViews();
    }

    private void tryInitViews() {
        if (!mIsViewInited) {
            initViews();
            mIsViewInited = true;
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space, so the text field does not shift when
     * the button toggles. VdsAgent is told of each change.
     */
    private void updateButtonVisible() {
        if (mEditText.getText().length() > 0) {
            mButton.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(mButton, VISIBLE);
        } else {
            mButton.setVisibility(INVISIBLE);
            VdsAgent.onSetViewVisibility(mButton, INVISIBLE);
        }
    }

    /**
     * If either id is not among the children, findViewById returns null and the next call on that
     * view throws a NullPointerException.
     */
    private void initViews() {
        mButton = findViewById(R.id.delete_editext_button);
        mEditText = (EditText) findViewById(R.id.delete_edittext);

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateButtonVisible();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Syncs the button with any text present before the watcher existed.
        updateButtonVisible();

        mButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Clearing the text triggers onTextChanged, which hides the button.
                mEditText.setText(null);
            }
        });
    }

    public void setText(CharSequence charSequence) {
        tryInitViews();
        mEditText.setText(charSequence);
    }

    public void setText(int id) {
        tryInitViews();
        mEditText.setText(id);
    }

    public void setHint(String text) {
        tryInitViews();
        mEditText.setHint(text);
    }

    public void setHint(int id) {
        tryInitViews();
        mEditText.setHint(id);
    }

    public Editable getText() {
        tryInitViews();
        return mEditText.getText();
    }

    public void setError(final CharSequence error) {
        tryInitViews();
        // TextUtils.equals treats two nulls as equal, so clearing an error that is already clear
        // does nothing.
        if (TextUtils.equals(error, mEditText.getError())) {
            return;
        }
        // The button stays hidden until the next text change runs updateButtonVisible again, even
        // when error is null.
        mButton.setVisibility(INVISIBLE);
        VdsAgent.onSetViewVisibility(mButton, INVISIBLE);
        MLog.i(TAG, " set Error");
        mEditText.setError(error);
    }

    public void addTextChangedListener(TextWatcher textWatcher) {
        tryInitViews();
        mEditText.addTextChangedListener(textWatcher);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener onEditorActionListener) {
        tryInitViews();
        mEditText.setOnEditorActionListener(onEditorActionListener);
    }

}
