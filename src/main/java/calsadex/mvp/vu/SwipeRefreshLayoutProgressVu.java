/*
 * Progress view contract that also exposes its SwipeRefreshLayout, so callers can drive
 * pull-to-refresh.
 */
package calsadex.mvp.vu;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 具有下拉功能的PV VU层
 */
public interface SwipeRefreshLayoutProgressVu<T> extends ProgressVu<T> {

    SwipeRefreshLayout getSwipeRefreshLayout();

}
