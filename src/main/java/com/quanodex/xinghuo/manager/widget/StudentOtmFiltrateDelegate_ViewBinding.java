/*
 * Binds a StudentOtmFiltrateDelegate to its layout after the StudentFiltrateDelegate binding has
 * run. It assigns the begin and end number inputs, the clear button and two view stubs, and sends
 * clear-button clicks to target.onClearFilter(). unbind() hands off to the superclass first, then
 * nulls these fields and removes the listener.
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

public class StudentOtmFiltrateDelegate_ViewBinding<T extends StudentOtmFiltrateDelegate> extends StudentFiltrateDelegate_ViewBinding<T> {
  /**
   * Holds the clear button so its listener can be removed in unbind() once target.clearFilter is
   * null.
   */
  private View clearFilterView;

  @UiThread
  public StudentOtmFiltrateDelegate_ViewBinding(final T target, View source) {
    super(target, source);

    target.beginNum = Utils.findRequiredViewAsType(source, R.id.beginNum, "field 'beginNum'", EditText.class);
    target.endNum = Utils.findRequiredViewAsType(source, R.id.endNum, "field 'endNum'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.clearFilter, "field 'clearFilter' and method 'onClearFilter'");
    target.clearFilter = Utils.castView(view, R.id.clearFilter, "field 'clearFilter'", Button.class);
    clearFilterView = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread runs the reset it
    // posts after the previous click. A fast double tap therefore reaches onClearFilter() once.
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
    // Taken before super.unbind() so these assignments use the same target whatever the superclass
    // does with this.target.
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
