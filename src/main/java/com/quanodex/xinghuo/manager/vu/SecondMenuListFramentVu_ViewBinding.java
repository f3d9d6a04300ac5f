/*
 * Binds the menu page's ListView, back button, title label and ProgressActivity from one source
 * view into the target, and clears them in unbind. All four lookups are required, so the source
 * view must already hold both the list content and the title bar.
 */
package com.quanodex.xinghuo.manager.vu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prileria.layouts.BorderRippleViewTextView;
import com.vlonjatg.progressactivity.ProgressActivity;
import com.quanodex.xinghuo.manager.R;

public class SecondMenuListFramentVu_ViewBinding<T extends SecondMenuListFramentVu> implements Unbinder {
  protected T target;

  @UiThread
  public SecondMenuListFramentVu_ViewBinding(T target, View source) {
    this.target = target;

    target.oListview = Utils.findRequiredViewAsType(source, R.id.o_listview, "field 'oListview'", ListView.class);
    target.ctbBtnBack = Utils.findRequiredViewAsType(source, R.id.ctb_btn_back, "field 'ctbBtnBack'", BorderRippleViewTextView.class);
    target.ctbTitleLabel = Utils.findRequiredViewAsType(source, R.id.ctb_title_label, "field 'ctbTitleLabel'", TextView.class);
    target.progressActivity = Utils.findRequiredViewAsType(source, R.id.progressActivity, "field 'progressActivity'", ProgressActivity.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This guards against a second unbind: target is set to null at the end, so a repeat call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.oListview = null;
    target.ctbBtnBack = null;
    target.ctbTitleLabel = null;
    target.progressActivity = null;

    this.target = null;
  }
}
