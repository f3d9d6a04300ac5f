/*
 * Makes a ViewPager's pages appear to loop when it holds an InfinitePagerAdapter. Callers work
 * with real page indexes, while the base pager works with large internal positions. setAdapter
 * records the wrapping adapter and re-seats the current item. setCurrentItem turns a real index
 * into an internal one, and getCurrentItem and the relay listener turn internal positions back
 * through the adapter's getRealPosition. With any other adapter, or none, positions pass through
 * unchanged.
 */
package cn.quanodex.xinghuo.course.common.widget.viewpager.loopviewPager;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;

public class InfiniteViewPager extends ViewPager {

    private final static String TAG = InfiniteViewPager.class.getSimpleName();

    /**
     * Set only by setAdapter; while it is null, every position mapping below returns its input
     * unchanged.
     */
    private InfinitePagerAdapter mInfinitePagerAdapter;
    /**
     * The caller's listener, which receives positions the relay below has already converted to
     * real indexes.
     */
    private OnPageChangeListener mRealOnPageChangeListener;

    public InfiniteViewPager(final Context context) {
        super(context);
    }

    public InfiniteViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Relay registered on the base pager. It converts internal positions to real ones before
     * forwarding and passes the scroll state unchanged; it does nothing until a caller listener is
     * set.
     */
    private OnPageChangeListener mOnPageChangeListener = new OnPageChangeListener() {

        @Override
        public void onPageSelected(final int position) {
            if (mRealOnPageChangeListener != null) {
                mRealOnPageChangeListener.onPageSelected(getRealPosition(position));
            }
        }

        @Override
        public void onPageScrolled(final int position, final float positionOffset,
                final int positionOffsetPixels) {
            if (mRealOnPageChangeListener != null) {
                mRealOnPageChangeListener.onPageScrolled(getRealPosition(position), positionOffset,
                        positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(final int state) {
            if (mRealOnPageChangeListener != null) {
                mRealOnPageChangeListener.onPageScrollStateChanged(state);
            }
        }
    };

    @Override
    public void setAdapter(final PagerAdapter adapter) {
        super.setAdapter(adapter);

        if (adapter instanceof InfinitePagerAdapter) {
            mInfinitePagerAdapter = (InfinitePagerAdapter) adapter;
        }

        // Runs after the adapter is recorded so that the current real index is moved into the
        // offset range.
        initInfinitePosition();
    }

    public void initInfinitePosition() {
        // getCurrentItem yields the real index, and setCurrentItem maps it back into the internal
        // range without animation.
        setCurrentItem(getCurrentItem(), false);
    }

    @Override
    public void setCurrentItem(final int item, final boolean smoothScroll) {
        super.setCurrentItem(getItemPos(item), smoothScroll);
    }

    @Override
    public void setCurrentItem(final int item) {
        super.setCurrentItem(getItemPos(item));
    }

    @Override
    public int getCurrentItem() {
        int pos = super.getCurrentItem();
        if (mInfinitePagerAdapter != null) {
            pos = mInfinitePagerAdapter.getRealPosition(pos);
        }
        return pos;
    }

    /**
     * Example with 3 real pages: the offset is 10002, so real index 4 becomes 10002 + 4 % 3 =
     * 10003.
     */
    private int getItemPos(final int item) {
        if (mInfinitePagerAdapter == null || mInfinitePagerAdapter.getCount() <= 0) {
            return item;
        }

        return getOffsetAmount() + item % mInfinitePagerAdapter.getRealCount();
    }

    private int getOffsetAmount() {
        if (mInfinitePagerAdapter != null) {

            return getOffsetValue();
        } else {
            return 0;
        }
    }

    @Override
    public PagerAdapter getAdapter() {
        return mInfinitePagerAdapter != null ? mInfinitePagerAdapter.getAdapter() : super
                .getAdapter();
    }

    /**
     * Returns the first multiple of the real count in 10000..19999, so the offset itself maps to
     * real index 0; 3 pages give 10002. If no multiple lies in that range, it returns the real
     * count.
     */
    private int getOffsetValue() {
        if (mInfinitePagerAdapter == null || mInfinitePagerAdapter.getRealCount() == 0) {
            return 0;
        }

        for (int i = 10000; i < 20000; i++) {
            if (i % mInfinitePagerAdapter.getRealCount() == 0) {
                return i;
            }
        }

        return mInfinitePagerAdapter.getRealCount();
    }

    private int getRealPosition(final int pos) {
        return mInfinitePagerAdapter != null ? mInfinitePagerAdapter.getRealPosition(pos) : pos;
    }

    /**
     * Stores the caller's listener and registers the relay in its place, so callers see only real
     * indexes.
     */
    @Override
    public void setOnPageChangeListener(final OnPageChangeListener listener) {
        mRealOnPageChangeListener = listener;
        super.setOnPageChangeListener(mOnPageChangeListener);
    }
}
