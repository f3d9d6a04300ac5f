/*
 * Binds only a recycler list and a ProgressActivity from a source view into the target, with no
 * swipe-refresh lookup, and releases both references in unbind.
 */
package com.quanodex.xinghuo.manager.vu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vlonjatg.progressactivity.ProgressActivity;
import com.quanodex.xinghuo.manager.R;

public class ICommonListVuDelegate3_ViewBinding<T extends ICommonListVuDelegate3> implements Unbinder {
  protected T target;

  @UiThread
  public ICommonListVuDelegate3_ViewBinding(T target, View source) {
    this.target = target;

    // The lookups throw if R.id.common_recycler_view or R.id.progressActivity is missing or is not
    // the requested class, so the layout must contain both.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.common_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.progressActivity = Utils.findRequiredViewAsType(source, R.id.progressActivity, "field 'progressActivity'", ProgressActivity.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.progressActivity = null;

    this.target = null;
  }
}
