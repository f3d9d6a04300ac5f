/*
 * Wraps one UnderlinePageIndicator in a horizontal scroll view and follows the pager through it.
 * setViewPager binds the inner indicator and hands it a listener that, on each page selection,
 * scrolls the strip to that page's tab and then passes the event on. Every pager event reaching
 * that listener is forwarded to the one set through setOnPageChangeListener, read when the event
 * arrives.
 */
package cn.quanodex.xinghuo.course.common.widget.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.viewpager.widget.ViewPager;

/**
 * The page titles of a ViewPager with an underline under the current one, in a strip that
 * scrolls sideways to keep the current title in sight.
 */
public class ScrollableIndicator extends HorizontalScrollView {

    private final UnderlinePageIndicator mIndicator;
    private ViewPager.OnPageChangeListener mListener;

    public ScrollableIndicator(Context context) {
        this(context, null);
    }

    public ScrollableIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the inner indicator to at least the strip's width when its tabs are narrower
        // than the strip.
        setFillViewport(true);
        mIndicator = new UnderlinePageIndicator(context);
        // The inner indicator is the strip's only child, created here so it exists before
        // setViewPager is called.
        addView(mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager) {
        mIndicator.setViewPager(viewPager);
        mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mListener != null) {
                    mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Scrolling happens before the outside listener hears of the selection.
                scrollToTab(position);
                if (mListener != null) {
                    mListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mListener != null) {
                    mListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    /**
     * May be called before or after setViewPager, since the wrapper listener reads mListener on
     * each event.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    /** Rebuilds the tabs after pages were added to or removed from the pager's adapter. */
    public void notifyDataSetChanged() {
        mIndicator.notifyDataSetChanged();
    }

    /** Scrolls the strip so that the tab of the page stands in the middle where it can. */
    private void scrollToTab(int position) {
        View tab = mIndicator.getTabView(position);
        if (tab != null) {
            // Centres the tab: a 100 px tab at left 600 in a 400 px strip gives 600 - 150 = 450; a
            // tab at left 50 gives -100, clamped to 0 so the first tabs stay flush left.
            int target = tab.getLeft() - (getWidth() - tab.getWidth()) / 2;
            smoothScrollTo(Math.max(0, target), 0);
        }
    }
}
