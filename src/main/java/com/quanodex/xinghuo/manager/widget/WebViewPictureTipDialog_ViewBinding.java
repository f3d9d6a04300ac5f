/*
 * Looks up the two BorderLinearLayout views of a WebViewPictureTipDialog and stores them in its
 * QRCodeQuery and savePic fields, with no listeners attached. unbind() nulls both fields and the
 * target, and a repeat call throws.
 */
package com.quanodex.xinghuo.manager.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prileria.layouts.BorderLinearLayout;
import com.quanodex.xinghuo.manager.R;

public class WebViewPictureTipDialog_ViewBinding<T extends WebViewPictureTipDialog> implements Unbinder {
  protected T target;

  @UiThread
  public WebViewPictureTipDialog_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if source lacks either id or the view found is not a BorderLinearLayout.
    target.QRCodeQuery = Utils.findRequiredViewAsType(source, R.id.QRCodeQuery, "field 'QRCodeQuery'", BorderLinearLayout.class);
    target.savePic = Utils.findRequiredViewAsType(source, R.id.savePic, "field 'savePic'", BorderLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.QRCodeQuery = null;
    target.savePic = null;

    this.target = null;
  }
}
