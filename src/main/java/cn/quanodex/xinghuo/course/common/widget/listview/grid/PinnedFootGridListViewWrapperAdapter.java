package cn.quanodex.xinghuo.course.common.widget.listview.grid;

import android.view.View;
import android.view.ViewGroup;

import cn.quanodex.xinghuo.course.common.widget.listview.pinnedheader.XSectionedFootBaseAdapter;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out each section's items in rows of getNumColumns() cells, and adds one footer row at the
 * end of the section when hadFooter is true.
 */
public class PinnedFootGridListViewWrapperAdapter extends PinnedGridListViewWrapperAdapter {

    private static final int TYPE_CONTENT = 0;
    private static final int TYPE_FOOT = 1;
    private static final int TYPE_COUNT = 2;

    private XSectionedFootBaseAdapter mGridListViewBaseAdapter;

    public PinnedFootGridListViewWrapperAdapter(XPinnedHeaderGridListView gridListview,
                                                XSectionedFootBaseAdapter gridListViewBaseAdapter) {
        super(gridListview, gridListViewBaseAdapter);
        this.mGridListViewBaseAdapter = gridListViewBaseAdapter;
    }

    @Override
    public int getCountForSection(int section) {
        // Row count is items divided by columns, rounded up. For example, 7 items in 3 columns
        // give 3 rows, or 4 rows with a footer. A section with no items has no content rows.
        int innerGridCount = (int) Math.ceil(mGridListViewBaseAdapter.getCountForSection(section) / ((float) mGridListview.getNumColumns()));
        return mGridListViewBaseAdapter.hadFooter(section) ? innerGridCount+1:innerGridCount;
    }

    @Override
    public int getItemViewType(int section, int position) {
        // The footer is always the last row of its section.
        if (mGridListViewBaseAdapter.hadFooter(section) && position == getCountForSection(section)-1) {
            return TYPE_FOOT;
        } else {
            return TYPE_CONTENT;
        }
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        View ret = convertView;
        if(getItemViewType(section, position) == TYPE_FOOT){
            ret = mGridListViewBaseAdapter.getFooterView(section, convertView, parent);
        }else {

            // These are the item indices this row covers. The end is clamped on a short last row:
            // with 7 items, 3 columns and row 2, the range 6..8 becomes 6..6, so count is 1.
            int start = position * mGridListview.getNumColumns();
            int end = start + mGridListview.getNumColumns() - 1;

            if (end > mGridListViewBaseAdapter.getCountForSection(section)-1) {
                end = mGridListViewBaseAdapter.getCountForSection(section)-1;
            }

            int count = end - start + 1;

            //means this is the first time create a row view, so create a view holder to hold the row view
            if (null == convertView) {
                ViewHolder viewHolder = new ViewHolder();
                List<View> innerViews = new ArrayList<View>();

                ret = new GridListItemView(parent.getContext());

                viewHolder.mGridListItemView = (GridListItemView) ret;

                ret.setTag(viewHolder);

                for (int i = start; i <= end; ++i) {
                    innerViews.add(mGridListViewBaseAdapter.getItemView(section, i, null, parent));
                }

                viewHolder.mGridListItemView.setupViews(parent.getContext(), innerViews, (int) mGridListview.getInnerMargin(), (int) mGridListview.getItemWidth(),
                        (int) mGridListview.getRowItemMarginLeft(), (int) mGridListview.getRowItemMarginRight(),
                        mGridListview.getNumColumns());
            } else {
                //means this is not the first time to create a row view, so get the row view from view holder directly
                //in order to prevent the findViewById, we store all the row view into viewholder
                ViewHolder viewHolder = (ViewHolder) (convertView.getTag());

                List<View> innerViews = viewHolder.mGridListItemView.getViews();

                //first judge if we need to remove some views
                if (innerViews.size() > count) {
                    //it means the row that need to display has less views than the recycled row
                    //so hide some views
                    for (int i = count; i < innerViews.size(); ++i) {
                        View innerView = innerViews.get(i);
                        // INVISIBLE rather than GONE keeps the unused cells' space, so the shown
                        // cells stay in their columns.
                        innerView.setVisibility(View.INVISIBLE);
                        VdsAgent.onSetViewVisibility(innerView, View.INVISIBLE);
                    }
                }


                for (int i = start; i <= end; ++i) {
                    int innerViewsIndex = (i - start);
                    if (innerViewsIndex < innerViews.size()) {
                        View child = innerViews.get(innerViewsIndex);
                        // A cell hidden earlier for a shorter row must be shown again before
                        // reuse.
                        child.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(child, View.VISIBLE);

                        // The return value is ignored, so the base adapter must bind into the
                        // child it is given.
                        mGridListViewBaseAdapter.getItemView(section, i, child, parent);
                    } else {
                        //if the column in the row is more than before, so we need to add some views
                        View view = mGridListViewBaseAdapter.getItemView(section, i, null, parent);
                        // The first and last flags follow the cell's position within the row.
                        viewHolder.mGridListItemView.addItemView(view, (int) mGridListview.getInnerMargin(), (int) mGridListview.getItemWidth(),
                                innerViewsIndex == 0,
                                innerViewsIndex == (mGridListview.getNumColumns() - 1),
                                (int) mGridListview.getRowItemMarginLeft(),
                                (int) mGridListview.getRowItemMarginRight());
                    }
                }
            }
        }

        return ret;
    }

    @Override
    public int getItemViewTypeCount() {
        // This must match the two type constants above.
        return TYPE_COUNT;
    }

    private class ViewHolder {
        public GridListItemView mGridListItemView;
    }
}
