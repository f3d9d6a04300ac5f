/*
 * ButterKnife binder for CheckboxsTemplate: the constructor finds the label and value TextViews in
 * the inflated root by id and assigns them to the target's fields, failing if either is missing.
 * unbind clears both fields and drops the target.
 */
package com.quanodex.xinghuo.manager.frg.oa.template;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanodex.xinghuo.manager.R;

public class CheckboxsTemplate_ViewBinding<T extends CheckboxsTemplate> implements Unbinder {
  protected T target;

  @UiThread
  public CheckboxsTemplate_ViewBinding(T target, View source) {
    this.target = target;

    target.menuItemTxt = Utils.findRequiredViewAsType(source, R.id.menu_item_txt, "field 'menuItemTxt'", TextView.class);
    target.menuItemValue = Utils.findRequiredViewAsType(source, R.id.menu_item_value, "field 'menuItemValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.menuItemTxt = null;
    target.menuItemValue = null;

    this.target = null;
  }
}
