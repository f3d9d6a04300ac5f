/*
 * Fills the dialog's annotated view fields from a source view and routes text changes in
 * searchEdit to the dialog's onTextChanged. The constructor does every lookup through
 * ButterKnife's Utils helpers, which fail when a required view is missing or has the wrong type.
 * unbind undoes the work in order: it nulls the fields, detaches the same watcher and then drops
 * the target, so it can run only once.
 */
package com.quanodex.xinghuo.manager.frg.oa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prileria.layouts.BorderRippleViewImageButton;
import com.vlonjatg.progressactivity.ProgressActivity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.widget.AlphabetNavigator;

public class NextTaskCandidateUserDailog_ViewBinding<T extends NextTaskCandidateUserDailog> implements Unbinder {
  /**
   * Holds the dialog until unbind; a null value means the bindings are already cleared.
   */
  protected T target;

  /**
   * Keeps the exact view and watcher instances so that unbind can remove this very watcher from
   * this very view.
   */
  private View editTextView;

  private TextWatcher editTextWatcher;

  @UiThread
  public NextTaskCandidateUserDailog_ViewBinding(final T target, View source) {
    this.target = target;

    target.commonRecyclerView = Utils.findRequiredViewAsType(source, R.id.common_recycler_view, "field 'commonRecyclerView'", RecyclerView.class);
    target.commonSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.common_swipe_refresh, "field 'commonSwipeRefresh'", SwipeRefreshLayout.class);
    target.progressActivity = Utils.findRequiredViewAsType(source, R.id.progressActivity, "field 'progressActivity'", ProgressActivity.class);
    target.ctbBtnBack = Utils.findRequiredViewAsType(source, R.id.ctb_btn_back, "field 'ctbBtnBack'", BorderRippleViewImageButton.class);
    target.ctbTitleLabel = Utils.findRequiredViewAsType(source, R.id.ctb_title_label, "field 'ctbTitleLabel'", TextView.class);
    target.alphaNavBar = Utils.findRequiredViewAsType(source, R.id.alphabetNavigator, "field 'alphaNavBar'", AlphabetNavigator.class);
    // A single lookup serves both the editText field and the text listener. The description names
    // both so that an error message points at each of them.
    View view = Utils.findRequiredView(source, R.id.searchEdit, "field 'editText' and method 'onTextChanged'");
    target.editText = Utils.castView(view, R.id.searchEdit, "field 'editText'", EditText.class);
    editTextView = view;
    editTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(editTextWatcher);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Makes unbind one-shot; a second call throws instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonRecyclerView = null;
    target.commonSwipeRefresh = null;
    target.progressActivity = null;
    target.ctbBtnBack = null;
    target.ctbTitleLabel = null;
    target.alphaNavBar = null;
    target.editText = null;

    ((TextView)editTextView).removeTextChangedListener(editTextWatcher);
    editTextWatcher = null;
    editTextView = null;

    this.target = null;
  }
}
