/*
 * Extends ListView with a pull-down refresh header, a load-more footer and scroll tracking for
 * ObservableScrollViewCallbacks. Touch moves at the top of the list grow the header, and a release
 * past mRefreshHeight calls onRefresh, which stays running until stopRefresh. A tap on the footer,
 * or an idle scroll that reaches the last row, calls onLoadMore until stopLoadMore or
 * setLoadMoreFailed. The list is its own scroll listener and passes events on to the one given
 * through setOnScrollListener, using onScroll to sum row heights into a scroll offset.
 */
package cn.quanodex.xinghuo.course.common.widget.listview.pulltorefresh;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.quanodex.xinghuo.course.R;
import cn.quanodex.xinghuo.course.common.widget.observablescroll.ObservableScrollViewCallbacks;
import cn.quanodex.xinghuo.course.common.widget.observablescroll.ScrollState;
import cn.quanodex.xinghuo.course.common.widget.observablescroll.Scrollable;

/**
 * A list that refreshes when pulled down past its header and loads more at its footer: tapping
 * the footer, or scrolling to the end of the list, asks the listener for the next page.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener, Scrollable {

    /** Pull distance, in dp, past which a release refreshes. */
    private static final int PULL_REFRESH_DP = 60;
    /** Pull resistance: the header grows by a third of the finger's way. */
    private static final float OFFSET_RADIO = 1.8f;

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private IXListViewListener mListViewListener;
    /**
     * The outside scroll listener. The list itself stays the base class's listener, so it always
     * sees scroll events first.
     */
    private OnScrollListener mScrollListener;
    private ObservableScrollViewCallbacks mCallbacks;

    private LinearLayout mHeaderView;
    private TextView mHeaderHint;
    private LinearLayout mFooterView;
    private TextView mFooterHint;

    private boolean mEnablePullRefresh = true;
    /**
     * mPullRefreshing and mPullLoading block a second request while one is running.
     * mLoadMoreFailed keeps the footer shown with a retry hint.
     */
    private boolean mPullRefreshing = false;
    private boolean mEnablePullLoad = false;
    private boolean mPullLoading = false;
    private boolean mLoadMoreFailed = false;
    /**
     * Guards against adding the footer a second time on a later setAdapter.
     */
    private boolean mFooterAdded = false;

    /**
     * Raw Y of the last touch event; -1 means no drag is being tracked.
     */
    private float mLastY = -1;
    /**
     * Current height of the inner header view in pixels, never below 0.
     */
    private int mHeaderHeight = 0;
    private final int mRefreshHeight;

    /**
     * Last seen height of each row, keyed by adapter position, used to sum the heights of rows
     * scrolled past.
     */
    private final SparseIntArray mChildHeights = new SparseIntArray();
    private int mPrevFirstVisiblePosition;
    private int mPrevFirstVisibleChildHeight = -1;
    /**
     * Summed height of all rows above mPrevFirstVisiblePosition.
     */
    private int mPrevScrolledChildrenHeight;
    private int mScrollY;
    private int mPrevScrollY;
    private ScrollState mScrollState = ScrollState.STOP;
    /**
     * mFirstScroll is true from a touch down until the first scroll report after it; mDragging is
     * true while the finger is down.
     */
    private boolean mFirstScroll;
    private boolean mDragging;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Converts 60 dp to pixels, e.g. 120 at density 2. The footer padding is also derived from
        // it.
        mRefreshHeight = (int) (PULL_REFRESH_DP * context.getResources().getDisplayMetrics().density);
        initViews(context);
    }

    private void initViews(Context context) {
        // Calls super because this class's setOnScrollListener only stores an outside listener.
        // The list must listen to itself to track scrolling and to load more.
        super.setOnScrollListener(this);

        mHeaderView = new LinearLayout(context);
        mHeaderView.setGravity(Gravity.CENTER);
        mHeaderHint = new TextView(context);
        mHeaderHint.setText(R.string.xinghuo_xlistview_header_hint_normal);
        mHeaderView.addView(mHeaderHint);
        // The list measures a header of no set height to its content, so the header's height is
        // kept on this inner view, inside a frame that wraps it.
        mHeaderView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        LinearLayout headerFrame = new LinearLayout(context);
        headerFrame.addView(mHeaderView);
        // Added with no data and not selectable, so taps on the header do nothing.
        addHeaderView(headerFrame, null, false);

        mFooterView = new LinearLayout(context);
        mFooterView.setGravity(Gravity.CENTER);
        // A quarter of the refresh distance, i.e. 15 dp above and below the hint.
        int pad = mRefreshHeight / 4;
        mFooterView.setPadding(0, pad, 0, pad);
        mFooterHint = new TextView(context);
        mFooterHint.setText(R.string.xinghuo_xlistview_footer_hint_normal);
        mFooterView.addView(mFooterHint);
        // A tap asks for the next page, subject to the checks in startLoadMore.
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes in before the adapter, so that it is part of the wrapped adapter.
        if (!mFooterAdded) {
            mFooterAdded = true;
            addFooterView(mFooterView, null, false);
        }
        super.setAdapter(adapter);
        updateFooter();
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListViewListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // Only stores the listener; onScroll and onScrollStateChanged forward the events to it.
        mScrollListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!enable) {
            // Collapses a header that is open.
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        // Enabling clears a past failure. Either way, a running load no longer shows in the footer
        // hint.
        if (enable) {
            mLoadMoreFailed = false;
        }
        mPullLoading = false;
        updateFooter();
    }

    public boolean isPullLoadEnable() {
        return mEnablePullLoad;
    }

    public boolean isRefreshing() {
        return mPullRefreshing;
    }

    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
        }
        // Resets the hint and collapses the header whether or not a refresh was running.
        mHeaderHint.setText(R.string.xinghuo_xlistview_header_hint_normal);
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
        }
        updateFooter();
    }

    /** The last page failed: the footer offers to try again on a tap. */
    public void setLoadMoreFailed() {
        mPullLoading = false;
        mLoadMoreFailed = true;
        // Turns loading back on so that startLoadMore accepts the retry tap.
        mEnablePullLoad = true;
        updateFooter();
    }

    /**
     * Shows the footer only while it has something to offer: more pages, or a retry. Without it
     * the list ends at its last row.
     */
    public void dealBottomPaddingView() {
        updateFooter();
    }

    private void updateFooter() {
        // The footer shows while more pages can load or a retry is offered. For the hint, loading
        // takes precedence over failed, and failed over normal.
        boolean show = mEnablePullLoad || mLoadMoreFailed;
        mFooterView.setVisibility(show ? VISIBLE : GONE);
        mFooterHint.setVisibility(show ? VISIBLE : GONE);
        if (mPullLoading) {
            mFooterHint.setText(R.string.xinghuo_xlistview_footer_hint_loading);
        } else if (mLoadMoreFailed) {
            mFooterHint.setText(R.string.xinghuo_xlistview_footer_hint_failed);
        } else {
            mFooterHint.setText(R.string.xinghuo_xlistview_footer_hint_normal);
        }
    }

    private void startLoadMore() {
        // Ignored while loading is off, a page is already loading or a refresh runs, so the
        // listener never gets overlapping requests.
        if (!mEnablePullLoad || mPullLoading || mPullRefreshing) {
            return;
        }
        mPullLoading = true;
        mLoadMoreFailed = false;
        updateFooter();
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    private void startRefresh() {
        mPullRefreshing = true;
        mHeaderHint.setText(R.string.xinghuo_xlistview_header_hint_loading);
        // Holds the header open at the refresh distance while the refresh runs.
        setHeaderHeight(mRefreshHeight);
        if (mListViewListener != null) {
            mListViewListener.onRefresh();
        }
    }

    private void setHeaderHeight(int height) {
        // Clamped at 0 so that an upward drag cannot give a negative height.
        mHeaderHeight = Math.max(0, height);
        android.view.ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
        if (lp == null) {
            lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight);
        }
        lp.height = mHeaderHeight;
        mHeaderView.setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Uses the screen position, so the list's own scrolling does not change the delta.
                mLastY = ev.getRawY();
                mFirstScroll = mDragging = true;
                if (mCallbacks != null) {
                    mCallbacks.onDownMotionEvent(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A move with no tracked down starts from its own position, giving a delta of 0.
                if (mLastY < 0) {
                    mLastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Pulls only at the top of the list with no refresh running. A closed header opens
                // only on a downward move; once open, it follows moves either way.
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (mHeaderHeight > 0 || deltaY > 0)) {
                    // The move is divided by OFFSET_RADIO, so a 90 px pull grows the header by 50
                    // px.
                    setHeaderHeight((int) (mHeaderHeight + deltaY / OFFSET_RADIO));
                    mHeaderHint.setText(mHeaderHeight > mRefreshHeight
                            ? R.string.xinghuo_xlistview_header_hint_ready
                            : R.string.xinghuo_xlistview_header_hint_normal);
                    // Keeps the list at its first row so the growing header stays in view at the
                    // top.
                    setSelection(0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            // Every action other than down and move lands here and ends the drag.
            default:
                mLastY = -1;
                mDragging = false;
                // On release, a header pulled past the refresh distance starts a refresh and stays
                // open; otherwise it collapses.
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0) {
                    if (mHeaderHeight > mRefreshHeight) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                if (mCallbacks != null) {
                    mCallbacks.onUpOrCancelMotionEvent(this, mScrollState);
                }
                break;
        }
        // The base list still gets every event, so normal scrolling and clicks go on.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
        // getCount includes the header and footer rows, so this fires when scrolling stops with
        // the last row in view. startLoadMore screens out repeats.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        trackScrollY(firstVisibleItem);
    }

    /** Works out the scrolled distance from the heights of the rows seen so far. */
    private void trackScrollY(int firstVisiblePosition) {
        if (getChildCount() == 0) {
            return;
        }
        // Records the heights of the visible rows; i is the adapter position and j the child
        // index.
        for (int i = firstVisiblePosition, j = 0; j < getChildCount(); i++, j++) {
            mChildHeights.put(i, getChildAt(j).getHeight());
        }
        View firstVisibleChild = getChildAt(0);
        // Moving forward adds the heights of the rows now above. Rows never seen are counted at
        // the first visible row's height.
        if (mPrevFirstVisiblePosition < firstVisiblePosition) {
            int skipped = 0;
            for (int i = mPrevFirstVisiblePosition; i < firstVisiblePosition; i++) {
                skipped += mChildHeights.get(i, firstVisibleChild.getHeight());
            }
            mPrevScrolledChildrenHeight += skipped;
        } else if (firstVisiblePosition < mPrevFirstVisiblePosition) {
            int skipped = 0;
            for (int i = firstVisiblePosition; i < mPrevFirstVisiblePosition; i++) {
                skipped += mChildHeights.get(i, firstVisibleChild.getHeight());
            }
            mPrevScrolledChildrenHeight -= skipped;
        }
        mPrevFirstVisibleChildHeight = firstVisibleChild.getHeight();
        mPrevFirstVisiblePosition = firstVisiblePosition;
        // The offset is the height of the rows above plus the part of the first row scrolled off,
        // whose top is 0 or negative. For example, 300 px of rows above and a top of -40 give 340.
        mScrollY = mPrevScrolledChildrenHeight - firstVisibleChild.getTop();

        // UP means the offset grew, i.e. the content moved up; DOWN means it shrank.
        if (mPrevScrollY < mScrollY) {
            mScrollState = ScrollState.UP;
        } else if (mScrollY < mPrevScrollY) {
            mScrollState = ScrollState.DOWN;
        } else {
            mScrollState = ScrollState.STOP;
        }
        mPrevScrollY = mScrollY;
        if (mCallbacks != null) {
            mCallbacks.onScrollChanged(this, mScrollY, mFirstScroll, mDragging);
            // Cleared after the first report, so only one report per touch carries firstScroll.
            mFirstScroll = false;
        }
    }

    @Override
    public void setScrollViewCallbacks(ObservableScrollViewCallbacks listener) {
        mCallbacks = listener;
    }

    @Override
    public void scrollVerticallyTo(int y) {
        View firstVisibleChild = getChildAt(0);
        if (firstVisibleChild != null) {
            // Takes every row to be as tall as the first visible one, with a minimum of 1 to avoid
            // dividing by zero. For y = 250 and 100 px rows, this selects position 2 with 50 px
            // scrolled off its top.
            int baseHeight = Math.max(1, firstVisibleChild.getHeight());
            int position = y / baseHeight;
            setSelectionFromTop(position, -(y % baseHeight));
        }
    }

    @Override
    public int getCurrentScrollY() {
        return mScrollY;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Saves the two enable flags alongside the base state.
        XListViewSavedState ss = new XListViewSavedState(super.onSaveInstanceState());
        ss.enablePullLoad = mEnablePullLoad;
        ss.enablePullRefresh = mEnablePullRefresh;
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // State that is not this class's goes straight to the base class.
        if (!(state instanceof XListViewSavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        XListViewSavedState ss = (XListViewSavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // Restores through the setters, so the header collapses and the footer updates as on a
        // normal call.
        setPullRefreshEnable(ss.enablePullRefresh);
        setPullLoadEnable(ss.enablePullLoad);
    }

    /** The list's state with its pull settings. */
    public static class XListViewSavedState extends BaseSavedState {
        boolean enablePullLoad;
        boolean enablePullRefresh;

        public XListViewSavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads in the same order writeToParcel writes, load flag then refresh flag, each stored
         * as 1 or 0.
         */
        public XListViewSavedState(Parcel source) {
            super(source);
            enablePullLoad = source.readInt() == 1;
            enablePullRefresh = source.readInt() == 1;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(enablePullLoad ? 1 : 0);
            out.writeInt(enablePullRefresh ? 1 : 0);
        }

        /**
         * Rebuilds the saved state from a parcel, as Parcelable requires.
         */
        public static final Parcelable.Creator<XListViewSavedState> CREATOR = new Parcelable.Creator<XListViewSavedState>() {
            @Override
            public XListViewSavedState createFromParcel(Parcel source) {
                return new XListViewSavedState(source);
            }

            @Override
            public XListViewSavedState[] newArray(int size) {
                return new XListViewSavedState[size];
            }
        };
    }
}
