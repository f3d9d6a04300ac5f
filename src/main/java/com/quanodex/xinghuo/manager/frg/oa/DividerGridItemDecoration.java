/*
 * Empty RecyclerView item decoration that inherits the default behaviour, drawing nothing and
 * adding no offsets.
 */
package com.quanodex.xinghuo.manager.frg.oa;

import androidx.recyclerview.widget.RecyclerView;

public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
}
