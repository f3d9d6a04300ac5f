/*
 * Draws a copy of the current section's header over the top of the list. The list is its own
 * scroll listener: each onScroll finds the section of the first visible row, fetches and measures
 * that section's header when the section changes, works out how far the next header pushes it up,
 * and invalidates; dispatchDraw then draws it after the rows. Pinning works only with an adapter
 * implementing PinnedSectionedHeaderAdapter, and an outside scroll listener still gets every
 * event.
 */
package cn.quanodex.xinghuo.course.common.widget.listview.pinnedheader;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list of sections whose current section header stays pinned at the top while its rows scroll
 * under it; the next header pushes it away.
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

    /** What the list needs of its adapter. */
    public interface PinnedSectionedHeaderAdapter {
        boolean isSectionHeader(int position);

        int getSectionForPosition(int position);

        View getSectionHeaderView(int section, View convertView, ViewGroup parent);

        int getCount();
    }

    private PinnedSectionedHeaderAdapter mAdapter;
    private OnScrollListener mOnScrollListener;
    private View mCurrentHeader;
    private int mCurrentSection = -1;
    /**
     * Vertical shift of the pinned header, 0 or negative, set while the next header is pushing it
     * out.
     */
    private float mHeaderOffset;

    public PinnedHeaderListView(Context context) {
        this(context, null);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registering through super attaches the list to ListView itself; the override below only
        // stores an outside listener, which onScroll calls first.
        super.setOnScrollListener(this);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mOnScrollListener = l;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Any other adapter turns pinning off; the header state is cleared so no header of the old
        // adapter is drawn.
        mAdapter = adapter instanceof PinnedSectionedHeaderAdapter ? (PinnedSectionedHeaderAdapter) adapter : null;
        mCurrentHeader = null;
        mCurrentSection = -1;
        super.setAdapter(adapter);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // Positions of the list's own header views are subtracted, so first is an adapter
        // position.
        int first = firstVisibleItem - getHeaderViewsCount();
        if (mAdapter == null || mAdapter.getCount() == 0 || first < 0 || first >= mAdapter.getCount()) {
            mCurrentHeader = null;
            return;
        }
        int section = mAdapter.getSectionForPosition(first);
        // The header is fetched and measured only when the section changes or none is held, not on
        // every scroll.
        if (section != mCurrentSection || mCurrentHeader == null) {
            mCurrentHeader = mAdapter.getSectionHeaderView(section, mCurrentSection == section ? mCurrentHeader : null, this);
            mCurrentSection = section;
            measureHeader();
        }
        mHeaderOffset = 0;
        int next = first + 1;
        // Child 1 is the row after the first visible one, so its top is where the next section's
        // header now starts.
        if (next < mAdapter.getCount() && mAdapter.isSectionHeader(next) && getChildCount() > 1) {
            View nextChild = getChildAt(1);
            int headerHeight = mCurrentHeader.getMeasuredHeight();
            if (nextChild.getTop() < headerHeight) {
                // With a 60 px header and the next header's top at 40 px, the offset is -20 and
                // the pinned header slides up 20 px so the two don't overlap.
                mHeaderOffset = nextChild.getTop() - headerHeight;
            }
        }
        invalidate();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    private void measureHeader() {
        if (mCurrentHeader == null) {
            return;
        }
        // Measured at the content width with unlimited height and laid out at 0,0 by hand, because
        // the header is never added to the list as a child.
        int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mCurrentHeader.measure(widthSpec, heightSpec);
        mCurrentHeader.layout(0, 0, mCurrentHeader.getMeasuredWidth(), mCurrentHeader.getMeasuredHeight());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the rows so it covers them, and not while one of the list's own header views
        // is still first visible.
        if (mCurrentHeader != null && mAdapter != null && getFirstVisiblePosition() >= getHeaderViewsCount()) {
            int save = canvas.save();
            canvas.translate(getPaddingLeft(), mHeaderOffset);
            mCurrentHeader.draw(canvas);
            canvas.restoreToCount(save);
        }
    }
}
