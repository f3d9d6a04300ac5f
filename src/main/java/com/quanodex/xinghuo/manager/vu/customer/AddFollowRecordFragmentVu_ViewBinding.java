/*
 * Binds an AddFollowRecordFragmentVu to views under an inflated layout and releases them again.
 * The constructor looks up three ViewStub placeholders and one text input by id, then stores each
 * on the target. unbind nulls those fields and drops the target, so each binding instance can be
 * cleared once.
 */
package com.quanodex.xinghuo.manager.vu.customer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.AutoCompleteTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanodex.xinghuo.manager.R;

public class AddFollowRecordFragmentVu_ViewBinding<T extends AddFollowRecordFragmentVu> implements Unbinder {
  /**
   * Holds the bound view holder from construction until unbind; its null state is what makes a
   * second unbind throw.
   */
  protected T target;

  @UiThread
  public AddFollowRecordFragmentVu_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view has another
    // class, so a bad layout stops construction partway.
    target.followTime = Utils.findRequiredViewAsType(source, R.id.followTime, "field 'followTime'", ViewStub.class);
    target.visiting = Utils.findRequiredViewAsType(source, R.id.visiting, "field 'visiting'", ViewStub.class);
    target.intention = Utils.findRequiredViewAsType(source, R.id.intention, "field 'intention'", ViewStub.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", AutoCompleteTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.followTime = null;
    target.visiting = null;
    target.intention = null;
    target.remark = null;

    this.target = null;
  }
}
