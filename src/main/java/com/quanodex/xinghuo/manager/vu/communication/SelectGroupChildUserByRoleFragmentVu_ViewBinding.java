/*
 * Wires a SelectGroupChildUserByRoleFragmentVu's list, pull-to-refresh and progress fields to the
 * views under a given root, and clears them again on unbind. The constructor fills all three
 * fields at once, and unbind may be called only once, after which the binder no longer holds its
 * target.
 */
package com.quanodex.xinghuo.manager.vu.communication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vlonjatg.progressactivity.ProgressActivity;
import com.quanodex.xinghuo.manager.R;

public class SelectGroupChildUserByRoleFragmentVu_ViewBinding<T extends SelectGroupChildUserByRoleFragmentVu>  implements Unbinder {
  protected T target;

  @UiThread
  public SelectGroupChildUserByRoleFragmentVu_ViewBinding(T target, View source) {
    this.target = target;

    // Both list widgets use the shared common ids, so the root passed in must contain them; each
    // lookup fails if its id is missing or the view found has another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.common_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.common_swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.progressActivity = Utils.findRequiredViewAsType(source, R.id.progressActivity, "field 'progressActivity'", ProgressActivity.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind stops here instead of nulling fields of a target that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.progressActivity = null;

    this.target = null;
  }
}
