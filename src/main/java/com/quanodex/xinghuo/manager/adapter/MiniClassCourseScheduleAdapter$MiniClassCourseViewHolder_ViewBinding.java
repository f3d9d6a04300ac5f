/*
 * Connects a course row holder's text fields to the views in its inflated layout, and later
 * releases them. The constructor keeps the holder as target and looks up each required view by id
 * as a TextView. unbind clears those fields and target, so it may run only once per binding.
 * Subclasses read target before calling it.
 */
package com.quanodex.xinghuo.manager.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanodex.xinghuo.manager.R;

public class MiniClassCourseScheduleAdapter$MiniClassCourseViewHolder_ViewBinding<T extends MiniClassCourseScheduleAdapter.MiniClassCourseViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MiniClassCourseScheduleAdapter$MiniClassCourseViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception that names the field when the layout lacks the id
    // or holds another view type, so a layout mismatch shows up when the row is bound.
    target.name = Utils.findRequiredViewAsType(source, R.id.item_course_onetomany_tv_name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.item_course_onetomany_tv_time, "field 'time'", TextView.class);
    target.statusName = Utils.findRequiredViewAsType(source, R.id.item_course_onetomany_tv_status, "field 'statusName'", TextView.class);
    target.oughtToAttendNum = Utils.findRequiredViewAsType(source, R.id.oughtToAttendNum, "field 'oughtToAttendNum'", TextView.class);
    target.actuallyAttendNum = Utils.findRequiredViewAsType(source, R.id.actuallyAttendNum, "field 'actuallyAttendNum'", TextView.class);
    target.leaveNum = Utils.findRequiredViewAsType(source, R.id.leaveNum, "field 'leaveNum'", TextView.class);
    target.absentNum = Utils.findRequiredViewAsType(source, R.id.absentNum, "field 'absentNum'", TextView.class);
    target.notKnowNum = Utils.findRequiredViewAsType(source, R.id.notKnowNum, "field 'notKnowNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call ends here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.time = null;
    target.statusName = null;
    target.oughtToAttendNum = null;
    target.actuallyAttendNum = null;
    target.leaveNum = null;
    target.absentNum = null;
    target.notKnowNum = null;

    this.target = null;
  }
}
