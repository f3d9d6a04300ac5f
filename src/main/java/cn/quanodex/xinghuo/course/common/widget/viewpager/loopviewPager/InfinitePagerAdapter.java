package cn.quanodex.xinghuo.course.common.widget.viewpager.loopviewPager;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Wraps an adapter so that its pages repeat without end: position p shows the real page
 * p % getRealCount(). With one page or none there is nothing to repeat.
 */
public class InfinitePagerAdapter extends PagerAdapter {

    // InfiniteViewPager starts near position 10000, so the repeated range must reach well past it.
    private static final int REPEAT = 10000;

    private final PagerAdapter mAdapter;

    // With two or three real pages, two live positions can show the same real page: it is
    // instantiated once and destroyed when its last position goes, counted here.
    private final SparseArray<Object> mLiveItems = new SparseArray<>();
    private final SparseIntArray mLiveCounts = new SparseIntArray();

    public InfinitePagerAdapter(PagerAdapter adapter) {
        mAdapter = adapter;
    }

    public PagerAdapter getAdapter() {
        return mAdapter;
    }

    public int getRealCount() {
        return mAdapter.getCount();
    }

    public int getRealPosition(int position) {
        int real = getRealCount();
        return real == 0 ? 0 : position % real;
    }

    @Override
    public int getCount() {
        int real = getRealCount();
        return real <= 1 ? real : real * REPEAT;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int real = getRealPosition(position);
        int live = mLiveCounts.get(real);
        if (live == 0) {
            mLiveItems.put(real, mAdapter.instantiateItem(container, real));
        }
        mLiveCounts.put(real, live + 1);
        return mLiveItems.get(real);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        int real = getRealPosition(position);
        int live = mLiveCounts.get(real) - 1;
        if (live > 0) {
            mLiveCounts.put(real, live);
        } else {
            mLiveCounts.delete(real);
            mLiveItems.remove(real);
            mAdapter.destroyItem(container, real, object);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return mAdapter.isViewFromObject(view, object);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        mAdapter.startUpdate(container);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        mAdapter.finishUpdate(container);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        mAdapter.setPrimaryItem(container, getRealPosition(position), object);
    }

    @Override
    public Parcelable saveState() {
        return mAdapter.saveState();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        mAdapter.restoreState(state, loader);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mAdapter.getPageTitle(getRealPosition(position));
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        mAdapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mAdapter.unregisterDataSetObserver(observer);
    }
}
