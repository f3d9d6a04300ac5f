/*
 * Looks up thirteen views of a rank list screen in an inflated layout and assigns them to fields
 * of the given target, then releases them on request. The constructor does every lookup at once,
 * so the target's view fields are usable as soon as it returns. unbind may then be called once: it
 * drops the field references and this binding's hold on the target.
 */
package com.quanodex.xinghuo.manager.vu.rank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prileria.layouts.BorderRippleViewTextView;
import com.vlonjatg.progressactivity.ProgressActivity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.widget.ReportMeasureHeightListView;
import com.quanodex.xinghuo.manager.widget.ReportScrollView;

public class BaseRankListFragmentVu_ViewBinding<T extends BaseRankListFragmentVu> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; a null value here is how unbind
   * recognises a second call.
   */
  protected T target;

  @UiThread
  public BaseRankListFragmentVu_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws at bind time if the id is missing from source or the view there is not of
    // the given class, and the quoted text names the field in that error. A changed layout
    // therefore fails here rather than later with a null field.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.achievement = Utils.findRequiredViewAsType(source, R.id.achievement, "field 'achievement'", TextView.class);
    target.rankingTv = Utils.findRequiredViewAsType(source, R.id.ranking, "field 'rankingTv'", TextView.class);
    target.rankingLable = Utils.findRequiredViewAsType(source, R.id.rankingLable, "field 'rankingLable'", TextView.class);
    target.gap = Utils.findRequiredViewAsType(source, R.id.gap, "field 'gap'", TextView.class);
    target.gapLable = Utils.findRequiredViewAsType(source, R.id.gapLable, "field 'gapLable'", TextView.class);
    target.unit = Utils.findRequiredViewAsType(source, R.id.unit, "field 'unit'", TextView.class);
    target.orgId = Utils.findRequiredViewAsType(source, R.id.orgId, "field 'orgId'", BorderRippleViewTextView.class);
    target.contentListView = Utils.findRequiredViewAsType(source, R.id.contentListView, "field 'contentListView'", ReportMeasureHeightListView.class);
    target.reportScrollView = Utils.findRequiredViewAsType(source, R.id.reportScrollView, "field 'reportScrollView'", ReportScrollView.class);
    target.commonSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.common_swipe_refresh, "field 'commonSwipeRefresh'", SwipeRefreshLayout.class);
    target.progressActivity = Utils.findRequiredViewAsType(source, R.id.progressActivity, "field 'progressActivity'", ProgressActivity.class);
    target.xialaIv = Utils.findRequiredViewAsType(source, R.id.xiala_iv, "field 'xialaIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    // Nulling each field lets the views be collected once the layout is gone, even while the
    // target object itself lives on.
    target.name = null;
    target.achievement = null;
    target.rankingTv = null;
    target.rankingLable = null;
    target.gap = null;
    target.gapLable = null;
    target.unit = null;
    target.orgId = null;
    target.contentListView = null;
    target.reportScrollView = null;
    target.commonSwipeRefresh = null;
    target.progressActivity = null;
    target.xialaIv = null;

    // Cleared last, after the fields, so the guard above rejects any later call.
    this.target = null;
  }
}
