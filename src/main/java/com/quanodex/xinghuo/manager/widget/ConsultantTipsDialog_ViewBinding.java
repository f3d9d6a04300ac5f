/*
 * Binds a consultant tips dialog: a recycler view plus two text buttons, cancel and details, each
 * wired to a dialog method. The constructor fills the target's fields and also keeps the two
 * clickable views here. unbind() nulls the fields, removes both listeners through the kept views
 * and then drops the target, after which another unbind() throws.
 */
package com.quanodex.xinghuo.manager.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanodex.xinghuo.manager.R;

public class ConsultantTipsDialog_ViewBinding<T extends ConsultantTipsDialog> implements Unbinder {
  protected T target;

  private View cancleBtnView;

  private View detailsView;

  @UiThread
  public ConsultantTipsDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The recycler view only gets a field and no click wiring, so unbind() has no listener to
    // detach for it.
    target.commonRecyclerView = Utils.findRequiredViewAsType(source, R.id.common_recycler_view, "field 'commonRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cancleBtn, "field 'cancleBtn' and method 'setCancleBtn'");
    target.cancleBtn = Utils.castView(view, R.id.cancleBtn, "field 'cancleBtn'", TextView.class);
    cancleBtnView = view;
    // setCancleBtn() is used as a click handler despite its name; it takes no arguments, so the
    // clicked view is discarded.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCancleBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.details, "field 'details' and method 'setDetailsBtn'");
    target.details = Utils.castView(view, R.id.details, "field 'details'", TextView.class);
    detailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDetailsBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonRecyclerView = null;
    target.cancleBtn = null;
    target.details = null;

    cancleBtnView.setOnClickListener(null);
    cancleBtnView = null;
    detailsView.setOnClickListener(null);
    detailsView = null;

    this.target = null;
  }
}
