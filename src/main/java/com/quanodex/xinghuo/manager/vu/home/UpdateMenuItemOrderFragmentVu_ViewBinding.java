/*
 * Binds UpdateMenuItemOrderFragmentVu's drag grid, title label and two title-bar buttons from a
 * source view, and clears them on unbind. Each lookup throws, naming the field, if its id is
 * missing or the view has another class. Once unbind has dropped the target, unbinding again
 * throws IllegalStateException.
 */
package com.quanodex.xinghuo.manager.vu.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prileria.layouts.BorderRippleViewTextView;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.frg.DragGridView;

public class UpdateMenuItemOrderFragmentVu_ViewBinding<T extends UpdateMenuItemOrderFragmentVu> implements Unbinder {
  protected T target;

  @UiThread
  public UpdateMenuItemOrderFragmentVu_ViewBinding(T target, View source) {
    this.target = target;

    target.dragGridView = Utils.findRequiredViewAsType(source, R.id.dragGridView, "field 'dragGridView'", DragGridView.class);
    target.ctbTitleLabel = Utils.findRequiredViewAsType(source, R.id.ctb_title_label, "field 'ctbTitleLabel'", TextView.class);
    // The function and back buttons share a class but are told apart by their separate ids.
    target.ctbBtnFunc = Utils.findRequiredViewAsType(source, R.id.ctb_btn_func, "field 'ctbBtnFunc'", BorderRippleViewTextView.class);
    target.ctbBtnBack = Utils.findRequiredViewAsType(source, R.id.ctb_btn_back, "field 'ctbBtnBack'", BorderRippleViewTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dragGridView = null;
    target.ctbTitleLabel = null;
    target.ctbBtnFunc = null;
    target.ctbBtnBack = null;

    this.target = null;
  }
}
