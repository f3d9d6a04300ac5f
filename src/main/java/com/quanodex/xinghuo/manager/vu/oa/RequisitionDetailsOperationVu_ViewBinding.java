/*
 * Binds RequisitionDetailsOperationVu's operation buttons and the operation and status layouts by
 * id, after the details-page binding has set the inherited fields. unbind nulls the same five
 * fields, so the views can be released.
 */
package com.quanodex.xinghuo.manager.vu.oa;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.prileria.layouts.BorderRippleViewButton;
import com.quanodex.xinghuo.manager.R;

public class RequisitionDetailsOperationVu_ViewBinding<T extends RequisitionDetailsOperationVu> extends RequisitionDetailsVu_ViewBinding<T> {

  @UiThread
  public RequisitionDetailsOperationVu_ViewBinding(T target, View source) {
    // The parent binding runs first so the inherited detail views are set before these are looked
    // up.
    super(target, source);

    target.agree = Utils.findRequiredViewAsType(source, R.id.agree, "field 'agree'", BorderRippleViewButton.class);
    target.refuse = Utils.findRequiredViewAsType(source, R.id.refuse, "field 'refuse'", BorderRippleViewButton.class);
    target.operationLayout = Utils.findRequiredViewAsType(source, R.id.operationLayout, "field 'operationLayout'", RelativeLayout.class);
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.statusLayout, "field 'statusLayout'", RelativeLayout.class);
    target.reviewBtn = Utils.findRequiredViewAsType(source, R.id.reviewBtn, "field 'reviewBtn'", BorderRippleViewButton.class);
  }

  @Override
  public void unbind() {
    // The target is copied before super.unbind() so these fields can still be cleared after the
    // parent's teardown.
    T target = this.target;
    super.unbind();

    target.agree = null;
    target.refuse = null;
    target.operationLayout = null;
    target.statusLayout = null;
    target.reviewBtn = null;
  }
}
