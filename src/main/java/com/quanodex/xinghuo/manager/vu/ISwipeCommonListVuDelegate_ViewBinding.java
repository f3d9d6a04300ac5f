/*
 * Binds the target's list, swipe-refresh and ProgressActivity fields by id and clears them in
 * unbind, like the plain list delegate does. The difference is that the view at
 * R.id.common_recycler_view is cast to SwipeMenuRecyclerView, so the layout must hold that
 * swipe-menu list there, not a plain RecyclerView.
 */
package com.quanodex.xinghuo.manager.vu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vlonjatg.progressactivity.ProgressActivity;
import com.quanodex.xinghuo.manager.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class ISwipeCommonListVuDelegate_ViewBinding<T extends ISwipeCommonListVuDelegate> implements Unbinder {
  protected T target;

  @UiThread
  public ISwipeCommonListVuDelegate_ViewBinding(T target, View source) {
    this.target = target;

    // If the view found under this id is not a SwipeMenuRecyclerView, the lookup throws instead of
    // returning a plain list.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.common_recycler_view, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.common_swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.progressActivity = Utils.findRequiredViewAsType(source, R.id.progressActivity, "field 'progressActivity'", ProgressActivity.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.progressActivity = null;

    this.target = null;
  }
}
