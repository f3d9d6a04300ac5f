/*
 * Connects the two TextView fields of a RadiosTemplate to views found in an inflated row, and
 * clears them again on unbind.
 */
package com.quanodex.xinghuo.manager.frg.oa.template;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanodex.xinghuo.manager.R;

public class RadiosTemplate_ViewBinding<T extends RadiosTemplate> implements Unbinder {
  protected T target;

  @UiThread
  public RadiosTemplate_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when either ID is missing from the source view or isn't a
    // TextView.
    target.menuItemTxt = Utils.findRequiredViewAsType(source, R.id.menu_item_txt, "field 'menuItemTxt'", TextView.class);
    target.menuItemValue = Utils.findRequiredViewAsType(source, R.id.menu_item_value, "field 'menuItemValue'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.menuItemTxt = null;
    target.menuItemValue = null;

    this.target = null;
  }
}
