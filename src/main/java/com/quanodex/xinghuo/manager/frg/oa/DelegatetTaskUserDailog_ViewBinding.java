/*
 * ButterKnife view binding for DelegatetTaskUserDailog. The constructor looks up each view id
 * inside the source view and assigns it to the matching field of the target. It fails as soon as a
 * view is missing or of the wrong type. unbind sets the same fields back to null and drops the
 * target, so it may be called only once.
 */
package com.quanodex.xinghuo.manager.frg.oa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prileria.layouts.BorderRippleViewImageButton;
import com.prileria.layouts.BorderRippleViewTextView;
import com.vlonjatg.progressactivity.ProgressActivity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.widget.AlphabetNavigator;

public class DelegatetTaskUserDailog_ViewBinding<T extends DelegatetTaskUserDailog> implements Unbinder {
  protected T target;

  @UiThread
  public DelegatetTaskUserDailog_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class. The
    // quoted field name appears in that error message.
    target.commonRecyclerView = Utils.findRequiredViewAsType(source, R.id.common_recycler_view, "field 'commonRecyclerView'", RecyclerView.class);
    target.commonSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.common_swipe_refresh, "field 'commonSwipeRefresh'", SwipeRefreshLayout.class);
    target.progressActivity = Utils.findRequiredViewAsType(source, R.id.progressActivity, "field 'progressActivity'", ProgressActivity.class);
    target.ctbBtnBack = Utils.findRequiredViewAsType(source, R.id.ctb_btn_back, "field 'ctbBtnBack'", BorderRippleViewImageButton.class);
    target.ctbTitleLabel = Utils.findRequiredViewAsType(source, R.id.ctb_title_label, "field 'ctbTitleLabel'", BorderRippleViewTextView.class);
    target.alphaNavBar = Utils.findRequiredViewAsType(source, R.id.alphabetNavigator, "field 'alphaNavBar'", AlphabetNavigator.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.searchEdit, "field 'editText'", EditText.class);
    // titleTip is package-private, which works because this class is in the same package.
    target.titleTip = Utils.findRequiredViewAsType(source, R.id.titleTip, "field 'titleTip'", BorderRippleViewTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws IllegalStateException, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonRecyclerView = null;
    target.commonSwipeRefresh = null;
    target.progressActivity = null;
    target.ctbBtnBack = null;
    target.ctbTitleLabel = null;
    target.alphaNavBar = null;
    target.editText = null;
    target.titleTip = null;

    this.target = null;
  }
}
