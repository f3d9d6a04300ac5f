/*
 * Binds a FetchNextTaskDialog's views to their fields by resource id, checking that each exists
 * and has the expected type. It also routes back-button clicks to cancleClick. unbind reverses
 * this, and calling it a second time throws.
 */
package com.quanodex.xinghuo.manager.frg.oa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prileria.layouts.BorderRippleViewTextView;
import com.vlonjatg.progressactivity.ProgressActivity;
import com.quanodex.xinghuo.manager.R;

public class FetchNextTaskDialog_ViewBinding<T extends FetchNextTaskDialog> implements Unbinder {
  protected T target;

  /**
   * Holds the back button view so that unbind can remove its click listener.
   */
  private View view2131755307;

  @UiThread
  public FetchNextTaskDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.ctb_btn_back, "field 'ctbBtnBack' and method 'cancleClick'");
    target.ctbBtnBack = Utils.castView(view, R.id.ctb_btn_back, "field 'ctbBtnBack'", BorderRippleViewTextView.class);
    view2131755307 = view;
    // The debouncing listener drops clicks that arrive again right after a handled one, so
    // cancleClick runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancleClick();
      }
    });
    target.ctbTitleLabel = Utils.findRequiredViewAsType(source, R.id.ctb_title_label, "field 'ctbTitleLabel'", BorderRippleViewTextView.class);
    target.commonRecyclerView = Utils.findRequiredViewAsType(source, R.id.common_recycler_view, "field 'commonRecyclerView'", RecyclerView.class);
    target.commonSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.common_swipe_refresh, "field 'commonSwipeRefresh'", SwipeRefreshLayout.class);
    target.progressActivity = Utils.findRequiredViewAsType(source, R.id.progressActivity, "field 'progressActivity'", ProgressActivity.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ctbBtnBack = null;
    target.ctbTitleLabel = null;
    target.commonRecyclerView = null;
    target.commonSwipeRefresh = null;
    target.progressActivity = null;

    // Removing the listener stops the view from keeping a reference to the target.
    view2131755307.setOnClickListener(null);
    view2131755307 = null;

    this.target = null;
  }
}
