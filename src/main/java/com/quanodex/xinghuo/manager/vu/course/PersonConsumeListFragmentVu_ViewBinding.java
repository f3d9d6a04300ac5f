/*
 * Binds seven fields of a PersonConsumeListFragmentVu to views under the given root: three count
 * labels, the list with its pull-to-refresh wrapper, a progress view and a tips panel. It clears
 * them again on unbind. All seven lookups run in the constructor, so the root must already be
 * inflated and contain every id. After unbind, the target's fields and this.target are null, and a
 * second unbind throws.
 */
package com.quanodex.xinghuo.manager.vu.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prileria.layouts.BorderLinearLayout;
import com.vlonjatg.progressactivity.ProgressActivity;
import com.quanodex.xinghuo.manager.R;

public class PersonConsumeListFragmentVu_ViewBinding<T extends PersonConsumeListFragmentVu>  implements Unbinder {
  protected T target;

  @UiThread
  public PersonConsumeListFragmentVu_ViewBinding(T target, View source) {
    this.target = target;

    // The field names drop the Num suffix of their ids: endConsumeNum fills endConsume, and the
    // same holds for noConsume and allConsume.
    target.endConsume = Utils.findRequiredViewAsType(source, R.id.endConsumeNum, "field 'endConsume'", TextView.class);
    target.noConsume = Utils.findRequiredViewAsType(source, R.id.noConsumeNum, "field 'noConsume'", TextView.class);
    target.allConsume = Utils.findRequiredViewAsType(source, R.id.allConsumeNum, "field 'allConsume'", TextView.class);
    // These are the same shared list ids that SelectGroupChildUserByRoleFragmentVu's binding looks
    // up.
    target.commonRecyclerView = Utils.findRequiredViewAsType(source, R.id.common_recycler_view, "field 'commonRecyclerView'", RecyclerView.class);
    target.commonSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.common_swipe_refresh, "field 'commonSwipeRefresh'", SwipeRefreshLayout.class);
    target.progressActivity = Utils.findRequiredViewAsType(source, R.id.progressActivity, "field 'progressActivity'", ProgressActivity.class);
    target.tipsContent = Utils.findRequiredViewAsType(source, R.id.tipsContent, "field 'tipsContent'", BorderLinearLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.endConsume = null;
    target.noConsume = null;
    target.allConsume = null;
    target.commonRecyclerView = null;
    target.commonSwipeRefresh = null;
    target.progressActivity = null;
    target.tipsContent = null;

    // Clearing the target marks the binder as spent, which the null check at the top of unbind
    // relies on.
    this.target = null;
  }
}
