/*
 * FrameLayout wrapping an EditText and a ToggleButton, which must already be its children and are
 * found by id. The toggle switches the field between masked and plain text. The views are bound
 * lazily, on attachment or on the first public call, and each public method calls tryInitViews
 * first. A text watcher shows the toggle only while the field has text, and setError hides it.
 */
package cn.quanodex.xinghuo.course.common.widget.textview.edittext;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.quanodex.xinghuo.course.R;
import cn.quanodex.xinghuo.course.util.MLog;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class EyeEditText extends FrameLayout {
    private EditText mEditText;
    private ToggleButton mToggleButton;
    /**
     * Ensures initViews and its listener registration run once. The flag is set only after
     * initViews returns, so a lookup that throws is retried on the next call.
     */
    private boolean mIsViewInited = false;

    private static final String TAG = "EyeEditText";

    public EyeEditText(final Context context) {
        this(context, null);
    }

    public EyeEditText(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EyeEditText(final Context context, final AttributeSet attrs, final int defStyleAttr) {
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
     * INVISIBLE keeps the toggle's space in the layout, so the field does not shift. VdsAgent
     * receives each visibility change.
     */
    private void updateButtonVisible() {
        if (mEditText.getText().length() > 0) {
            mToggleButton.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(mToggleButton, VISIBLE);
        } else {
            mToggleButton.setVisibility(INVISIBLE);
            VdsAgent.onSetViewVisibility(mToggleButton, INVISIBLE);
        }
    }

    /**
     * A missing id makes findViewById return null, and the first call through that view throws a
     * NullPointerException.
     */
    private void initViews() {
        mToggleButton = (ToggleButton) findViewById(R.id.eye_editext_Toggle);
        mEditText = (EditText) findViewById(R.id.eye_edittext);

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

        // Matches the toggle to any text already present when the views are bound, since the
        // watcher only reports later changes.
        updateButtonVisible();

        // Setting the listener does not fire it, so the field keeps the transformation it was
        // configured with until the toggle's checked state next changes.
        mToggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                // Checked removes the transformation to show plain characters. Unchecked installs
                // a new PasswordTransformationMethod to mask them.
                if (isChecked) {
                    mEditText.setTransformationMethod(null);
                } else {
                    mEditText.setTransformationMethod(new PasswordTransformationMethod());
                }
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
        // Equal errors, including two nulls, return early and leave the toggle as it is.
        if (TextUtils.equals(error, mEditText.getError())) {
            return;
        }
        // The toggle stays hidden until the next text change reruns updateButtonVisible, even when
        // a null error clears the message.
        mToggleButton.setVisibility(INVISIBLE);
        VdsAgent.onSetViewVisibility(mToggleButton, INVISIBLE);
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
