/*
 * TextView that shrinks its text until it fits in at most mMaxLine lines: 2 by default, or an
 * unnamespaced MaxLine XML attribute. The inflated size, or the size from the last setTextSize
 * call, is the default. Each onMeasure restores that default, measures, and if there are too many
 * lines, binary-searches smaller pixel sizes to within 2px, re-measuring at each step.
 */
package cn.quanodex.xinghuo.course.common.widget.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class AutoAdjustTextView extends TextView{

    private float mDefaultTextSize;
    private final float FONT_ACCURACY_SIZE = 2f;
    private int mMaxLine = 2;

    public AutoAdjustTextView(Context context) {
        this(context, null);
    }

    public AutoAdjustTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoAdjustTextView(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
        // 获取创建时候的字体尺寸
        if (attrs != null) {
            // Only construction with attributes records a default. The one-argument constructor
            // passes null and leaves it 0, so no restore happens until setTextSize is called.
            mDefaultTextSize = getTextSize();
            mMaxLine = attrs.getAttributeIntValue(null, "MaxLine",
                    mMaxLine);
        }
    }

    public void setMaxLine(int maxLine) {
        mMaxLine = maxLine;
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);

        mDefaultTextSize = getTextSize();
    }
    /**
     * Temporary size: the next onMeasure restores mDefaultTextSize whenever it is positive.
     */
    public void setTempTextSize(int unit, float size) {
        super.setTextSize(unit, size);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mDefaultTextSize > 0f) {
            // 恢复默认字体大小
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDefaultTextSize);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mMaxLine > 0 && getLineCount() > mMaxLine
                && getMeasuredWidth() > 0) {
            float ajustFontSize = 0;
            float low = 0f;
            float textSize = getTextSize();
            float high = textSize;
            // Example at 48px: trial 24 fits, 36 is too many lines, 30 fits, 33 is too many and
            // 31.5 fits. The bracket 31.5 to 33 is then 1.5px wide, so 31.5 is used.
            while (high - low > FONT_ACCURACY_SIZE) {
                ajustFontSize = (high + low) / 2f;
                super.setTextSize(TypedValue.COMPLEX_UNIT_PX, ajustFontSize);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                if (getLineCount() > mMaxLine) {
                    high = ajustFontSize;
                } else {
                    low = ajustFontSize;
                }
            }
            float fixedFontSize = 0;
            // Below 1px no size fit, so the starting size is restored.
            if (low < 1f) {
                fixedFontSize = textSize;
            } else {
                fixedFontSize = low;
            }
            // 这是最终尺寸
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, fixedFontSize);
            // Skips the extra measure when the last trial already is the final size.
            if (ajustFontSize != fixedFontSize) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }

    }

}
