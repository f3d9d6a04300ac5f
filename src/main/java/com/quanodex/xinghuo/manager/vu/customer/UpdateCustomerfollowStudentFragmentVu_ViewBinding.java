/*
 * Binds an UpdateCustomerfollowStudentFragmentVu to a layout of eleven ViewStub placeholders, one
 * per student or parent detail. The constructor looks each up by id under source and stores it on
 * the target. unbind clears all of them and drops the target, so a second call throws.
 */
package com.quanodex.xinghuo.manager.vu.customer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanodex.xinghuo.manager.R;

public class UpdateCustomerfollowStudentFragmentVu_ViewBinding<T extends UpdateCustomerfollowStudentFragmentVu> implements Unbinder {
  /**
   * The bound holder; non-null between construction and the first unbind.
   */
  protected T target;

  @UiThread
  public UpdateCustomerfollowStudentFragmentVu_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is a ViewStub; once a stub is inflated it is removed from its parent, so these
    // fields keep the stub, not the inflated view.
    target.vsStudentName = Utils.findRequiredViewAsType(source, R.id.vsStudentName, "field 'vsStudentName'", ViewStub.class);
    target.vsStudentSex = Utils.findRequiredViewAsType(source, R.id.vsStudentSex, "field 'vsStudentSex'", ViewStub.class);
    target.vsStudentContract = Utils.findRequiredViewAsType(source, R.id.vsStudentContract, "field 'vsStudentContract'", ViewStub.class);
    target.vsStudentSchool = Utils.findRequiredViewAsType(source, R.id.vsStudentSchool, "field 'vsStudentSchool'", ViewStub.class);
    // Field vsStudentGrade is filled from id vsStudentGradle; ids and fields are paired only by
    // these lines, so renaming one side must update the other.
    target.vsStudentGrade = Utils.findRequiredViewAsType(source, R.id.vsStudentGradle, "field 'vsStudentGrade'", ViewStub.class);
    target.vsStudentClass = Utils.findRequiredViewAsType(source, R.id.vsStudentClass, "field 'vsStudentClass'", ViewStub.class);
    target.vsStudentFatherName = Utils.findRequiredViewAsType(source, R.id.vsStudentFatherName, "field 'vsStudentFatherName'", ViewStub.class);
    target.vsStudentFatherContract = Utils.findRequiredViewAsType(source, R.id.vsStudentFatherContract, "field 'vsStudentFatherContract'", ViewStub.class);
    target.vsStudentMotherName = Utils.findRequiredViewAsType(source, R.id.vsStudentMotherName, "field 'vsStudentMotherName'", ViewStub.class);
    // The id and field both use the spelling vsStudentMOtherContract, so the layout id must keep
    // it too.
    target.vsStudentMOtherContract = Utils.findRequiredViewAsType(source, R.id.vsStudentMOtherContract, "field 'vsStudentMOtherContract'", ViewStub.class);
    target.vsStudentBirthDay = Utils.findRequiredViewAsType(source, R.id.vsStudentBirthDay, "field 'vsStudentBirthDay'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Repeat-call guard; the first unbind leaves this.target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vsStudentName = null;
    target.vsStudentSex = null;
    target.vsStudentContract = null;
    target.vsStudentSchool = null;
    target.vsStudentGrade = null;
    target.vsStudentClass = null;
    target.vsStudentFatherName = null;
    target.vsStudentFatherContract = null;
    target.vsStudentMotherName = null;
    target.vsStudentMOtherContract = null;
    target.vsStudentBirthDay = null;

    // Nulled last so the guard above fires on any later unbind.
    this.target = null;
  }
}
