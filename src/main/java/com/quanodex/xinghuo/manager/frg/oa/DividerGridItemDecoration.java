package com.quanodex.xinghuo.manager.frg.oa;

import android.support.v7.widget.RecyclerView;

/**
 * Overrides nothing, so it adds no offsets and draws nothing.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
}
