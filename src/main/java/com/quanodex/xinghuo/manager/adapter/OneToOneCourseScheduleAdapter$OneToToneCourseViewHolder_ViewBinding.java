/*
 * Binds the five body-row views of OneToToneCourseViewHolder by id and clears them again in
 * unbind, which may run only once; the tips binding extends this class. The field names do not
 * follow the ids: studentName is the teacherName view and address is the status view.
 */
package com.quanodex.xinghuo.manager.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prileria.layouts.BorderRelativeLayout;
import com.quanodex.xinghuo.manager.R;

public class OneToOneCourseScheduleAdapter$OneToToneCourseViewHolder_ViewBinding<T extends OneToOneCourseScheduleAdapter.OneToToneCourseViewHolder> implements Unbinder {
  /**
   * Protected so the tips subclass can read the target before it calls this unbind.
   */
  protected T target;

  @UiThread
  public OneToOneCourseScheduleAdapter$OneToToneCourseViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.bodyLayout = Utils.findRequiredViewAsType(source, R.id.body, "field 'bodyLayout'", BorderRelativeLayout.class);
    target.gradesubjectname = Utils.findRequiredViewAsType(source, R.id.item_course_onetomany_tv_name, "field 'gradesubjectname'", TextView.class);
    target.studentName = Utils.findRequiredViewAsType(source, R.id.item_course_onetomany_tv_teacherName, "field 'studentName'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.item_course_onetomany_tv_time, "field 'time'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.item_course_onetomany_tv_status, "field 'address'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, since target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bodyLayout = null;
    target.gradesubjectname = null;
    target.studentName = null;
    target.time = null;
    target.address = null;

    this.target = null;
  }
}
