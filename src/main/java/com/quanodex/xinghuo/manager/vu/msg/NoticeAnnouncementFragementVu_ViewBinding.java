/*
 * Extends the base list binding for NoticeAnnouncementFragementVu with the check box, the function
 * button, the delete button, the select-all bar and its count label. Binding and clearing go
 * through the superclass first, then through these five fields.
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

public class NoticeAnnouncementFragementVu_ViewBinding<T extends NoticeAnnouncementFragementVu> extends ICommonListVuDelegate2_ViewBinding<T> {

   @UiThread
   public NoticeAnnouncementFragementVu_ViewBinding( T target, View source) {
      super( target, source);

      // If any of these ids is missing from the layout, the constructor throws, so the layout must
      // contain every one with a matching view type.
      target.scb = Utils.findRequiredViewAsType(source, R.id.scb, "field 'scb'", SmoothCheckBox.class);

      target.ctbBtnFunc = Utils.findRequiredViewAsType(source, R.id.ctb_btn_func, "field 'ctbBtnFunc'", BorderRippleViewImageButton.class);
      target.deleteItemButton = Utils.findRequiredViewAsType(source, R.id.deleteItemButton, "field 'deleteItemButton'", BorderRippleViewButton.class);
      target.selectAllLayout = Utils.findRequiredViewAsType(source, R.id.selectAllLayout, "field 'selectAllLayout'", BorderRelativeLayout.class);
      target.selectCountTips = Utils.findRequiredViewAsType(source, R.id.selectCountTips, "field 'selectCountTips'", TextView.class);
   }

   @Override
   public void unbind() {
      // Kept in a local before super.unbind(), so the fields below can still be reached even if
      // the superclass clears this.target.
      T target = this.target;

      super.unbind();

      target.scb = null;
      target.ctbBtnFunc = null;
      target.deleteItemButton = null;
      target.selectAllLayout = null;
      target.selectCountTips = null;

   }
}
