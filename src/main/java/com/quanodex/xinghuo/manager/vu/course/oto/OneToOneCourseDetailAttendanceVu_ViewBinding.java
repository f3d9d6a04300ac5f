/*
 * Binds the views of a OneToOneCourseDetailAttendanceVu by id: the constructor looks up five views
 * in source and stores them in the target's fields, and unbind clears them again. Each lookup
 * requires its id to exist with the given widget type, otherwise ButterKnife throws while binding.
 */
package com.quanodex.xinghuo.manager.vu.course.oto;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanodex.xinghuo.manager.R;

public class OneToOneCourseDetailAttendanceVu_ViewBinding<T extends OneToOneCourseDetailAttendanceVu> implements Unbinder {
  protected T target;

  @UiThread
  public OneToOneCourseDetailAttendanceVu_ViewBinding(T target, View source) {
    this.target = target;

    target.submit = Utils.findRequiredViewAsType(source, R.id.sure, "field 'submit'", Button.class);
    target.studentLeave = Utils.findRequiredViewAsType(source, R.id.studentLeave, "field 'studentLeave'", Button.class);
    target.teacherLeave = Utils.findRequiredViewAsType(source, R.id.teacherLeave, "field 'teacherLeave'", Button.class);
    target.editHours = Utils.findRequiredViewAsType(source, R.id.courserealhoursinputdialog_edittext, "field 'editHours'", EditText.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.courserealhoursinputdialog_radiogroup, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target already null and throws, so a binding can be cleared only once;
    // nulling the fields stops the target from holding the views.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.submit = null;
    target.studentLeave = null;
    target.teacherLeave = null;
    target.editHours = null;
    target.radioGroup = null;

    this.target = null;
  }
}
