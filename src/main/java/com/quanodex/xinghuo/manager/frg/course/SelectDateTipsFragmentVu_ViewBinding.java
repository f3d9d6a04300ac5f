/*
 * Fills the bound view fields of a SelectDateTipsFragmentVu from an inflated view, and sets all
 * seven to null again when unbind is called.
 */
package com.quanodex.xinghuo.manager.frg.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prileria.layouts.BorderLinearLayout;
import com.quanodex.xinghuo.manager.R;

public class SelectDateTipsFragmentVu_ViewBinding<T extends SelectDateTipsFragmentVu> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws when the id is absent or the view has another type, and the message names
   * the field. A layout that lacks any of the seven views therefore cannot be bound.
   */
  @UiThread
  public SelectDateTipsFragmentVu_ViewBinding(T target, View source) {
    this.target = target;

    target.todayRdb = Utils.findRequiredViewAsType(source, R.id.todayRdb, "field 'todayRdb'", RadioButton.class);
    target.weekRdb = Utils.findRequiredViewAsType(source, R.id.weekRdb, "field 'weekRdb'", RadioButton.class);
    target.monthRdb = Utils.findRequiredViewAsType(source, R.id.monthRdb, "field 'monthRdb'", RadioButton.class);
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btnLeft'", ImageButton.class);
    target.datetTipsTv = Utils.findRequiredViewAsType(source, R.id.datetTipsTv, "field 'datetTipsTv'", TextView.class);
    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", ImageButton.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", BorderLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.todayRdb = null;
    target.weekRdb = null;
    target.monthRdb = null;
    target.btnLeft = null;
    target.datetTipsTv = null;
    target.rightBtn = null;
    target.contentLayout = null;

    // Dropping the reference ends the link between this binding and the view holder. It also makes
    // any later unbind call fail.
    this.target = null;
  }
}
