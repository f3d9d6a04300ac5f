// Stand-in for SwipeBackLayout (relocated here to the package `lib`): wraps an activity's content;
// dragging the content to the right from the left edge (or from anywhere, when full-page swiping
// is on) and letting go past a third of the width slides it out and finishes the activity.
package lib;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Draws no edge shadow and no scrim over the uncovered area during a drag, unlike the library's
 * SwipeBackLayout, which draws both.
 */
public class SwipeBackLayout extends FrameLayout {
    private static final int EDGE_DP = 20;

    private Activity mActivity;
    private View mContent;
    private boolean mEnable = true;
    private boolean mFullPage;
    private final int mTouchSlop;
    private final int mEdgeSize;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;
    private boolean mFromEdge;

    public SwipeBackLayout(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mEdgeSize = (int) (EDGE_DP * context.getResources().getDisplayMetrics().density);
    }

    /** Moves the decor view's content into this layout. */
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        decor.removeView(content);
        addView(content);
        mContent = content;
        decor.addView(this);
    }

    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    public void setFullPageSwipeEnable(boolean enable) {
        mFullPage = enable;
    }

    /** Slides the content out to the right and finishes the activity. */
    public void scrollToFinishActivity() {
        if (mContent == null) {
            if (mActivity != null) {
                mActivity.finish();
            }
            return;
        }
        mContent.animate().translationX(getWidth()).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (mActivity != null && !mActivity.isFinishing()) {
                    mActivity.finish();
                    mActivity.overridePendingTransition(0, 0);
                }
            }
        }).start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mEnable || mContent == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mFromEdge = mFullPage || mDownX <= mEdgeSize;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                if (mFromEdge && dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY) * 2) {
                    mDragging = true;
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mEnable || mContent == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return mFromEdge;
            case MotionEvent.ACTION_MOVE:
                mContent.setTranslationX(Math.max(0, ev.getX() - mDownX));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // Only the distance decides here; the library's view, through ViewDragHelper, also
                // finishes the activity on a quick rightward fling that stops short of the
                // threshold.
                if (mContent.getTranslationX() > getWidth() / 3f) {
                    scrollToFinishActivity();
                } else {
                    mContent.animate().translationX(0).setDuration(200).start();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
