/*
 * Turns a sectioned adapter of single items into one of grid rows for XPinnedHeaderListView:
 * section counts become row counts, and getItemView builds or rebinds a GridListItemView whose
 * cells come from the wrapped adapter's getItemView. Cell widths and margins are read from the
 * grid list view each time a row is built or grown.
 */
package cn.quanodex.xinghuo.course.common.widget.listview.grid;

import android.view.View;
import android.view.ViewGroup;

import cn.quanodex.xinghuo.course.common.widget.listview.pinnedheader.XSectionedBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out each section's items in rows of the grid list's column count: row r of a section
 * shows items r * columns to r * columns + columns - 1. Section headers are the wrapped adapter's.
 */
public class PinnedGridListViewWrapperAdapter extends XSectionedBaseAdapter {

    protected final XPinnedHeaderGridListView mGridListview;
    private final XSectionedBaseAdapter mGridListViewBaseAdapter;

    public PinnedGridListViewWrapperAdapter(XPinnedHeaderGridListView gridListview, XSectionedBaseAdapter adapter) {
        mGridListview = gridListview;
        mGridListViewBaseAdapter = adapter;
    }

    private int columns() {
        // At least one column, so the divisions and multiplications below never use zero.
        return Math.max(1, mGridListview.getNumColumns());
    }

    @Override
    public Object getItem(int section, int position) {
        // A row's item is the first item of that row in the wrapped adapter.
        return mGridListViewBaseAdapter.getItem(section, position * columns());
    }

    @Override
    public long getItemId(int section, int position) {
        // The id is the row's index within its section.
        return position;
    }

    @Override
    public int getSectionCount() {
        return mGridListViewBaseAdapter.getSectionCount();
    }

    @Override
    public int getCountForSection(int section) {
        // 7 items in 3 columns give ceil(7 / 3.0) = 3 rows, the last holding one item.
        return (int) Math.ceil(mGridListViewBaseAdapter.getCountForSection(section) / (float) columns());
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        return mGridListViewBaseAdapter.getSectionHeaderView(section, convertView, parent);
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        int start = position * columns();
        // end is the row's last item index, inclusive: row 2 of 7 items in 3 columns has start 6
        // and end min(9, 7) - 1 = 6, a single cell.
        int end = Math.min(start + columns(), mGridListViewBaseAdapter.getCountForSection(section)) - 1;
        GridListItemView row;
        if (convertView instanceof GridListItemView) {
            row = (GridListItemView) convertView;
            List<View> cells = row.getViews();
            for (int i = cells.size() - 1; i > end - start; i--) {
                // Cells past the row's items are made INVISIBLE, not GONE, so they keep their
                // width and the shown cells stay in their columns.
                cells.get(i).setVisibility(View.INVISIBLE);
            }
            for (int i = start; i <= end; i++) {
                int cell = i - start;
                if (cell < cells.size()) {
                    cells.get(cell).setVisibility(View.VISIBLE);
                    // The returned view is ignored, so the wrapped adapter must fill the cell it
                    // is given in place rather than return a new view.
                    mGridListViewBaseAdapter.getItemView(section, i, cells.get(cell), parent);
                } else {
                    // A recycled row with fewer cells than needed gets the missing ones appended
                    // with the same margin rules as setupViews.
                    row.addItemView(mGridListViewBaseAdapter.getItemView(section, i, null, parent),
                            (int) mGridListview.getInnerMargin(), (int) mGridListview.getItemWidth(),
                            cell == 0, cell == columns() - 1,
                            (int) mGridListview.getRowItemMarginLeft(), (int) mGridListview.getRowItemMarginRight());
                }
            }
        } else {
            // A new row asks the wrapped adapter for fresh cells, passing no view to reuse.
            row = new GridListItemView(parent.getContext());
            List<View> cells = new ArrayList<>();
            for (int i = start; i <= end; i++) {
                cells.add(mGridListViewBaseAdapter.getItemView(section, i, null, parent));
            }
            row.setupViews(parent.getContext(), cells, (int) mGridListview.getInnerMargin(), (int) mGridListview.getItemWidth(),
                    (int) mGridListview.getRowItemMarginLeft(), (int) mGridListview.getRowItemMarginRight(), columns());
        }
        return row;
    }
}
