/*
 * Binds a SaveFollowupRecordFragmentVu to its layout in one constructor pass. It stores a title
 * bar, an input box with its tips label, and four ViewStub placeholders on the target. unbind
 * clears every one of those fields and drops the target, so this binding cannot be reused after
 * it.
 */
package com.quanodex.xinghuo.manager.vu.customer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prileria.layouts.BorderRippleViewTextView;
import com.quanodex.xinghuo.manager.R;

public class SaveFollowupRecordFragmentVu_ViewBinding<T extends SaveFollowupRecordFragmentVu> implements Unbinder {
  /**
   * Set by the constructor and nulled at the end of unbind; the null check in unbind relies on it.
   */
  protected T target;

  @UiThread
  public SaveFollowupRecordFragmentVu_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or wrong class makes findRequiredViewAsType throw, and the quoted field text
    // names the culprit in that error; fields assigned before the failing line stay set.
    target.ctbBtnBack = Utils.findRequiredViewAsType(source, R.id.ctb_btn_back, "field 'ctbBtnBack'", BorderRippleViewTextView.class);
    target.ctbTitleLabel = Utils.findRequiredViewAsType(source, R.id.ctb_title_label, "field 'ctbTitleLabel'", TextView.class);
    target.ctbBtnFunc = Utils.findRequiredViewAsType(source, R.id.ctb_btn_func, "field 'ctbBtnFunc'", BorderRippleViewTextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", AutoCompleteTextView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    // These are ViewStub placeholders, not the views they inflate into; Android removes a stub
    // from its parent on inflate, so these fields keep the detached stub.
    target.vsIntention = Utils.findRequiredViewAsType(source, R.id.vsIntention, "field 'vsIntention'", ViewStub.class);
    target.vsType = Utils.findRequiredViewAsType(source, R.id.vsType, "field 'vsType'", ViewStub.class);
    target.vsTime = Utils.findRequiredViewAsType(source, R.id.vsTime, "field 'vsTime'", ViewStub.class);
    target.vsCampus = Utils.findRequiredViewAsType(source, R.id.vsCampus, "field 'vsCampus'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the first one leaves this.target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ctbBtnBack = null;
    target.ctbTitleLabel = null;
    target.ctbBtnFunc = null;
    target.content = null;
    target.tips = null;
    target.vsIntention = null;
    target.vsType = null;
    target.vsTime = null;
    target.vsCampus = null;

    this.target = null;
  }
}
