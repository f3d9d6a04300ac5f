/*
 * Keeps the player area at 0.5625 of its width in portrait and measures normally in landscape. On
 * each measure pass, onMeasure asks DisplayUtil for the orientation. In portrait it swaps the
 * parent's height spec for the exact one built by makeRadioHeight, and the width spec always
 * passes through unchanged.
 */
package cn.quanodex.xinghuo.course.control.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import cn.quanodex.xinghuo.course.util.DisplayUtil;

public class PlayerHolderLayout extends RelativeLayout {
	private static final float RATIO = 0.5625f;

	public PlayerHolderLayout(Context context) {
		super(context);
	}

	public PlayerHolderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PlayerHolderLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		if (DisplayUtil.isScreenPortrait(getContext())) {
			//竖屏的时候需要按照比例显示视频
			super.onMeasure(widthMeasureSpec, makeRadioHeight(widthMeasureSpec));
		} else {
			//横屏的时候，使用全屏显示
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	private int makeRadioHeight(int widthMeasureSpec) {
		// Scales the width size by RATIO and truncates: a 1080-pixel width gives 607.5, so 607.
		// EXACTLY forces that height whatever the parent offered.
		return MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(widthMeasureSpec) * RATIO), MeasureSpec.EXACTLY);
	}
}
