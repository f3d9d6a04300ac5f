/*
 * Adds the floating action button of a FollowListFragmentVu on top of the common list binding. The
 * super constructor binds first, and unbind lets the superclass clean up before clearing the
 * button.
 */
package com.quanodex.xinghuo.manager.vu.customer;

import android.support.annotation.UiThread;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import android.view.View;

import butterknife.internal.Utils;

import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.vu.ICommonListVuDelegate_ViewBinding;

public class FollowListFragmentVu_ViewBinding<T extends FollowListFragmentVu> extends ICommonListVuDelegate_ViewBinding<T> {
  @UiThread
  public FollowListFragmentVu_ViewBinding(T target, View source) {
    super(target, source);

    // Layout id main_fab fills the field named mainFab; the two names differ only in style.
    target.mainFab = Utils.findRequiredViewAsType(source, R.id.main_fab, "field 'mainFab'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.mainFab = null;
  }
}
