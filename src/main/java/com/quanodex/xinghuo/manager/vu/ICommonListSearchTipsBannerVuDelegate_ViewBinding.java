/*
 * Finds the recycler view, swipe-refresh layout and ProgressSearchTipsActivity by id in source and
 * assigns them to the delegate's fields. It fails at once if any view is missing or mistyped.
 * unbind clears the fields and the target.
 */
package com.quanodex.xinghuo.manager.vu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.widget.ProgressSearchTipsActivity;

public class ICommonListSearchTipsBannerVuDelegate_ViewBinding<T extends ICommonListSearchTipsBannerVuDelegate> implements Unbinder {
  protected T target;

  @UiThread
  public ICommonListSearchTipsBannerVuDelegate_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.common_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.common_swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.progressActivity = Utils.findRequiredViewAsType(source, R.id.progressActivity, "field 'progressActivity'", ProgressSearchTipsActivity.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // The target is read into a local and checked, so a second unbind throws instead of silently
    // doing nothing.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.progressActivity = null;

    this.target = null;
  }
}
