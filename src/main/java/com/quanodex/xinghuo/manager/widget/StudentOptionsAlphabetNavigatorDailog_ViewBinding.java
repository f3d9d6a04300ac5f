/*
 * Extends the UserInfoOptionsDailog binding with an alphabet navigator field and forwards each
 * text change in the search box to target.onTextChanged(). It also sets its own back-button
 * handler that calls cancleClick(). unbind() clears the superclass bindings first, then this
 * class's field and both listeners.
 */
package com.quanodex.xinghuo.manager.widget;

import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanodex.xinghuo.manager.R;

public class StudentOptionsAlphabetNavigatorDailog_ViewBinding<T extends StudentOptionsAlphabetNavigatorDailog> extends UserInfoOptionsDailog_ViewBinding<T> {
  private View ctbBtnBackView;
  private View searchEditView;
  private TextWatcher searchEditTextWatcher;

  @UiThread
  public StudentOptionsAlphabetNavigatorDailog_ViewBinding(final T target, View source) {
    super(target, source);

    target.alphaNavBar = Utils.findRequiredViewAsType(source, R.id.alphabetNavigator, "field 'alphaNavBar'", AlphabetNavigator.class);
    View view;
    // The superclass constructor has already set a click listener on ctb_btn_back. A view holds
    // one click listener, so this one replaces it, and a click calls cancleClick() once.
    view = Utils.findRequiredView(source, R.id.ctb_btn_back, "method 'cancleClick'");
    ctbBtnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.searchEdit, "method 'onTextChanged'");
    searchEditView = view;
    // Only onTextChanged is forwarded, and the before and after callbacks do nothing. The watcher
    // is kept in a field because removeTextChangedListener needs the same instance.
    searchEditTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(searchEditTextWatcher);
  }

  @Override
  public void unbind() {
    // Captured before super.unbind(), because that call sets this.target to null. It also throws
    // if the bindings were already cleared, so a second unbind() fails there.
    T target = this.target;

    super.unbind();

    target.alphaNavBar = null;

    ctbBtnBackView.setOnClickListener(null);
    ctbBtnBackView = null;
    ((TextView) searchEditView).removeTextChangedListener(searchEditTextWatcher);
    searchEditTextWatcher = null;
    searchEditView = null;
  }
}
