/*
 * ProgressVu that also exposes the SwipeRefreshLayout it holds.
 */
package com.quanodex.xinghuo.manager.mvp;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public interface SwipeRefreshLayoutProgressVu<T> extends ProgressVu<T> {
    public SwipeRefreshLayout getSwipeRefreshLayout();
}
