/*
 * Tip overlay that inflates its own layout and sizes itself like the player area. In portrait its
 * height is forced to 0.5625 of its width, truncated, and in landscape the parent's specs pass
 * through. Every constructor runs init, which inflates the layout into this view and caches the
 * image view. setTipIamgeView later fills that image view with a resource.
 */
package cn.quanodex.xinghuo.course.control.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.quanodex.xinghuo.course.R;
import cn.quanodex.xinghuo.course.util.DisplayUtil;

public class PlayerTipOverlay extends RelativeLayout {
	private static final float RATIO = 0.5625f;
	private ImageView mTipImageView;

	public PlayerTipOverlay(Context context) {
		super(context);
		init(context);
	}

	public PlayerTipOverlay(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PlayerTipOverlay(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// attachToRoot true adds the inflated children directly to this RelativeLayout, so the
		// findViewById on the next line can reach them.
		LayoutInflater.from(context).inflate(R.layout.xinghuo_player_outer_overlay_tip_layout, this, true);
		mTipImageView = (ImageView) findViewById(R.id.player_outer_overlay_btn_imageview);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (DisplayUtil.isScreenPortrait(getContext())) {
			// With a width of 720, the height becomes exactly 405.
			super.onMeasure(widthMeasureSpec, makeRadioHeight(widthMeasureSpec));
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	private int makeRadioHeight(int widthMeasureSpec) {
		return MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(widthMeasureSpec) * RATIO), MeasureSpec.EXACTLY);
	}

	/**
	 * Sets the resource as the view's background, not its image source, so it is stretched to the
	 * view's bounds.
	 */
	public void setTipIamgeView(int resId) {
		mTipImageView.setBackgroundResource(resId);
	}
}
