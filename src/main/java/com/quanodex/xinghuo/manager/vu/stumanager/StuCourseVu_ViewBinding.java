/*
 * Binds the student name text view, the class text view and the search button image view of a
 * StuCourseVu, then releases all three in unbind().
 */
package com.quanodex.xinghuo.manager.vu.stumanager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanodex.xinghuo.manager.R;

public class StuCourseVu_ViewBinding<T extends StuCourseVu> implements Unbinder {
	  protected T target;

	  @UiThread
	  public StuCourseVu_ViewBinding(T target, View source) {
	    this.target = target;

	    target.tv_stu_name = Utils.findRequiredViewAsType(source, R.id.tv_stu_name, "field 'tv_stu_name'", TextView.class);
	    target.tv_stu_class = Utils.findRequiredViewAsType(source, R.id.tv_stu_class, "field 'tv_stu_class'", TextView.class);
	    target.search_button = Utils.findRequiredViewAsType(source, R.id.search_button, "field 'search_button'", ImageView.class);
	  }

	  @Override
	  @CallSuper
	  public void unbind() {
	    T target = this.target;
	    // Guards against a second unbind(): the first call leaves target null, so a repeat throws.
	    if (target == null) throw new IllegalStateException("Bindings already cleared.");

	    target.tv_stu_name = null;
	    target.tv_stu_class = null;
	    target.search_button = null;

	    // Clearing target last also drops this binding's own reference to the view holder and arms
	    // the check above.
	    this.target = null;
	  }
}
