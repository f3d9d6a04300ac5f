/*
 * Measures an ImageView whose height is forced from its width by a width-to-height ratio read from
 * an XML attribute; without a positive ratio it measures like a plain ImageView.
 */
package cn.quanodex.xinghuo.course.common.widget.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.quanodex.xinghuo.course.R;

/**
 * 用于等比高度的image view
 */
public class ScaleHeightImageView extends ImageView {

    /**
     * Width divided by height; -1 means unset, and any value of zero or below turns off ratio
     * sizing.
     */
    private float mWidthDHeight = -1;

    public ScaleHeightImageView(Context context) {
        super(context);
    }

    public ScaleHeightImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleHeightImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.ScaleHeightImageView, defStyle, 0);
         // Falls back to -1 when the attribute is absent.
         mWidthDHeight = a.getFloat(R.styleable.ScaleHeightImageView_scaleHeightImageView_widthdividerheight,-1);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(mWidthDHeight > 0){
            super.onMeasure(widthMeasureSpec, makeRadioHeight(widthMeasureSpec));
        }else{
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    private int makeRadioHeight(int measureWidthSpec) {
        int specSizeWith = MeasureSpec.getSize(measureWidthSpec);
        // Example: width size 720 with ratio 1.5 gives an exact height of 480; the int cast
        // truncates, so 721 / 1.5 also gives 480.
        return MeasureSpec.makeMeasureSpec((int) (specSizeWith / mWidthDHeight), MeasureSpec.EXACTLY);
    }

}
