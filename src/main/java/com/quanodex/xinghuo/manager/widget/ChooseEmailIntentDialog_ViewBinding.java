/*
 * Binds the two text options of an email-choice dialog and routes a click on each to its own
 * handler on the dialog. The found views are kept in this binding as well as in the target, so
 * unbind() can still detach the click listeners after the target's fields are nulled.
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

public class ChooseEmailIntentDialog_ViewBinding<T extends ChooseEmailIntentDialog> implements Unbinder {
  protected T target;

  private View h5View;

  private View coreMailView;

  @UiThread
  public ChooseEmailIntentDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is absent from source, so the
    // layout must contain both ids.
    view = Utils.findRequiredView(source, R.id.h5, "field 'h5' and method 'onH5Click'");
    target.h5 = Utils.castView(view, R.id.h5, "field 'h5'", TextView.class);
    h5View = view;
    // The debouncing listener ignores a tap that arrives before it has re-enabled itself, so a
    // fast double tap does not call onH5Click() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onH5Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.coreMail, "field 'coreMail' and method 'onCoreMailClick'");
    target.coreMail = Utils.castView(view, R.id.coreMail, "field 'coreMail'", TextView.class);
    coreMailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCoreMailClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.h5 = null;
    target.coreMail = null;

    // Listeners are removed through the kept views because target.h5 and target.coreMail were
    // already set to null just above.
    h5View.setOnClickListener(null);
    h5View = null;
    coreMailView.setOnClickListener(null);
    coreMailView = null;

    this.target = null;
  }
}
