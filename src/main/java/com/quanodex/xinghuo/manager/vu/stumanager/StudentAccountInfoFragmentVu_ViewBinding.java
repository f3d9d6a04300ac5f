/*
 * Binds only the progressActivity container of a StudentAccountInfoFragmentVu and clears it in
 * unbind(). Calling unbind() twice throws.
 */
package com.quanodex.xinghuo.manager.vu.stumanager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vlonjatg.progressactivity.ProgressActivity;
import com.quanodex.xinghuo.manager.R;

public class StudentAccountInfoFragmentVu_ViewBinding<T extends StudentAccountInfoFragmentVu> implements Unbinder {
  protected T target;

  @UiThread
  public StudentAccountInfoFragmentVu_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup throws if the layout lacks this id or if the view is not a ProgressActivity.
    target.progressActivity = Utils.findRequiredViewAsType(source, R.id.progressActivity, "field 'progressActivity'", ProgressActivity.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.progressActivity = null;

    // Nulling target marks this binding as spent for the check above.
    this.target = null;
  }
}
