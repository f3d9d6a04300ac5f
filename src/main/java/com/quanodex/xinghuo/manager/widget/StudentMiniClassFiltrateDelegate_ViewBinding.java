/*
 * Extends the base filter binding for a mini-class student filter: two edit texts for a number
 * range, five view stubs, and the clear-filter button, now also stored as a Button field. After
 * the base constructor has bound the shared views, this constructor adds its own, and its unbind()
 * clears them after delegating to the base.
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

public class StudentMiniClassFiltrateDelegate_ViewBinding<T extends StudentMiniClassFiltrateDelegate> extends StudentFiltrateDelegate_ViewBinding<T> {
  private View clearFilterView;

  @UiThread
  public StudentMiniClassFiltrateDelegate_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // beginNum and endNum are bound as plain EditText fields; this binding attaches no input
    // handling to them.
    target.beginNum = Utils.findRequiredViewAsType(source, R.id.beginNum, "field 'beginNum'", EditText.class);
    target.endNum = Utils.findRequiredViewAsType(source, R.id.endNum, "field 'endNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clearFilter, "field 'clearFilter' and method 'onClearFilter'");
    // Unlike the base, this class keeps the clear-filter view as a Button, so the layout's
    // clearFilter view must be a Button or the cast fails with the quoted description.
    target.clearFilter = Utils.castView(view, R.id.clearFilter, "field 'clearFilter'", Button.class);
    clearFilterView = view;
    // This listener replaces the one the base constructor set on the same view; both call
    // onClearFilter().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearFilter();
      }
    });
    target.miniclassStudentStyleViewStub = Utils.findRequiredViewAsType(source, R.id.miniclassStudentStyleViewStub, "field 'miniclassStudentStyleViewStub'", ViewStub.class);
    target.yearViewStub = Utils.findRequiredViewAsType(source, R.id.yearViewStub, "field 'yearViewStub'", ViewStub.class);
    target.quarterViewStub = Utils.findRequiredViewAsType(source, R.id.quarterViewStub, "field 'quarterViewStub'", ViewStub.class);
    target.classManagerViewStub = Utils.findRequiredViewAsType(source, R.id.classManagerViewStub, "field 'classManagerViewStub'", ViewStub.class);
    target.tearchViewStub = Utils.findRequiredViewAsType(source, R.id.tearchViewStub, "field 'tearchViewStub'", ViewStub.class);
  }

  @Override
  public void unbind() {
    // Captured first because super.unbind() sets this.target to null, after which the fields below
    // could no longer be reached.
    T target = this.target;
    super.unbind();

    target.beginNum = null;
    target.endNum = null;
    target.clearFilter = null;
    target.miniclassStudentStyleViewStub = null;
    target.yearViewStub = null;
    target.quarterViewStub = null;
    target.classManagerViewStub = null;
    target.tearchViewStub = null;

    // The base unbind() already removed a listener from this same view; this second removal is
    // harmless and drops this class's own reference.
    clearFilterView.setOnClickListener(null);
    clearFilterView = null;
  }
}
