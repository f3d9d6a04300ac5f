/*
 * Binds the back button and title label of an income report screen into an
 * OnlyReportIncomeFragmentVu, and clears both on unbind.
 */
package com.quanodex.xinghuo.manager.vu.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prileria.layouts.BorderRippleViewTextView;
import com.quanodex.xinghuo.manager.R;

public class OnlyReportIncomeFragmentVu_ViewBinding<T extends OnlyReportIncomeFragmentVu> implements Unbinder {
  protected T target;

  /**
   * Both ids must exist in source with the stated types, or findRequiredViewAsType throws.
   */
  @UiThread
  public OnlyReportIncomeFragmentVu_ViewBinding(T target, View source) {
    this.target = target;

    target.ctbBtnBack = Utils.findRequiredViewAsType(source, R.id.ctb_btn_back, "field 'ctbBtnBack'", BorderRippleViewTextView.class);
    target.ctbTitleLabel = Utils.findRequiredViewAsType(source, R.id.ctb_title_label, "field 'ctbTitleLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; this check makes a second call fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ctbBtnBack = null;
    target.ctbTitleLabel = null;

    this.target = null;
  }
}
