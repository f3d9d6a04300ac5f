/*
 * Binds the twelve view fields of a TaskChooseRequestParamDialog to views found by id under a
 * given root view, and clears them again on unbind. The constructor looks up each required view
 * and casts it to its field's type. unbind nulls every field and then the stored target, so a
 * second unbind fails loudly instead of doing nothing.
 */
package com.quanodex.xinghuo.manager.frg.oa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prileria.layouts.BorderRelativeLayout;
import com.prileria.layouts.BorderRippleViewTextView;
import com.quanodex.xinghuo.manager.R;

public class TaskChooseRequestParamDialog_ViewBinding<T extends TaskChooseRequestParamDialog> implements Unbinder {
  /**
   * Holds the dialog whose fields are filled; unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  @UiThread
  public TaskChooseRequestParamDialog_ViewBinding(T target, View source) {
    // Stored before any lookup so unbind later reaches the same instance.
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent under source or the view
    // has another type, so the layout must contain every one of these ids.
    target.ctbBtnBack = Utils.findRequiredViewAsType(source, R.id.ctb_btn_back, "field 'ctbBtnBack'", BorderRippleViewTextView.class);
    target.ctbTitleLabel = Utils.findRequiredViewAsType(source, R.id.ctb_title_label, "field 'ctbTitleLabel'", BorderRippleViewTextView.class);
    target.menuItemTxt = Utils.findRequiredViewAsType(source, R.id.menu_item_txt, "field 'menuItemTxt'", TextView.class);
    target.menuItemValue = Utils.findRequiredViewAsType(source, R.id.menu_item_value, "field 'menuItemValue'", TextView.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.searchEdit, "field 'searchEdit'", EditText.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.searchLayout, "field 'searchLayout'", RelativeLayout.class);
    target.clearFilter = Utils.findRequiredViewAsType(source, R.id.clearFilter, "field 'clearFilter'", Button.class);
    target.typeLayout = Utils.findRequiredViewAsType(source, R.id.typeLayout, "field 'typeLayout'", BorderRelativeLayout.class);
    target.orderValue = Utils.findRequiredViewAsType(source, R.id.orderValue, "field 'orderValue'", TextView.class);
    target.orderLayout = Utils.findRequiredViewAsType(source, R.id.orderLayout, "field 'orderLayout'", BorderRelativeLayout.class);
    target.priorityValue = Utils.findRequiredViewAsType(source, R.id.priorityValue, "field 'priorityValue'", TextView.class);
    target.priorityLayout = Utils.findRequiredViewAsType(source, R.id.priorityLayout, "field 'priorityLayout'", BorderRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A call after the bindings were cleared ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ctbBtnBack = null;
    target.ctbTitleLabel = null;
    target.menuItemTxt = null;
    target.menuItemValue = null;
    target.searchEdit = null;
    target.searchLayout = null;
    target.clearFilter = null;
    target.typeLayout = null;
    target.orderValue = null;
    target.orderLayout = null;
    target.priorityValue = null;
    target.priorityLayout = null;

    // Clearing the target last marks this binding as used up.
    this.target = null;
  }
}
