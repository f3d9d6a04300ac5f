/*
 * Fills the grid cell ViewHolder's pic and deleteButton from source by id. Each lookup is required
 * and checked for type, and the quoted field name is used in the error if a view is missing or has
 * the wrong type. unbind nulls both fields and the target reference. A second unbind throws
 * IllegalStateException.
 */
package com.quanodex.xinghuo.manager.vu.oa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanodex.xinghuo.manager.R;

public class InsertTemplateValueFragmentVu$GridViewAdapter$ViewHolder_ViewBinding<T extends InsertTemplateValueFragmentVu.GridViewAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public InsertTemplateValueFragmentVu$GridViewAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", ImageView.class);
    target.deleteButton = Utils.findRequiredViewAsType(source, R.id.deleteButton, "field 'deleteButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is cleared below, this check is what makes a repeated unbind fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pic = null;
    target.deleteButton = null;

    this.target = null;
  }
}
