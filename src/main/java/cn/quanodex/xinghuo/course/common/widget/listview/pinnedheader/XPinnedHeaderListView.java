/*
 * Adds a pinned section header to the pull-to-refresh XListView, working like PinnedHeaderListView
 * but through a private scroll listener, mPinListener, registered in every constructor. Each
 * scroll forwards the event to the outside listener, then updateHeader finds the section of the
 * first visible row, rebuilds and measures its header if the section changed, works out the
 * push-up offset from the next header and invalidates; dispatchDraw draws the header over the
 * rows. The adapter is looked up on every scroll, so a new adapter takes effect on the next
 * scroll.
 */
package cn.quanodex.xinghuo.course.common.widget.listview.pinnedheader;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import cn.quanodex.xinghuo.course.common.widget.listview.pulltorefresh.XListView;

/**
 * A pull-to-refresh list of sections (XSectionedBaseAdapter) whose current section header stays
 * pinned at the top; the next header pushes it away.
 */
public class XPinnedHeaderListView extends XListView {

    private OnScrollListener mOuterListener;
    private View mCurrentHeader;
    private int mCurrentSection = -1;
    private float mHeaderOffset;

    public XPinnedHeaderListView(Context context) {
        super(context);
        // mPinListener is set by its field initializer before this body runs, so a non-null
        // listener is registered.
        super.setOnScrollListener(mPinListener);
    }

    public XPinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(mPinListener);
    }

    public XPinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(mPinListener);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Only stored; mPinListener calls it first on every event.
        mOuterListener = l;
    }

    private XSectionedBaseAdapter sectionedAdapter() {
        ListAdapter adapter = getAdapter();
        // ListView wraps the adapter in a HeaderViewListAdapter when header or footer views are
        // present, so the sectioned adapter is taken from inside it; any other adapter gives null
        // and nothing is pinned.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof XSectionedBaseAdapter ? (XSectionedBaseAdapter) adapter : null;
    }

    private final OnScrollListener mPinListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (mOuterListener != null) {
                mOuterListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (mOuterListener != null) {
                mOuterListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
            // Positions taken by the list's own header views are subtracted, so updateHeader gets
            // an adapter position.
            updateHeader(firstVisibleItem - getHeaderViewsCount());
        }
    };

    private void updateHeader(int first) {
        XSectionedBaseAdapter adapter = sectionedAdapter();
        // With no sectioned adapter, or scrolled above the first section, the header is cleared so
        // dispatchDraw draws nothing.
        if (adapter == null || first < 0 || first >= adapter.getCount()) {
            mCurrentHeader = null;
            return;
        }
        int section = adapter.getSectionForPosition(first);
        if (section != mCurrentSection || mCurrentHeader == null) {
            mCurrentHeader = adapter.getSectionHeaderView(section, mCurrentSection == section ? mCurrentHeader : null, this);
            mCurrentSection = section;
            // Measured and laid out by hand at the content width, because the header is never
            // added to the list as a child.
            int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
            mCurrentHeader.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mCurrentHeader.layout(0, 0, mCurrentHeader.getMeasuredWidth(), mCurrentHeader.getMeasuredHeight());
        }
        mHeaderOffset = 0;
        if (first + 1 < adapter.getCount() && adapter.isSectionHeader(first + 1) && getChildCount() > 1) {
            int top = getChildAt(1).getTop();
            if (top < mCurrentHeader.getMeasuredHeight()) {
                // With an 80 px header and the next header's top at 30 px, the offset is -50,
                // sliding the pinned header up so the next one takes its place.
                mHeaderOffset = top - mCurrentHeader.getMeasuredHeight();
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // No adapter check is needed here: mCurrentHeader is null whenever the last scroll found
        // no sectioned adapter.
        if (mCurrentHeader != null && getFirstVisiblePosition() >= getHeaderViewsCount()) {
            int save = canvas.save();
            canvas.translate(getPaddingLeft(), mHeaderOffset);
            mCurrentHeader.draw(canvas);
            canvas.restoreToCount(save);
        }
    }
}
