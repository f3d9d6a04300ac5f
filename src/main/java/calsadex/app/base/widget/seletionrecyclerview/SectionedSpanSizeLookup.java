/*
 * Sizes grid cells from the sectioned adapter's layout, so that headers span the grid.
 */
package calsadex.app.base.widget.seletionrecyclerview;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * In a grid, a section header takes the whole row and each item one cell.
 */
public class SectionedSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private final SimpleSectionedAdapter<?> adapter;
    private final GridLayoutManager layoutManager;

    public SectionedSpanSizeLookup(SimpleSectionedAdapter<?> adapter, GridLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        // A header takes every column, for example 3 in a three-column grid, and an item takes 1;
        // a position outside the adapter makes locate throw.
        return adapter.isSectionHeaderPosition(position) ? layoutManager.getSpanCount() : 1;
    }
}
