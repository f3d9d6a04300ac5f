/*
 * Binds the views shared by the report screens: synchronised horizontal scroll views for titles
 * and content, left and right list views, an outer report scroll view, header layouts, a progress
 * container and a swipe-refresh layout. Subclasses such as MarketFragmentVu_ViewBinding call this
 * constructor first and rely on its unbind to drop the shared target reference.
 */
package com.quanodex.xinghuo.manager.vu.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vlonjatg.progressactivity.ProgressActivity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.widget.ReportMeasureHeightListView;
import com.quanodex.xinghuo.manager.widget.ReportMeasureWidthListView;
import com.quanodex.xinghuo.manager.widget.ReportScrollView;
import com.quanodex.xinghuo.manager.widget.ReportSyncHorizontalScrollView;

public class ReportBaseVu_ViewBinding<T extends ReportBaseVu> implements Unbinder {
  /**
   * Protected so that subclasses can read the target in their own unbind before this class clears
   * it.
   */
  protected T target;

  /**
   * Every id below must be in source with the stated widget type. Three fields share the
   * ReportSyncHorizontalScrollView type but come from distinct ids, so the layout needs one
   * element per id.
   */
  @UiThread
  public ReportBaseVu_ViewBinding(T target, View source) {
    this.target = target;

    target.rightTitleHorscrollView = Utils.findRequiredViewAsType(source, R.id.rightTitleHorscrollView, "field 'rightTitleHorscrollView'", ReportSyncHorizontalScrollView.class);
    target.contentListViewLeft = Utils.findRequiredViewAsType(source, R.id.contentListViewLeft, "field 'contentListViewLeft'", ReportMeasureWidthListView.class);
    target.rightContentHorscrollView = Utils.findRequiredViewAsType(source, R.id.rightContentHorscrollView, "field 'rightContentHorscrollView'", ReportSyncHorizontalScrollView.class);
    target.contentListViewRight = Utils.findRequiredViewAsType(source, R.id.contentListViewRight, "field 'contentListViewRight'", ReportMeasureHeightListView.class);
    target.reportScrollView = Utils.findRequiredViewAsType(source, R.id.reportScrollView, "field 'reportScrollView'", ReportScrollView.class);
    target.titleLayoutVisibile = Utils.findRequiredViewAsType(source, R.id.titleLayoutVisibile, "field 'titleLayoutVisibile'", LinearLayout.class);
    target.topLinearLayout = Utils.findRequiredViewAsType(source, R.id.topLinearLayout, "field 'topLinearLayout'", LinearLayout.class);
    target.ReportSyncHorizontalScrollViewVisibility = Utils.findRequiredViewAsType(source, R.id.ReportSyncHorizontalScrollViewVisibility, "field 'ReportSyncHorizontalScrollViewVisibility'", ReportSyncHorizontalScrollView.class);
    target.progressActivity = Utils.findRequiredViewAsType(source, R.id.progressActivity, "field 'progressActivity'", ProgressActivity.class);
    // The swipe-refresh field is bound from id common_swipe_refresh, whose name differs from the
    // field's.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.common_swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rightTitleHorscrollView = null;
    target.contentListViewLeft = null;
    target.rightContentHorscrollView = null;
    target.contentListViewRight = null;
    target.reportScrollView = null;
    target.titleLayoutVisibile = null;
    target.topLinearLayout = null;
    target.ReportSyncHorizontalScrollViewVisibility = null;
    target.progressActivity = null;
    target.mSwipeRefreshLayout = null;

    // After this line target is null, so subclasses must read it beforehand.
    this.target = null;
  }
}
