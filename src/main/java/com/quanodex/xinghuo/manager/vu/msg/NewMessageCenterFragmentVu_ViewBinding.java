/*
 * Adds three title-bar fields of NewMessageCenterFragmentVu to the base list binding: the function
 * button, the back button and the title label. The base fields are bound first through super.
 */
package com.quanodex.xinghuo.manager.vu.msg;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.prileria.layouts.BorderRippleViewImageButton;
import com.prileria.layouts.BorderRippleViewTextView;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.vu.ICommonListVuDelegate2_ViewBinding;

public class NewMessageCenterFragmentVu_ViewBinding<T extends NewMessageCenterFragmentVu> extends  ICommonListVuDelegate2_ViewBinding<T> {

   @UiThread
   public NewMessageCenterFragmentVu_ViewBinding( T target, View source) {
      super( target, source);

      target.ctbBtnFunc = Utils.findRequiredViewAsType(source, R.id.ctb_btn_func, "field 'ctbBtnFunc'", BorderRippleViewImageButton.class);
      target.ctbBtnBack = Utils.findRequiredViewAsType(source, R.id.ctb_btn_back, "field 'ctbBtnBack'", BorderRippleViewTextView.class);
      target.ctbTitleLabel = Utils.findRequiredViewAsType(source, R.id.ctb_title_label, "field 'ctbTitleLabel'", TextView.class);
   }

   @Override
   public void unbind() {
      // The target is read into a local before super.unbind(), so the three fields below can still
      // be cleared even if the superclass resets this.target.
      T target = this.target;

      super.unbind();

      target.ctbBtnFunc = null;
      target.ctbBtnBack = null;
      target.ctbTitleLabel = null;

   }
}
