/*
 * Binds a student popup row: a name text and four clickable text entries, for details, courses,
 * contract and account, each forwarding a click to the same-named method on the target. The four
 * clickable views are also kept here, so unbind() can still detach their listeners after the
 * target's fields have been nulled. unbind() leaves the binding empty, and calling it again
 * throws.
 */
package com.quanodex.xinghuo.manager.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanodex.xinghuo.manager.R;

public class PopupwindowStudentItem_ViewBinding<T extends PopupwindowStudentItem> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind() can remove the listener; target.stuDetails is cleared before that
   * happens.
   */
  private View stuDetailsView;

  private View stuCourseView;

  private View stuContractView;

  private View stuAccoutView;

  @UiThread
  public PopupwindowStudentItem_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.stuName = Utils.findRequiredViewAsType(source, R.id.stuName, "field 'stuName'", TextView.class);
    // The field and the click handler share the name stuDetails, which Java allows because one is
    // a field and the other a method; the same holds for the three entries below.
    view = Utils.findRequiredView(source, R.id.stuDetails, "field 'stuDetails' and method 'stuDetails'");
    target.stuDetails = Utils.castView(view, R.id.stuDetails, "field 'stuDetails'", TextView.class);
    stuDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stuDetails();
      }
    });
    // Each required lookup fails with its quoted description if the id is missing, so the row
    // layout must contain all five ids.
    view = Utils.findRequiredView(source, R.id.stuCourse, "field 'stuCourse' and method 'stuCourse'");
    target.stuCourse = Utils.castView(view, R.id.stuCourse, "field 'stuCourse'", TextView.class);
    stuCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stuCourse();
      }
    });
    view = Utils.findRequiredView(source, R.id.stuContract, "field 'stuContract' and method 'stuContract'");
    target.stuContract = Utils.castView(view, R.id.stuContract, "field 'stuContract'", TextView.class);
    stuContractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stuContract();
      }
    });
    view = Utils.findRequiredView(source, R.id.stuAccout, "field 'stuAccout' and method 'stuAccout'");
    target.stuAccout = Utils.castView(view, R.id.stuAccout, "field 'stuAccout'", TextView.class);
    stuAccoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stuAccout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.stuName = null;
    target.stuDetails = null;
    target.stuCourse = null;
    target.stuContract = null;
    target.stuAccout = null;

    // The guard at the top ensures these views are still set; removing the listeners stops later
    // clicks from calling into a target that is being torn down.
    stuDetailsView.setOnClickListener(null);
    stuDetailsView = null;
    stuCourseView.setOnClickListener(null);
    stuCourseView = null;
    stuContractView.setOnClickListener(null);
    stuContractView = null;
    stuAccoutView.setOnClickListener(null);
    stuAccoutView = null;

    this.target = null;
  }
}
