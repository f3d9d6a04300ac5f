/*
 * Lays out the items of a sectioned adapter as a grid inside a pinned-header list. The adapter is
 * wrapped in PinnedGridListViewWrapperAdapter, and the column count and item width are worked out
 * from the view's width once a global layout reports a positive width. After each calculation the
 * wrapper is set again so the rows are rebuilt for the new count. The first visible section and
 * item index are captured on save or on a configuration change, then turned back into a list
 * position after the next calculation, unless a scroll state change has cleared the pending flag.
 * Client scroll listeners are held separately and called from an internal listener.
 */
package cn.quanodex.xinghuo.course.common.widget.listview.grid;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import cn.quanodex.xinghuo.course.R;
import cn.quanodex.xinghuo.course.common.widget.listview.pinnedheader.XPinnedHeaderListView;
import cn.quanodex.xinghuo.course.common.widget.listview.pinnedheader.XSectionedBaseAdapter;
import cn.quanodex.xinghuo.course.common.widget.listview.pulltorefresh.XListView;

public class XPinnedHeaderGridListView extends XPinnedHeaderListView {
    //自适应宽度
    public static final int COLUMN_AUTO_FIT = 0;
    //指定列数
    public static final int COLUMN_SET = 1;

    private static final String TAG = "XPinnedHeaderGridLV";
    private XSectionedBaseAdapter mListAdapter;
    private OnScrollListener mThisOnScrollListener;
    /**
     * Starts at 1, but the attribute constructors overwrite it with gridlistview_numcolumn, which
     * defaults to 0, so getNumColumns can return 0 before the first calculation.
     */
    private int mNumColumns = 1;

    private float mInnerMargin = 0.0f;
    private float mRowMarginLeft = 0.0f;
    private float mRowMarginRight = 0.0f;
    /**
     * Width of one cell as computed by caculateColumns; mRequestedItemWidth is only the target
     * width used by auto fit.
     */
    private float mItemWidth = 0.0f;
    private float mRequestedItemWidth = 0.0f;

    //恢复状态时的分组位置
    private int mFirstSection;
    //恢复状态时的分组内位置
    private int mFirstPos;
    //恢复状态时的preNumColumns
    private int mPreNumColumns = 1;
    //列布局方式
    private int mColumnsType = COLUMN_AUTO_FIT;
    //列数为COLUMN_SET生效
    private int mRequestedColumn = 1;

    /**
     * Set on restore or on a configuration change; the layout listener restores the scroll only
     * while it is true, and any scroll state change clears it.
     */
    private boolean mNeedResetScroll = false;

    public XPinnedHeaderGridListView(Context context) {
        super(context);
        init();
    }

    public XPinnedHeaderGridListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        init();
    }

    /**
     * Styled attributes are read in the constructors that take an AttributeSet.
     */
    public XPinnedHeaderGridListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
        init();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Every dimension defaults to 0 and columnType defaults to auto fit.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.XGridListView);
        mInnerMargin = typedArray.getDimension(R.styleable.XGridListView_gridlistview_horizontalspacing, 0);
        mRequestedItemWidth = typedArray.getDimension(R.styleable.XGridListView_gridlistview_itemWidth, 0);
        mRowMarginLeft = typedArray.getDimension(R.styleable.XGridListView_gridlistview_rowMarginLeft, 0);
        mRowMarginRight = typedArray.getDimension(R.styleable.XGridListView_gridlistview_rowMarginRight, 0);
        mNumColumns = typedArray.getInteger(R.styleable.XGridListView_gridlistview_numcolumn, COLUMN_AUTO_FIT);
        mColumnsType = typedArray.getInt(R.styleable.XGridListView_gridlistview_columnType, COLUMN_AUTO_FIT);
        typedArray.recycle();
    }

    public float getItemWidth() {
        return mItemWidth;
    }

    public void setItemWidth(float itemWidth) {
        // Changes only the target width used by auto fit; the width returned by getItemWidth
        // changes on the next caculateColumns run.
        mRequestedItemWidth = itemWidth;
    }

    private void init() {
        addLayoutListener();
        // The internal listener is installed on the superclass, so the setOnScrollListener
        // override below never replaces it.
        super.setOnScrollListener(mSuperOnScrollListener);
    }

    //布局完成后回调，主要用于初始化时获取宽度
    public void addLayoutListener() {
        final ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        if (viewTreeObserver != null) {
            viewTreeObserver.addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Before the first layout the width is 0, so the listener stays
                            // registered and the calculation waits for a pass that gives a
                            // positive width.
                            if (XPinnedHeaderGridListView.this.getAvailableSpace() > 0) {
                                XPinnedHeaderGridListView.this.caculateColumns();
                                // Removed after one successful run, so later layouts do not
                                // rebuild the adapter and a new calculation needs another
                                // addLayoutListener call. The observer is fetched again because
                                // the one captured before attach may no longer be alive.
                                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                if (mNeedResetScroll) {
                                    // Runs only after the new column count is known, because the
                                    // stored item index is divided by the current count.
                                    resetListViewScroll(XPinnedHeaderGridListView.this.mPreNumColumns, XPinnedHeaderGridListView.this.mNumColumns);
                                }
                            }
                        }
                    });
        }
    }

    private OnScrollListener mSuperOnScrollListener = new OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (mThisOnScrollListener != null) {
                mThisOnScrollListener.onScrollStateChanged(view, scrollState);
            }
            //需要等scroll状态发生变化后才reset状态
            mNeedResetScroll = false;
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            if (mThisOnScrollListener != null) {
                mThisOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    };

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Only stored; the internal listener forwards both callbacks to it, and null stops the
        // forwarding.
        mThisOnScrollListener = l;
    }

    public void setAdapter(XSectionedBaseAdapter adapter) {
        // An adapter that is already a wrapper is used as it is, so setting it again does not wrap
        // it twice.
        if (!(adapter instanceof PinnedGridListViewWrapperAdapter)) {
            mListAdapter = new PinnedGridListViewWrapperAdapter(this, adapter);
        } else {
            mListAdapter = adapter;
        }
        super.setAdapter(mListAdapter);
    }

    private void resetAdapter() {
        Log.i(TAG, " reset Adapter");
        // Setting the same wrapper again makes the list rebuild its rows for the current column
        // count.
        super.setAdapter(mListAdapter);
    }

    private void resetListViewScroll(int preNumColumns, int curNumColumns) {
        // Nothing is restored for non-positive counts, a negative section, or the state saved
        // without an adapter (section 0, position -1).
        if (preNumColumns <= 0 || curNumColumns <= 0) {
            return;
        }
        if (mFirstSection < 0) {
            return;
        }
        if (mFirstSection == 0 && mFirstPos < 0) {
            return;
        }
        if (mListAdapter == null) {
            return;
        }

        int pos = 0;
        // Each earlier section adds the count reported by the adapter plus one for its header.
        // Example: sections 0 and 1 report 3 and 2, mFirstSection is 2, mFirstPos is 5 and the
        // current count is 2: 4 + 3 = 7, plus 1 for the header gives 8, plus 5 / 2 = 2 gives 10,
        // and then the list's header view count is added.
        for (int i = 0; i < mFirstSection; i++) {
            pos += mListAdapter.getCountForSection(i) + 1;
        }
        pos += 1;//当前分组的头
        if (mFirstPos >= 0) {
            pos += (mFirstPos / curNumColumns);
        }
        pos += getHeaderViewsCount();
        setListViewPosition(pos);
    }

    private void setListViewPosition(int pos) {
        // The negated top padding is passed as the offset of the selected row from the top.
        setSelectionFromTop(pos, getPaddingTop() * -1);
    }

    /**
     * 指定列数显示
     * @param requestedColumn
     */
    public void setRequestColumns(int requestedColumn) {
        // A positive count switches to fixed columns without requesting layout, 0 switches back to
        // auto fit and requests layout, and negative values are ignored. In every case the count
        // changes only when caculateColumns next runs from a registered layout listener.
        if (requestedColumn > 0) {
            this.mRequestedColumn = requestedColumn;
            this.mColumnsType = COLUMN_SET;
        } else if (requestedColumn == COLUMN_AUTO_FIT) {
            this.mRequestedColumn = 1;
            this.mColumnsType = COLUMN_AUTO_FIT;
            requestLayout();
        }
    }

    public void setColumnType(int type){
        // There is no check here, so a type other than the two constants makes caculateColumns
        // keep the previous count.
        this.mColumnsType = type;
    }

    public void notifyDataSetChanged() {
        ListAdapter adapter = getAdapter();
        if (adapter == null) {
            return;
        }
        // getAdapter returns a HeaderViewListAdapter when the list has header or footer views, so
        // in that case the wrapped adapter is reached through it.
        if (adapter instanceof PinnedGridListViewWrapperAdapter) {
            ((PinnedGridListViewWrapperAdapter) adapter).notifyDataSetChanged();
        } else if (adapter instanceof HeaderViewListAdapter) {
            ListAdapter listAdapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
            if (listAdapter instanceof BaseAdapter) {
                ((BaseAdapter) listAdapter).notifyDataSetChanged();
            }
        }
    }

    public int getNumColumns() {
        return mNumColumns;
    }

    public float getInnerMargin() {
        return mInnerMargin;
    }

    private void caculateColumns() {
        Log.i(TAG, " caculateColumns availableSpace is " + getAvailableSpace());
        if (getAvailableSpace() <= 0) {
            return ;
        }
        if(mColumnsType==COLUMN_SET){
            mNumColumns = mRequestedColumn;
        }else if(mColumnsType==COLUMN_AUTO_FIT){
            float unitWidth = mRequestedItemWidth + mInnerMargin;
            // Auto fit counts how many cells fit when there is one gap fewer than cells. Example:
            // space 1000, item width 300 and spacing 20 give (1000 + 20) / 320 = 3.18, so 3
            // columns; a zero unit width gives 1 column.
            mNumColumns = unitWidth > 0 ? (int) (((float) getAvailableSpace() + mInnerMargin) / unitWidth) : 1;
        }
        // A space narrower than one cell truncates to 0, so at least one column is kept.
        if (mNumColumns <= 0) {
            mNumColumns = 1;
        }
        //列数变化后重设adapter以刷新布局
        resetAdapter();
        notifyDataSetChanged();

        // Spreads the space left after the gaps evenly over the columns. Continuing the example,
        // (1000 - 2 * 20) / 3 = 320, so each cell grows beyond the requested 300.
        mItemWidth = ((float) getAvailableSpace() - ((mNumColumns - 1) * mInnerMargin)) / (mNumColumns);
        Log.i(TAG, " caculateColumns mItemWidth " + mItemWidth + " numcolumns is " + mNumColumns);
    }

    public int getAvailableSpace() {
        // Padding and both row margins are taken from the width, and the result is truncated to
        // int; it is 0 or less before layout.
        return (int) (getWidth() - getPaddingLeft() - getPaddingRight() - mRowMarginLeft - mRowMarginRight);
    }

    public void setHorizontalSpacing(float horizontalSpac) {
        mInnerMargin = horizontalSpac;
    }

    public void setRowItemMarginLeft(float rowMarginLeft) {
        mRowMarginLeft = rowMarginLeft;
    }

    public void setRowItemMarginRight(float rowMarginRight) {
        mRowMarginRight = rowMarginRight;
    }

    public float getRowItemMarginLeft() {
        return mRowMarginLeft;
    }

    public float getRowItemMarginRight() {
        return mRowMarginRight;
    }

    /**
     * Carries the superclass state plus the column count and first visible position, so the grid
     * can be placed again after the view is recreated.
     */
    private static class SavedState implements Parcelable {
        private int mPreNumColumns = 1;
        private XListView.XListViewSavedState mXListViewSavedState;
        private int mFirstSection;
        private int mFirstPos;

        public SavedState(XListView.XListViewSavedState state) {
            if (state == null) {
                throw new IllegalArgumentException("xListViewSavedState must not be null");
            }
            mXListViewSavedState = state;
        }

        private SavedState(Parcel source) {
            mXListViewSavedState = new XListView.XListViewSavedState(source);
            mPreNumColumns = source.readInt();
            mFirstSection = source.readInt();
            mFirstPos = source.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order here must match the Parcel constructor: superclass state first, then the
            // column count, the section and the position.
            mXListViewSavedState.writeToParcel(dest, flags);
            dest.writeInt(mPreNumColumns);
            dest.writeInt(mFirstSection);
            dest.writeInt(mFirstPos);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }

        };
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Log.i(TAG, " onSaveInstanceState");
        Parcelable parcelableState = super.onSaveInstanceState();
        // The cast requires the superclass state to be an XListViewSavedState; a null state is
        // rejected by the SavedState constructor.
        SavedState ss = new SavedState((XListView.XListViewSavedState) parcelableState);
        ss.mPreNumColumns = this.mNumColumns;
        if (mListAdapter != null) {
            int listViewPosition = 0;
            listViewPosition = getFirstVisiblePosition() - getHeaderViewsCount();
            // Positions inside the list's header views are clamped to the first adapter position.
            listViewPosition = Math.max(0, listViewPosition);
            ss.mFirstSection = mListAdapter.getSectionForPosition(listViewPosition);
            ss.mFirstPos = mListAdapter.getPositionInSectionForPosition(listViewPosition);
            if (ss.mFirstPos >= 0) {
                // The position reported within the section is multiplied by the current column
                // count so it can be divided by a different count later. Example: position 4 with
                // 3 columns becomes 12, which resetListViewScroll turns into 12 / 2 = 6 with 2
                // columns.
                ss.mFirstPos *= ss.mPreNumColumns;
            }
        } else {
            ss.mFirstSection = 0;
            ss.mFirstPos = -1;
        }
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        Log.i(TAG, " onRestoreInstanceState");
        // State not created by this class goes to the superclass unchanged and leaves no scroll
        // pending.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState ss = (SavedState) state;
        // Only stores the position; the layout listener applies it after the columns are
        // recalculated.
        mNeedResetScroll = true;
        mFirstSection = ss.mFirstSection;
        mFirstPos = ss.mFirstPos;
        mPreNumColumns = ss.mPreNumColumns;
        super.onRestoreInstanceState(ss.mXListViewSavedState);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i(TAG, "onConfigurationChanged setAdapter preNumColumns " + this.mNumColumns + " firstItem " + getFirstVisiblePosition());
        mNeedResetScroll = true;
        // The position is captured with the old count before the adapter is reset, the same way as
        // in onSaveInstanceState.
        this.mPreNumColumns = this.mNumColumns;
        if (mListAdapter != null) {
            int listViewPosition = 0;
            listViewPosition = getFirstVisiblePosition() - getHeaderViewsCount();
            listViewPosition = Math.max(0, listViewPosition);
            mFirstSection = mListAdapter.getSectionForPosition(listViewPosition);
            mFirstPos = mListAdapter.getPositionInSectionForPosition(listViewPosition);
            if (mFirstPos >= 0) {
                mFirstPos *= mPreNumColumns;
            }
        } else {
            mFirstSection = 0;
            mFirstPos = -1;
        }
        resetAdapter();
        // A fresh one-shot listener recalculates the columns once the new width has been laid out,
        // then restores the scroll.
        addLayoutListener();
    }
}
