/*
 * Looks up a recycler list, a pull-to-refresh container and a ProgressSearchTipsActivity widget by
 * id inside a source view and writes them into the target's fields, then clears those fields again
 * in unbind. Binding happens once, in the constructor. unbind is meant to be called only once,
 * because the first call sets target to null and a second call then throws.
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

public class ICommonListSearchTipsVuDelegate_ViewBinding<T extends ICommonListSearchTipsVuDelegate> implements Unbinder {
  protected T target;

  @UiThread
  public ICommonListSearchTipsVuDelegate_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view is not of
    // the requested class, so the layout must contain all three ids.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.common_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.common_swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.progressActivity = Utils.findRequiredViewAsType(source, R.id.progressActivity, "field 'progressActivity'", ProgressSearchTipsActivity.class);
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
