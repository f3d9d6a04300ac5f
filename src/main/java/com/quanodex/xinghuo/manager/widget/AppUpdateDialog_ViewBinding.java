/*
 * Looks up the three text views of an update dialog inside its content view and stores them in the
 * dialog's fields, then clears those fields again in unbind(), which may run only once per
 * binding.
 */
package com.quanodex.xinghuo.manager.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanodex.xinghuo.manager.R;

public class AppUpdateDialog_ViewBinding<T extends AppUpdateDialog> implements Unbinder {
  protected T target;

  @UiThread
  public AppUpdateDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.contentTxt = Utils.findRequiredViewAsType(source, R.id.contentTxt, "field 'contentTxt'", TextView.class);
    target.sureTxt = Utils.findRequiredViewAsType(source, R.id.sureTxt, "field 'sureTxt'", TextView.class);
    target.cancleTxt = Utils.findRequiredViewAsType(source, R.id.cancleTxt, "field 'cancleTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() finds target already null and fails here instead of silently clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentTxt = null;
    target.sureTxt = null;
    target.cancleTxt = null;

    this.target = null;
  }
}
