/*
 * Binds a SaveOrUpdateCustomerFragmentVu to its layout. The constructor stores three title-bar
 * views, five ViewStub placeholders, an input box and a tips label on the target, each found by id
 * under source. unbind nulls all ten fields in the same order and then drops the target, so each
 * instance unbinds once.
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

public class SaveOrUpdateCustomerFragmentVu_ViewBinding<T extends SaveOrUpdateCustomerFragmentVu> implements Unbinder {
  /**
   * The bound holder; non-null exactly between construction and the first unbind.
   */
  protected T target;

  @UiThread
  public SaveOrUpdateCustomerFragmentVu_ViewBinding(T target, View source) {
    this.target = target;

    // The ctb_ ids are also bound by the follow-up record and customer-details bindings in this
    // package, so the layouts share these ids and types.
    target.ctbBtnBack = Utils.findRequiredViewAsType(source, R.id.ctb_btn_back, "field 'ctbBtnBack'", BorderRippleViewTextView.class);
    target.ctbTitleLabel = Utils.findRequiredViewAsType(source, R.id.ctb_title_label, "field 'ctbTitleLabel'", TextView.class);
    target.ctbBtnFunc = Utils.findRequiredViewAsType(source, R.id.ctb_btn_func, "field 'ctbBtnFunc'", BorderRippleViewTextView.class);
    // Five ViewStub placeholders; after ViewStub.inflate() the stub leaves the hierarchy, so these
    // fields still point at the stub, not the inflated content.
    target.VsName = Utils.findRequiredViewAsType(source, R.id.VsName, "field 'VsName'", ViewStub.class);
    target.VsContact = Utils.findRequiredViewAsType(source, R.id.VsContact, "field 'VsContact'", ViewStub.class);
    target.VsIntroducer = Utils.findRequiredViewAsType(source, R.id.VsIntroducer, "field 'VsIntroducer'", ViewStub.class);
    target.VsCusOrg = Utils.findRequiredViewAsType(source, R.id.VsCusOrg, "field 'VsCusOrg'", ViewStub.class);
    target.VsDeliverTarget = Utils.findRequiredViewAsType(source, R.id.VsDeliverTarget, "field 'VsDeliverTarget'", ViewStub.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", AutoCompleteTextView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a repeated call, because the first call ends by nulling this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ctbBtnBack = null;
    target.ctbTitleLabel = null;
    target.ctbBtnFunc = null;
    target.VsName = null;
    target.VsContact = null;
    target.VsIntroducer = null;
    target.VsCusOrg = null;
    target.VsDeliverTarget = null;
    target.content = null;
    target.tips = null;

    // Cleared last so the null check above trips if unbind runs again.
    this.target = null;
  }
}
