/*
 * Fills a UserInfoOptionsDailog's recycler view, swipe-refresh layout, progress view, back button
 * and title label from source, and sends back-button clicks to cancleClick().
 * StudentOptionsAlphabetNavigatorDailog_ViewBinding builds on it. unbind() nulls the fields,
 * detaches the listener and drops target, so calling it twice throws.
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

public class UserInfoOptionsDailog_ViewBinding<T extends UserInfoOptionsDailog> implements Unbinder {
  /**
   * Becomes null at the end of unbind(). Subclasses that read it must do so before calling
   * super.unbind().
   */
  protected T target;

  private View ctbBtnBackView;

  @UiThread
  public UserInfoOptionsDailog_ViewBinding(final T target, View source) {
    this.target = target;

    target.commonRecyclerView = Utils.findRequiredViewAsType(source, R.id.common_recycler_view, "field 'commonRecyclerView'", RecyclerView.class);
    target.commonSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.common_swipe_refresh, "field 'commonSwipeRefresh'", SwipeRefreshLayout.class);
    target.progressActivity = Utils.findRequiredViewAsType(source, R.id.progressActivity, "field 'progressActivity'", ProgressActivity.class);
    View view;
    // A single lookup feeds both the field and the click handler, and castView throws unless the
    // view is an ImageButton.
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
    // Guards against a second unbind(). Because subclasses call this first, their unbind() also
    // fails on repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonRecyclerView = null;
    target.commonSwipeRefresh = null;
    target.progressActivity = null;
    target.ctbBtnBack = null;
    target.ctbTitleLabel = null;

    // Uses the saved view because target.ctbBtnBack is already null at this point.
    ctbBtnBackView.setOnClickListener(null);
    ctbBtnBackView = null;

    this.target = null;
  }
}
