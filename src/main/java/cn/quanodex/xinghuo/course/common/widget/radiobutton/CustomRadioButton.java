/*
 * RadioButton that shrinks its text to fit within a maximum line count, and lays text out right
 * after the button drawable with no top, bottom or right padding. The constructor records the
 * inflated text size as the default and reads an unnamespaced MaxLine XML attribute, which
 * defaults to 2. setTextSize updates that default, while setTempTextSize does not. Each onMeasure
 * first restores the default size, then binary-searches a smaller pixel size when the text wraps
 * past mMaxLine.
 */
package cn.quanodex.xinghuo.course.common.widget.radiobutton;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RadioButton;

public class CustomRadioButton extends RadioButton {

    /**
     * The search stops once the low/high bracket is no wider than this many pixels.
     */
    private final float FONT_ACCURACY_SIZE = 2f;

    /**
     * Pixel size restored at the start of each measure. It stays 0, which disables the restore,
     * when attrs is null and setTextSize is never called.
     */
    private float mDefaultTextSize;

    private Drawable mButtonDrawable;

    private final static int NOMAL_PADDING_LEFT_PHONE = 6;

    private int mMaxLine = 2;

    public CustomRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            mDefaultTextSize = getTextSize();
            mMaxLine = attrs.getAttributeIntValue(null, "MaxLine",
                    mMaxLine);
        }
        // Only a zero left padding is replaced. It becomes 6dp, for example 12px at density 2, and
        // top, right and bottom are passed as 0.
        if (getPaddingLeft() == 0) {
            setPadding((int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, NOMAL_PADDING_LEFT_PHONE,
                    getResources().getDisplayMetrics()), 0,
                    0, 0);
        }
    }

    @Override
    public void setButtonDrawable(Drawable drawable) {
        // Kept so getCompoundPaddingLeft can add its intrinsic width; a null drawable adds
        // nothing.
        mButtonDrawable = drawable;
        super.setButtonDrawable(drawable);
    }

    /**
     * Text starts after the button drawable. With no button drawable, only the left padding is
     * used.
     */
    @Override
    public int getCompoundPaddingLeft() {
        return getPaddingLeft()
                + (mButtonDrawable != null ? mButtonDrawable.getIntrinsicWidth() : 0);
    }

    @Override
    public int getCompoundPaddingTop() {
        return 0;
    }

    @Override
    public int getCompoundPaddingBottom() {
        return 0;
    }

    /**
     * Bottom padding, like top padding below, always reports 0, whatever setPadding stored.
     */
    @Override
    public int getPaddingBottom() {
        return 0;
    }

    @Override
    public int getPaddingTop() {
        return 0;
    }

    @Override
    public int getCompoundPaddingRight() {
        return 0;
    }

    public void setMaxLine(int maxLine) {
        mMaxLine = maxLine;
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // Reads back the resulting pixel size so later measures restore to it.
        // TextView.setTextSize(float) also reaches this method through the SP overload.
        mDefaultTextSize = getTextSize();
    }

    /**
     * Changes the size without touching mDefaultTextSize, so the next onMeasure puts the default
     * back whenever it is above 0.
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
        // Shrinks only when wrapping exceeds a positive line limit and the view has a nonzero
        // measured width.
        if (mMaxLine > 0 && getLineCount() > mMaxLine
                && getMeasuredWidth() > 0) {
            float ajustFontSize = 0;
            float low = 0f;
            float textSize = getTextSize();
            float high = textSize;
            // Example with 30px text: trial 15 fits, 22.5 gives too many lines, 18.75 fits and
            // 20.625 fits. The bracket 20.625 to 22.5 is then under 2px wide, so 20.625 is chosen.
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
            // If no size of at least 1px fit, the original size is kept even though the text still
            // wraps past the limit.
            if (low < 1f) {
                fixedFontSize = textSize;
            } else {
                fixedFontSize = low;
            }
            // 这是最终尺寸
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, fixedFontSize);
            // The view still holds the last trial's measurement, so it is measured again only when
            // that trial differs from the chosen size, as when the last trial had too many lines.
            if (ajustFontSize != fixedFontSize) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }

    }
}
