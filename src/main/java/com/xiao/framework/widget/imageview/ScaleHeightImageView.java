/*
 * Image view whose height comes from its measured width and a width-to-height ratio, taken from
 * the RatioView widthdividerheight attribute or from setWidthDHeight.
 */
package com.xiao.framework.widget.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.xiao.framework.R;

/**
 * 根据宽度自动填充比例，高据此为宽
 */

public class ScaleHeightImageView extends ImageView {
	private float mWidthDHeight = -1;

	/**
	 * Reads no attributes, so the ratio stays -1 until setWidthDHeight is called.
	 */
	public ScaleHeightImageView(Context context) {
		super(context);
	}

	public ScaleHeightImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RatioView, defStyle, 0);

		mWidthDHeight = array.getFloat(R.styleable.RatioView_widthdividerheight, -1);

		array.recycle();
	}

	public ScaleHeightImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A ratio of zero or less, including the default -1, measures normally.
		if (mWidthDHeight > 0)
			super.onMeasure(widthMeasureSpec, makeRadioHeight(widthMeasureSpec));
		else
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private int makeRadioHeight(int widthMeasureSpec) {
		int width = View.MeasureSpec.getSize(widthMeasureSpec);
		// Example: width 300 and ratio 1.5 give an exact height of 200; the cast truncates
		// fractions.
		int height = (int) (width / mWidthDHeight);
		return View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
	}

	public void setWidthDHeight(float radio) {
		mWidthDHeight = radio;
		// Triggers a new measure so the new ratio takes effect.
		requestLayout();
	}

    public float getWidthDHeight() {
        return mWidthDHeight;
    }
}
