/*
 * Binds the five view fields of a TemplateDialog from its layout and routes back-button clicks to
 * cancleClick. The back view is also kept in its own field so unbind can detach its click listener
 * after nulling the fields; a second unbind throws because the target is already cleared.
 */
package com.quanodex.xinghuo.manager.frg.oa.template;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vlonjatg.progressactivity.ProgressActivity;
import com.quanodex.xinghuo.manager.R;

public class TemplateDialog_ViewBinding<T extends TemplateDialog> implements Unbinder {
  protected T target;

  /**
   * Back button view, held so unbind can remove its click listener.
   */
  private View view2131755307;

  @UiThread
  public TemplateDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The back button is looked up once and then cast, since it serves both as a field and as a
    // click source.
    view = Utils.findRequiredView(source, R.id.ctb_btn_back, "field 'ctbBtnBack' and method 'cancleClick'");
    target.ctbBtnBack = Utils.castView(view, R.id.ctb_btn_back, "field 'ctbBtnBack'", TextView.class);
    view2131755307 = view;
    // DebouncingOnClickListener ignores repeated clicks in quick succession, so rapid taps reach
    // cancleClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancleClick();
      }
    });
    // Each remaining lookup throws if its ID is missing or belongs to a different view type.
    target.ctbTitleLabel = Utils.findRequiredViewAsType(source, R.id.ctb_title_label, "field 'ctbTitleLabel'", TextView.class);
    target.commonRecyclerView = Utils.findRequiredViewAsType(source, R.id.common_recycler_view, "field 'commonRecyclerView'", RecyclerView.class);
    target.commonSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.common_swipe_refresh, "field 'commonSwipeRefresh'", SwipeRefreshLayout.class);
    target.progressActivity = Utils.findRequiredViewAsType(source, R.id.progressActivity, "field 'progressActivity'", ProgressActivity.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ctbBtnBack = null;
    target.ctbTitleLabel = null;
    target.commonRecyclerView = null;
    target.commonSwipeRefresh = null;
    target.progressActivity = null;

    // Removing the listener drops the button's path back to the dialog.
    view2131755307.setOnClickListener(null);
    view2131755307 = null;

    this.target = null;
  }
}
