/*
 * Looping banner pager whose height comes from its width through CoverRatio, which reports single
 * taps as page clicks and decides on each touch whether the parent may intercept. Each touch first
 * goes to a GestureDetector; of its callbacks, only onSingleTapUp acts, passing the current item
 * to the listener set by setViewPagerOnClickListener. Then, if scrolling is allowed, the running
 * horizontal and vertical travel since ACTION_DOWN decides the parent's interception:
 * mostly-horizontal or multi-finger gestures keep the events in the pager. setOnClickListener
 * throws, so clicks must go through the position listener.
 */
package cn.quanodex.xinghuo.course.common.widget.viewpager;

import android.annotation.SuppressLint;
import android.content.Context;
import androidx.core.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import cn.quanodex.xinghuo.course.common.widget.cover.CoverRatio;
import cn.quanodex.xinghuo.course.common.widget.viewpager.loopviewPager.InfiniteViewPager;

/**
 * BannerViewPager
 */
public class BannerViewPager extends InfiniteViewPager implements GestureDetector.OnGestureListener {

    private GestureDetector mDetector;
    // 表示当前是否正在被拖动
    private boolean mIsBeingDragged = true;
    /**
     * When false, onTouchEvent consumes every event without paging.
     */
    private boolean mCanScroll = true;

    // 记录上一次触发action_down 和action_move时的位置
    private float mLastMotionX;
    private float mLastMotionY;

    /**
     * Running sums of absolute movement along each axis since the last ACTION_DOWN.
     */
    private float xDistance;
    private float yDistance;
    private OnClickListener listener;

    public BannerViewPager(Context context) {
        super(context);
        this.mDetector = new GestureDetector(context, this);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mDetector = new GestureDetector(context, this);
    }

    public void setCanScroll(Boolean isSwipe){
        this.mCanScroll = isSwipe;
    }

    public GestureDetector getGestureDetector() {
        return mDetector;
    }

    /**
     * The detector's result is ignored by onTouchEvent, so these return values do not affect event
     * handling.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Reports the position returned by getCurrentItem() at the moment the tap ends; with no
        // listener the tap is still consumed.
        if(listener != null) listener.onClick(getCurrentItem());
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The incoming height spec is always replaced, so layout_height has no effect on the
        // measured height.
        super.onMeasure(widthMeasureSpec, makeRadioHeight(widthMeasureSpec));
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }


    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        return false;
    }

    public interface OnClickListener {
        void onClick(int pos);
    }

    public void setViewPagerOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // Throws on every call, including with a null listener.
        throw new IllegalArgumentException(" please use setViewPagerOnClickListener");
    }
    private int makeRadioHeight(int measureWidthSpec) {
        int specSizeWith = View.MeasureSpec.getSize(measureWidthSpec);
        // Only the width's size is used; the mode of the width spec is not checked.
        return View.MeasureSpec.makeMeasureSpec(CoverRatio.getCoverHeight(specSizeWith), View.MeasureSpec.EXACTLY);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The detector is fed before the mCanScroll check, so taps are still reported when swiping
        // is disabled. Its return value is ignored. With swiping disabled the events are consumed
        // here and never reach the pager's own handler.
        getGestureDetector().onTouchEvent(ev);
        if(!mCanScroll){
            return true;
        }
        // Raw screen coordinates are used, so the pager's own movement does not change the
        // measured travel.
        float x = ev.getRawX();
        float y = ev.getRawY();
        switch (MotionEventCompat.getActionMasked(ev)) {
            case MotionEvent.ACTION_DOWN: {

                // No break follows, so DOWN runs the MOVE branch with zero differences; the
                // equal-distance test then holds and the parent is kept from intercepting from the
                // start.
                xDistance = yDistance = 0f;
                mLastMotionX = x;
                mLastMotionY = y;
                // 继续按移动处理
            }
            case MotionEvent.ACTION_MOVE: {
                float xDiff = Math.abs(x - mLastMotionX);
                float yDiff = Math.abs(y - mLastMotionY);
                xDistance += xDiff;
                yDistance += yDiff;
                // Example: 30 px horizontal against 10 px vertical keeps the gesture; 5 against 20
                // lets the parent intercept. In that else branch the last position is not updated,
                // so the next difference is measured from the older point and the totals grow by
                // overlapping travel.
                if (xDistance > yDistance
                        || Math.abs(xDistance - yDistance) < 1e-05F
                        || ev.getPointerCount() >= 2) {
                    mIsBeingDragged = true;
                    //重新赋值
                    mLastMotionX = x;
                    mLastMotionY = y;
                    // 不允许父View进行事件拦截
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    mIsBeingDragged = false;
                    // 允许父View进行事件拦截
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {  // 拖动被取消，允许父View进行事件拦截
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        // Paging itself is left to the parent pager's handler once interception has been decided.
        return super.onTouchEvent(ev);
    }
}
