/*
 * Connects a next-task row holder's two text fields to the views in its layout. unbind then clears
 * those fields and target, and it may run only once.
 */
package com.quanodex.xinghuo.manager.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanodex.xinghuo.manager.R;

public class NextTaskAdapter$DefaultViewHolder_ViewBinding<T extends NextTaskAdapter.DefaultViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public NextTaskAdapter$DefaultViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the inflated layout lacks this id or holds another view type.
    target.menuItemTxt = Utils.findRequiredViewAsType(source, R.id.menu_item_txt, "field 'menuItemTxt'", TextView.class);
    target.menuItemValue = Utils.findRequiredViewAsType(source, R.id.menu_item_value, "field 'menuItemValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call ends here, after target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.menuItemTxt = null;
    target.menuItemValue = null;

    this.target = null;
  }
}
