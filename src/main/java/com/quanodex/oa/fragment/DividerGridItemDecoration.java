/*
 * RecyclerView item decoration that overrides nothing, so it keeps the base class's default
 * behaviour.
 */
package com.quanodex.oa.fragment;

import androidx.recyclerview.widget.RecyclerView;

public class DividerGridItemDecoration extends RecyclerView.ItemDecoration
{
}
