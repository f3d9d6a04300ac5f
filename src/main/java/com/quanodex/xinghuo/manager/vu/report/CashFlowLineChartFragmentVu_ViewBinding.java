/*
 * Binds the cash-flow chart screen's views into a CashFlowLineChartFragmentVu and later releases
 * them. The constructor looks up fifteen views by id under the given root and writes each one into
 * a field of the target. unbind then clears the same fields and drops the target reference, so the
 * two must run in that order and unbind may run only once.
 */
package com.quanodex.xinghuo.manager.vu.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.prileria.layouts.BorderRippleViewTextView;
import com.vlonjatg.progressactivity.ProgressActivity;
import com.quanodex.xinghuo.manager.R;

public class CashFlowLineChartFragmentVu_ViewBinding<T extends CashFlowLineChartFragmentVu> implements Unbinder {
  /**
   * Holds the bound object from construction until unbind, and is null afterwards; unbind uses
   * that null to detect a repeated call.
   */
  protected T target;

  /**
   * Must run on the UI thread with a source that contains every id below.
   * Utils.findRequiredViewAsType throws if an id is absent or its view is not of the stated class,
   * and names the field from the quoted description, so a layout that drops a view fails here
   * rather than later.
   */
  @UiThread
  public CashFlowLineChartFragmentVu_ViewBinding(T target, View source) {
    this.target = target;

    target.ctbBtnBack = Utils.findRequiredViewAsType(source, R.id.ctb_btn_back, "field 'ctbBtnBack'", BorderRippleViewTextView.class);
    target.ctbTitleLabel = Utils.findRequiredViewAsType(source, R.id.ctb_title_label, "field 'ctbTitleLabel'", TextView.class);
    target.weekRdb = Utils.findRequiredViewAsType(source, R.id.weekRdb, "field 'weekRdb'", RadioButton.class);
    target.monthRdb = Utils.findRequiredViewAsType(source, R.id.monthRdb, "field 'monthRdb'", RadioButton.class);
    target.month3Rdb = Utils.findRequiredViewAsType(source, R.id.month3Rdb, "field 'month3Rdb'", RadioButton.class);
    // The chart field mChart is bound from id chart1, so renaming the field leaves the layout
    // alone, but the id itself must stay.
    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart1, "field 'mChart'", LineChart.class);
    target.progressActivity = Utils.findRequiredViewAsType(source, R.id.progressActivity, "field 'progressActivity'", ProgressActivity.class);
    target.compareNumTv = Utils.findRequiredViewAsType(source, R.id.compareNumTv, "field 'compareNumTv'", TextView.class);
    target.weekValue = Utils.findRequiredViewAsType(source, R.id.weekValue, "field 'weekValue'", TextView.class);
    target.dayValue = Utils.findRequiredViewAsType(source, R.id.dayValue, "field 'dayValue'", TextView.class);
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btnLeft'", ImageButton.class);
    target.datetTipsTv = Utils.findRequiredViewAsType(source, R.id.datetTipsTv, "field 'datetTipsTv'", TextView.class);
    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", ImageButton.class);
    target.todayLable = Utils.findRequiredViewAsType(source, R.id.todayLable, "field 'todayLable'", TextView.class);
    target.cashflowNum = Utils.findRequiredViewAsType(source, R.id.cashflowNum, "field 'cashflowNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ctbBtnBack = null;
    target.ctbTitleLabel = null;
    target.weekRdb = null;
    target.monthRdb = null;
    target.month3Rdb = null;
    target.mChart = null;
    target.progressActivity = null;
    target.compareNumTv = null;
    target.weekValue = null;
    target.dayValue = null;
    target.btnLeft = null;
    target.datetTipsTv = null;
    target.rightBtn = null;
    target.todayLable = null;
    target.cashflowNum = null;

    // Dropping the reference arms the null check above for any later call.
    this.target = null;
  }
}
