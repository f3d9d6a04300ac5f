/*
 * Base binding for student filter panels: binds the cancel and confirm text buttons and the grade
 * and campus view stubs, and wires the clear-filter view to onClearFilter(). Subclasses call this
 * constructor first and then add their own bindings. Their unbind() calls this one, which nulls
 * these fields, detaches the clear-filter listener and clears target, so it must see a non-null
 * target.
 */
package com.quanodex.xinghuo.manager.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanodex.xinghuo.manager.R;

public class StudentFiltrateDelegate_ViewBinding<T extends StudentFiltrateDelegate> implements Unbinder {
  /**
   * Protected so subclasses can read the target in their unbind() before this class resets it to
   * null.
   */
  protected T target;

  private View clearFilterView;

  @UiThread
  public StudentFiltrateDelegate_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.cancleBtn = Utils.findRequiredViewAsType(source, R.id.cancleBtn, "field 'cancleBtn'", TextView.class);
    target.sureBtn = Utils.findRequiredViewAsType(source, R.id.sureBtn, "field 'sureBtn'", TextView.class);
    target.gradelViewStub = Utils.findRequiredViewAsType(source, R.id.gradelViewStub, "field 'gradelViewStub'", ViewStub.class);
    target.campusViewStub = Utils.findRequiredViewAsType(source, R.id.campusViewStub, "field 'campusViewStub'", ViewStub.class);
    // Only the click handler is bound here; the clear-filter view gets no field on the target.
    view = Utils.findRequiredView(source, R.id.clearFilter, "method 'onClearFilter'");
    clearFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearFilter();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind(); subclasses reach this check through their super call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cancleBtn = null;
    target.sureBtn = null;
    target.gradelViewStub = null;
    target.campusViewStub = null;

    clearFilterView.setOnClickListener(null);
    clearFilterView = null;

    this.target = null;
  }
}
