/*
 * Passes every change of the scroll view's scroll position to one listener, after the base class
 * has handled it.
 */
package cn.quanodex.xinghuo.course.common.widget.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A scroll view that tells a listener of each change of its scroll position.
 */
public class NotifyingScrollView extends ScrollView {

    public interface OnScrollChangedListener {
        /**
         * l and t are the new scroll x and y; oldl and oldt are the previous ones.
         */
        void onScrollChanged(ScrollView view, int l, int t, int oldl, int oldt);
    }

    private OnScrollChangedListener mOnScrollChangedListener;

    public NotifyingScrollView(Context context) {
        super(context);
    }

    public NotifyingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        mOnScrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, only the base class sees the change.
        if (mOnScrollChangedListener != null) {
            mOnScrollChangedListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
