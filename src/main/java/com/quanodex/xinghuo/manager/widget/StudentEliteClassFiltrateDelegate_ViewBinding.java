/*
 * Extends the base filter binding with five view stubs for an elite-class student filter and
 * rebinds the clear-filter button. The base constructor runs first and fills the shared fields;
 * this class then adds its own fields and listener. Its unbind() reads the target before
 * delegating, because the base unbind() sets target to null.
 */
package com.quanodex.xinghuo.manager.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanodex.xinghuo.manager.R;

public class StudentEliteClassFiltrateDelegate_ViewBinding<T extends StudentEliteClassFiltrateDelegate> extends StudentFiltrateDelegate_ViewBinding<T> {
  /**
   * A private field separate from the base class's clearFilterView of the same name, though both
   * end up holding the same view.
   */
  private View clearFilterView;

  @UiThread
  public StudentEliteClassFiltrateDelegate_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.studentStyle = Utils.findRequiredViewAsType(source, R.id.studentStyle, "field 'studentStyle'", ViewStub.class);
    target.yearViewStub = Utils.findRequiredViewAsType(source, R.id.yearViewStub, "field 'yearViewStub'", ViewStub.class);
    target.quarterViewStub = Utils.findRequiredViewAsType(source, R.id.quarterViewStub, "field 'quarterViewStub'", ViewStub.class);
    // This field is filled from the stuOtOManagerTeacherViewStub id, not from an id matching the
    // field's own name.
    target.stuManagerTeacherViewStub = Utils.findRequiredViewAsType(source, R.id.stuOtOManagerTeacherViewStub, "field 'stuManagerTeacherViewStub'", ViewStub.class);
    target.courseStyleViewStub = Utils.findRequiredViewAsType(source, R.id.courseStyleViewStub, "field 'courseStyleViewStub'", ViewStub.class);
    view = Utils.findRequiredView(source, R.id.clearFilter, "method 'onClearFilter'");
    clearFilterView = view;
    // Replaces the listener the base constructor set on the same view; both call onClearFilter()
    // on the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearFilter();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The base call rejects a repeated unbind() with an exception before any of the clearing below
    // runs.
    super.unbind();

    target.studentStyle = null;
    target.yearViewStub = null;
    target.quarterViewStub = null;
    target.stuManagerTeacherViewStub = null;
    target.courseStyleViewStub = null;

    clearFilterView.setOnClickListener(null);
    clearFilterView = null;
  }
}
