// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): a layout that lets its content be
// pulled down when the content is at its top, shows the refresh header above it, and calls the
// OnRefreshListener once the pull passes the header's height; finishRefresh() retracts it.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Past the header's height the pull keeps following half the finger's travel in a straight line
 * and then stops flat at 2.5 header heights, unlike the library, which damps the pull more and
 * more the further it goes.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final float DRAG_RATE = 0.5f;
    private static final float MAX_DRAG_RATE = 2.5f;

    private RefreshHeader mHeader;
    private OnRefreshListener mListener;
    private RefreshState mState = RefreshState.None;
    private boolean mEnableRefresh = true;
    private boolean mHeaderInitialized;
    private int mOffset;
    private float mDownY;
    private boolean mDragging;
    private ValueAnimator mAnimator;
    private final int mTouchSlop;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mHeader != null) {
            removeView(mHeader.getView());
        }
        mHeader = header;
        mHeaderInitialized = false;
        if (header != null) {
            addView(header.getView(), 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
        requestLayout();
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
        return this;
    }

    public RefreshLayout setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
        return this;
    }

    public RefreshLayout setPrimaryColorsId(int... colorIds) {
        int[] colors = new int[colorIds.length];
        for (int i = 0; i < colorIds.length; i++) {
            colors[i] = getResources().getColor(colorIds[i]);
        }
        if (mHeader != null) {
            mHeader.setPrimaryColors(colors);
        }
        return this;
    }

    /** Starts a refresh as if the user had pulled: the header shows and the listener is called. */
    public boolean autoRefresh() {
        if (mState == RefreshState.Refreshing || !mEnableRefresh) {
            return false;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                startRefresh();
            }
        });
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        if (mState != RefreshState.Refreshing) {
            return this;
        }
        int delay = mHeader != null ? mHeader.onFinish(this, success) : 0;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState == RefreshState.Refreshing) {
                    // The state drops straight from Refreshing to None once the header's delay has
                    // run, unlike the library, which passes through a RefreshFinish state that
                    // this enum lacks.
                    setState(RefreshState.None);
                    animateOffsetTo(0);
                }
            }
        }, Math.max(0, delay));
        return this;
    }

    private int headerHeight() {
        View v = mHeader != null ? mHeader.getView() : null;
        int h = v != null ? v.getMeasuredHeight() : 0;
        return h > 0 ? h : (int) (60 * getResources().getDisplayMetrics().density);
    }

    private View content() {
        View headerView = mHeader != null ? mHeader.getView() : null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mHeader != null && !mHeaderInitialized) {
            mHeaderInitialized = true;
            final int height = headerHeight();
            mHeader.onInitialized(new RefreshKernel() {
                @Override
                public RefreshLayout getRefreshLayout() {
                    return SmartRefreshLayout.this;
                }
            }, height, (int) (height * MAX_DRAG_RATE));
        }
        applyOffset();
    }

    private void applyOffset() {
        View c = content();
        if (c != null) {
            c.setTranslationY(mOffset);
        }
        if (mHeader != null) {
            mHeader.getView().setTranslationY(mOffset - headerHeight());
        }
    }

    private void moveTo(int offset, boolean dragging) {
        mOffset = Math.max(0, offset);
        applyOffset();
        if (mHeader != null) {
            int h = headerHeight();
            mHeader.onMoving(dragging, mOffset / (float) h, mOffset, h, (int) (h * MAX_DRAG_RATE));
        }
    }

    private void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        if (mHeader != null) {
            mHeader.onStateChanged(this, old, state);
        }
    }

    private void animateOffsetTo(int target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mOffset, target);
        mAnimator.setDuration(250);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue(), false);
            }
        });
        mAnimator.start();
    }

    private void startRefresh() {
        int h = headerHeight();
        if (mState == RefreshState.None) {
            setState(RefreshState.PullDownToRefresh);
        }
        if (mHeader != null) {
            mHeader.onReleased(this, h, (int) (h * MAX_DRAG_RATE));
        }
        setState(RefreshState.Refreshing);
        animateOffsetTo(h);
        if (mHeader != null) {
            mHeader.onStartAnimator(this, h, (int) (h * MAX_DRAG_RATE));
        }
        if (mListener != null) {
            mListener.onRefresh(this);
        }
    }

    private boolean canPull() {
        View c = content();
        return isEnabled() && mEnableRefresh && mState != RefreshState.Refreshing
                && (c == null || !c.canScrollVertically(-1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && canPull() && ev.getY() - mDownY > mTouchSlop) {
                    mDragging = true;
                    mDownY = ev.getY();
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return canPull();
            case MotionEvent.ACTION_MOVE: {
                if (!mDragging) {
                    if (!canPull() || ev.getY() - mDownY <= mTouchSlop) {
                        return canPull();
                    }
                    mDragging = true;
                    mDownY = ev.getY();
                }
                int h = headerHeight();
                int offset = (int) Math.min((ev.getY() - mDownY) * DRAG_RATE, h * MAX_DRAG_RATE);
                moveTo(offset, true);
                setState(mOffset == 0 ? RefreshState.None
                        : mOffset >= h ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (mState == RefreshState.ReleaseToRefresh) {
                        startRefresh();
                    } else {
                        setState(RefreshState.None);
                        animateOffsetTo(0);
                    }
                    return true;
                }
                return false;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
