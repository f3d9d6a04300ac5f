/*
 * Supplies a pull-to-refresh header for the SmartRefresh layout that switches between an animated
 * image and a text tip. While the pull is short, the image grows with the pull, and at the trigger
 * height a drawable animation starts. During refresh, the current background animation runs. When
 * refresh finishes, both animations stop, the image is hidden and the tip shown, and any later
 * state change hides the tip and brings the image back.
 */
package com.quanodex.xinghuo.manager.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.utils.CommonUtil;

public class XiaoTipHeader extends LinearLayout implements RefreshHeader {
    public XiaoTipHeader(Context context) {
        super(context);

        initView(context);
    }

    private TextView textTip;
    private ImageView imagAni;
    private AnimationDrawable animationRefresh;
    private AnimationDrawable animationRefreshPre;
    // Whether the pull-down drawable animation has been started
    private boolean hasSetPullDownAnim = false;
    private void initView(Context context){
        setGravity(Gravity.CENTER);
        View lay = View.inflate(context, R.layout.xiao_refresh_header, null);
        LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(context, 50));
        // The tip view is kept so onFinish and onStateChanged can switch between it and the image.
        textTip = (TextView) lay.findViewById(R.id.news_tip);
        imagAni = (ImageView) lay.findViewById(R.id.pic_ani_iv);
        addView(lay, layoutParams);

    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // Scale Animation Drawable
        if(percent < 1){
            // percent is the pull distance relative to the header height, so a half pull gives a
            // scale of 0.5. Dropping back under the trigger clears the flag, so crossing it again
            // restarts the animation.
            imagAni.setScaleX(percent);
            imagAni.setScaleY(percent);
            if (hasSetPullDownAnim)
                hasSetPullDownAnim = false;
        }
        // Drawable Animation
        if (percent >= 1 && !hasSetPullDownAnim){
            // The flag limits this to one start per crossing, since onMoving fires for every move
            // event above the trigger.
            imagAni.setBackgroundResource(R.drawable.xiao_header);
            animationRefresh = (AnimationDrawable) imagAni.getBackground();
            animationRefresh.start();
            hasSetPullDownAnim = true;
        }
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // Swaps the image for the tip. Returning 1000 keeps the header open for a second, so the
        // tip stays readable before the layout closes it.
        imagAni.setVisibility(GONE);
        textTip.setVisibility(VISIBLE);
        if(animationRefreshPre != null && animationRefreshPre.isRunning()){
            animationRefreshPre.stop();
        }
        if(animationRefresh != null && animationRefresh.isRunning()){
            animationRefresh.stop();
        }
        hasSetPullDownAnim = false;
        return 1000;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Each handled state hides the tip and shows the image again, which undoes what onFinish
        // left behind.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                if(imagAni != null && textTip != null){
                    textTip.setVisibility(GONE);
                    imagAni.setVisibility(VISIBLE);
                    imagAni.setBackgroundResource(R.drawable.xiao_head_pre);
                }
                break;
            case Refreshing:
                if(imagAni != null && textTip != null){
                    textTip.setVisibility(GONE);
                    imagAni.setVisibility(VISIBLE);
                    // The cast needs the current background to be an animation-list drawable. That
                    // background is whichever drawable was set last: xiao_head_pre from the case
                    // above or xiao_header from onMoving.
                    animationRefreshPre = (AnimationDrawable)imagAni.getBackground();
                    animationRefreshPre.start();
                }
                break;
            case ReleaseToRefresh:
                if(imagAni != null && textTip != null){
                    textTip.setVisibility(GONE);
                    imagAni.setVisibility(VISIBLE);
                }
                break;
        }
    }



    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

}
