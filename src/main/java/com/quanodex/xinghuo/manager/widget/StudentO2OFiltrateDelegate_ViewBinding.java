/*
 * Binds a StudentO2OFiltrateDelegate to its layout on top of the StudentFiltrateDelegate binding.
 * It stores the two number inputs, the clear button and two view stubs in the target's fields, and
 * routes clear-button clicks to target.onClearFilter(). unbind() runs the superclass first, then
 * nulls the fields, then detaches the click listener.
 */
package com.quanodex.xinghuo.manager.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanodex.xinghuo.manager.R;

public class StudentO2OFiltrateDelegate_ViewBinding<T extends StudentO2OFiltrateDelegate> extends StudentFiltrateDelegate_ViewBinding<T> {
  /**
   * Kept apart from target.clearFilter so unbind() can still reach the button to detach its
   * listener after that field has been nulled.
   */
  private View clearFilterView;

  @UiThread
  public StudentO2OFiltrateDelegate_ViewBinding(final T target, View source) {
    super(target, source);

    // Each lookup throws if source has no view with the id or the view has another type, and the
    // quoted text names the field in that error.
    target.beginNum = Utils.findRequiredViewAsType(source, R.id.beginNum, "field 'beginNum'", EditText.class);
    target.endNum = Utils.findRequiredViewAsType(source, R.id.endNum, "field 'endNum'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.clearFilter, "field 'clearFilter' and method 'onClearFilter'");
    target.clearFilter = Utils.castView(view, R.id.clearFilter, "field 'clearFilter'", Button.class);
    clearFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearFilter();
      }
    });
    target.stuOtOManagerTeacherViewStub = Utils.findRequiredViewAsType(source, R.id.stuOtOManagerTeacherViewStub, "field 'stuOtOManagerTeacherViewStub'", ViewStub.class);
    target.stuOtOStyleViewStub = Utils.findRequiredViewAsType(source, R.id.stuOtOStyleViewStub, "field 'stuOtOStyleViewStub'", ViewStub.class);
  }

  @Override
  public void unbind() {
    // Read into a local before super.unbind(), so the nulling below does not depend on what the
    // superclass leaves in this.target.
    T target = this.target;

    super.unbind();

    target.beginNum = null;
    target.endNum = null;
    target.clearFilter = null;
    target.stuOtOManagerTeacherViewStub = null;
    target.stuOtOStyleViewStub = null;

    clearFilterView.setOnClickListener(null);
    clearFilterView = null;
  }
}
