/*
 * Connects a StudentOptionsDailog to its views. The constructor finds the recycler view,
 * swipe-refresh layout, progress view, back button and title label under source, assigns each to
 * the target's public field, and makes back-button clicks call cancleClick(). unbind() reverses
 * this and clears target, which makes a second call throw.
 */
package com.quanodex.xinghuo.manager.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vlonjatg.progressactivity.ProgressActivity;
import com.quanodex.xinghuo.manager.R;

public class StudentOptionsDailog_ViewBinding<T extends StudentOptionsDailog> implements Unbinder {
  /**
   * Set to null at the end of unbind(), so a non-null value means the bindings are still live.
   */
  protected T target;

  private View ctbBtnBackView;

  @UiThread
  public StudentOptionsDailog_ViewBinding(final T target, View source) {
    this.target = target;

    target.commonRecyclerView = Utils.findRequiredViewAsType(source, R.id.common_recycler_view, "field 'commonRecyclerView'", RecyclerView.class);
    target.commonSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.common_swipe_refresh, "field 'commonSwipeRefresh'", SwipeRefreshLayout.class);
    target.progressActivity = Utils.findRequiredViewAsType(source, R.id.progressActivity, "field 'progressActivity'", ProgressActivity.class);
    View view;
    // One lookup serves both the field and the click listener. castView then throws if the view is
    // not an ImageButton.
    view = Utils.findRequiredView(source, R.id.ctb_btn_back, "field 'ctbBtnBack' and method 'cancleClick'");
    target.ctbBtnBack = Utils.castView(view, R.id.ctb_btn_back, "field 'ctbBtnBack'", ImageButton.class);
    ctbBtnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancleClick();
      }
    });
    target.ctbTitleLabel = Utils.findRequiredViewAsType(source, R.id.ctb_title_label, "field 'ctbTitleLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonRecyclerView = null;
    target.commonSwipeRefresh = null;
    target.progressActivity = null;
    target.ctbBtnBack = null;
    target.ctbTitleLabel = null;

    // Detached through the saved view because target.ctbBtnBack was already nulled above.
    ctbBtnBackView.setOnClickListener(null);
    ctbBtnBackView = null;

    this.target = null;
  }
}
