/*
 * Connects the row holder's name TextView and arrow ImageView to views found by id in one inflated
 * row, and drops both references in unbind.
 */
package com.quanodex.xinghuo.manager.vu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanodex.xinghuo.manager.R;

public class SecondMenuListFramentVu$SecondMenuAdapterVu_ViewBinding<T extends SecondMenuListFramentVu.SecondMenuAdapterVu> implements Unbinder {
  protected T target;

  @UiThread
  public SecondMenuListFramentVu$SecondMenuAdapterVu_ViewBinding(T target, View source) {
    this.target = target;

    target.tvCommonListviewItemName = Utils.findRequiredViewAsType(source, R.id.tv_common_listview_item_name, "field 'tvCommonListviewItemName'", TextView.class);
    target.ivCommonListviewItemEnter = Utils.findRequiredViewAsType(source, R.id.iv_common_listview_item_enter, "field 'ivCommonListviewItemEnter'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCommonListviewItemName = null;
    target.ivCommonListviewItemEnter = null;

    this.target = null;
  }
}
