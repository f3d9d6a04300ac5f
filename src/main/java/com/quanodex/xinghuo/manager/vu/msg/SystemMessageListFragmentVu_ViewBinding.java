/*
 * Binds the five select-mode views of SystemMessageListFragmentVu on top of the base list binding:
 * the check box, the function button, the delete button, the select-all bar and the count label.
 * The superclass binds its own fields first and clears them first.
 */
package com.quanodex.xinghuo.manager.vu.msg;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.prileria.layouts.BorderRelativeLayout;
import com.prileria.layouts.BorderRippleViewButton;
import com.prileria.layouts.BorderRippleViewImageButton;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.vu.ICommonListVuDelegate2_ViewBinding;
import com.quanodex.xinghuo.manager.widget.SmoothCheckBox;

public class SystemMessageListFragmentVu_ViewBinding<T extends SystemMessageListFragmentVu> extends ICommonListVuDelegate2_ViewBinding<T> {

   @UiThread
   public SystemMessageListFragmentVu_ViewBinding( T target, View source) {
      super( target, source);

      // Each lookup throws if the id is missing or the view has another type, so the inflated
      // layout must hold all five ids with matching types.
      target.scb = Utils.findRequiredViewAsType(source, R.id.scb, "field 'scb'", SmoothCheckBox.class);

      target.ctbBtnFunc = Utils.findRequiredViewAsType(source, R.id.ctb_btn_func, "field 'ctbBtnFunc'", BorderRippleViewImageButton.class);
      target.deleteItemButton = Utils.findRequiredViewAsType(source, R.id.deleteItemButton, "field 'deleteItemButton'", BorderRippleViewButton.class);
      target.selectAllLayout = Utils.findRequiredViewAsType(source, R.id.selectAllLayout, "field 'selectAllLayout'", BorderRelativeLayout.class);
      target.selectCountTips = Utils.findRequiredViewAsType(source, R.id.selectCountTips, "field 'selectCountTips'", TextView.class);
   }

   @Override
   public void unbind() {
      // Held in a local before super.unbind(), so these fields can be nulled even if the
      // superclass clears this.target.
      T target = this.target;

      super.unbind();

      target.scb = null;
      target.ctbBtnFunc = null;
      target.deleteItemButton = null;
      target.selectAllLayout = null;
      target.selectCountTips = null;

   }
}
