/*
 * Builds one horizontal row of grid cells. setupViews clears the row and adds the given views;
 * addItemView gives each cell its width and margins and records it in mViews, so callers can later
 * find and rebind the cells in order.
 */
package cn.quanodex.xinghuo.course.common.widget.listview.grid;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a grid list: its cells side by side, each of the item width, with the inner margin
 * between them and the row margins at its ends.
 */
public class GridListItemView extends LinearLayout {

    /**
     * Cells in column order, kept alongside the layout's children for rebinding.
     */
    private final List<View> mViews = new ArrayList<>();

    public GridListItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public void setupViews(Context context, List<View> views, int innerMargin, int itemWidth,
                           int rowMarginLeft, int rowMarginRight, int numColumns) {
        removeAllViews();
        mViews.clear();
        for (int i = 0; i < views.size(); i++) {
            // isLast compares with numColumns, so in a row with fewer views than numColumns no
            // cell gets the right row margin.
            addItemView(views.get(i), innerMargin, itemWidth, i == 0, i == numColumns - 1, rowMarginLeft, rowMarginRight);
        }
    }

    public List<View> getViews() {
        return mViews;
    }

    public void addItemView(View view, int innerMargin, int itemWidth, boolean isFirst, boolean isLast,
                            int rowMarginLeft, int rowMarginRight) {
        // An itemWidth of zero or less gives each cell width 0 and weight 1, so the cells share
        // the row width equally.
        LayoutParams lp = new LayoutParams(itemWidth > 0 ? itemWidth : 0, LayoutParams.WRAP_CONTENT);
        if (itemWidth <= 0) {
            lp.weight = 1;
        }
        // The first cell takes the row's left margin; every other cell takes the inner margin as
        // its gap from the previous one.
        lp.leftMargin = isFirst ? rowMarginLeft : innerMargin;
        lp.rightMargin = isLast ? rowMarginRight : 0;
        addView(view, lp);
        mViews.add(view);
    }
}
