/*
 * EditText subclass whose four constructors each call initTTF right after the superclass
 * constructor, giving a single hook for setup shared by every creation path.
 */
package cn.quanodex.xinghuo.course.common.widget.textview.edittext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class TTFEditText extends EditText {

    public TTFEditText(Context context) {
        super(context);
        initTTF(context);
    }

    public TTFEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTTF(context);
    }

    public TTFEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTTF(context);

    }

    public TTFEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initTTF(context);

    }

    /**
     * The body is empty, so the field behaves as a plain EditText.
     */
    private void initTTF(Context context) {
    }

}
