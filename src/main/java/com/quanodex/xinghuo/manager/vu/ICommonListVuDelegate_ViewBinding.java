/*
 * Wires the target's recycler list, swipe-refresh container and ProgressActivity to views found by
 * id in a source view, and nulls the same three fields in unbind. The constructor must run first.
 * unbind then works once, because it also clears the stored target.
 */
package com.quanodex.xinghuo.manager.vu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vlonjatg.progressactivity.ProgressActivity;
import com.quanodex.xinghuo.manager.R;

public class ICommonListVuDelegate_ViewBinding<T extends ICommonListVuDelegate> implements Unbinder {
  protected T target;

  @UiThread
  public ICommonListVuDelegate_ViewBinding(T target, View source) {
    // target is kept so that unbind can clear the same object's fields later. Its null or non-null
    // value also serves as the bound or unbound check in unbind.
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.common_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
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
