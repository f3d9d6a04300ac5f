/*
 * ImageView whose height always follows its measured width. onMeasure replaces the incoming height
 * spec with an exact one sized by CoverRatio.getCoverHeight, so any height from the layout or the
 * parent is ignored.
 */
package cn.quanodex.xinghuo.course.common.widget.cover;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * 这里会根据图片的宽度 等比例调整
 * xml 这里 不需要写 一个高度 比如 xml 写高度  被占住了 运行时候 就能 看见是个方块 定死的高度
 */
public class CoverLoadImageView extends ImageView {
	public CoverLoadImageView(Context context) {
		super(context);
	}

	public CoverLoadImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CoverLoadImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, makeRadioHeight(widthMeasureSpec));
	}

	private int makeRadioHeight(int widthMeasureSpec) {
		// Only the size of the width spec is read, not its mode, so an UNSPECIFIED spec of size 0
		// gives a height of 0; a width of 720 gives exactly 405.
		int specSizeWith = View.MeasureSpec.getSize(widthMeasureSpec);//想要 这张图片需要 的宽度 绝对值
		return View.MeasureSpec.makeMeasureSpec(CoverRatio.getCoverHeight(specSizeWith), View.MeasureSpec.EXACTLY);
	}
}
