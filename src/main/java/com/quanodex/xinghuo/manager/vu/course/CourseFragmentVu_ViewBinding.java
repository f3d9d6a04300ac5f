/*
 * Binds a CourseFragmentVu's searchLayout and standarLayout fields to views found under the given
 * root, and clears them on unbind. The root must contain both ids with matching view types. unbind
 * works only once, and afterwards this.target is null.
 */
package com.quanodex.xinghuo.manager.vu.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prileria.layouts.BorderRelativeLayout;
import com.quanodex.xinghuo.manager.R;

public class CourseFragmentVu_ViewBinding<T extends CourseFragmentVu>  implements Unbinder {
  protected T target;

  @UiThread
  public CourseFragmentVu_ViewBinding(T target, View source) {
    this.target = target;

    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.searchLayout, "field 'searchLayout'", BorderRelativeLayout.class);
    // standarLayout is looked up as a plain RelativeLayout, unlike the bordered searchLayout.
    target.standarLayout = Utils.findRequiredViewAsType(source, R.id.standarLayout, "field 'standarLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchLayout = null;
    target.standarLayout = null;

    this.target = null;
  }
}
