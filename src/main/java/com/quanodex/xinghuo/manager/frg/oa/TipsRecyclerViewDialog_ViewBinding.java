/*
 * Fills the view fields of a TipsRecyclerViewDialog from views found by id under a root view, and
 * routes clicks on the back button to the dialog's cancleClick. unbind reverses this: it nulls the
 * fields, detaches the click listener and clears the target, so a second unbind throws.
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

public class TipsRecyclerViewDialog_ViewBinding<T extends TipsRecyclerViewDialog> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the exact view it was attached to.
   */
  private View ctbBtnBackView;

  @UiThread
  public TipsRecyclerViewDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The back button is found once and serves both the field and the click listener; the
    // description names both for the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.ctb_btn_back, "field 'ctbBtnBack' and method 'cancleClick'");
    target.ctbBtnBack = Utils.castView(view, R.id.ctb_btn_back, "field 'ctbBtnBack'", BorderRippleViewTextView.class);
    ctbBtnBackView = view;
    // The debouncing listener filters out rapid repeated taps before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancleClick();
      }
    });
    target.ctbTitleLabel = Utils.findRequiredViewAsType(source, R.id.ctb_title_label, "field 'ctbTitleLabel'", BorderRippleViewTextView.class);
    // The remaining lookups are also required; a missing id or a wrong view type throws.
    target.commonRecyclerView = Utils.findRequiredViewAsType(source, R.id.common_recycler_view, "field 'commonRecyclerView'", RecyclerView.class);
    target.commonSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.common_swipe_refresh, "field 'commonSwipeRefresh'", SwipeRefreshLayout.class);
    target.progressActivity = Utils.findRequiredViewAsType(source, R.id.progressActivity, "field 'progressActivity'", ProgressActivity.class);
    target.titleTip = Utils.findRequiredViewAsType(source, R.id.titleTip, "field 'titleTip'", BorderRippleViewTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A call after the bindings were cleared ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ctbBtnBack = null;
    target.ctbTitleLabel = null;
    target.commonRecyclerView = null;
    target.commonSwipeRefresh = null;
    target.progressActivity = null;
    target.titleTip = null;

    // Removing the listener drops the view's reference to the dialog, which the anonymous listener
    // would otherwise keep.
    ctbBtnBackView.setOnClickListener(null);
    ctbBtnBackView = null;

    this.target = null;
  }
}
