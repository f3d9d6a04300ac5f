/*
 * Gives every cell the same fixed offsets, whatever its column or position in the grid.
 */
package com.quanodex.xinghuo.manager.frg.appraise;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the cells of the answer-sheet grid: half the space on each side of a cell and
 * the whole space below it, so neighbouring cells end up one space apart.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Integer halving drops an odd remainder: a space of 9 gives 4 on each side, so
        // neighbouring cells end up 8 apart, not 9.
        outRect.left = space / 2;
        outRect.right = space / 2;
        outRect.bottom = space;
        // There is no top gap, so the first row touches the list's top edge.
        outRect.top = 0;
    }
}
