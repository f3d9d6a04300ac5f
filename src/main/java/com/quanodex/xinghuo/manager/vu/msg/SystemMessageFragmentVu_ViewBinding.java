/*
 * Adds the SmoothCheckBox field scb of SystemMessageFragmentVu to the base list binding. It is set
 * after the base fields and cleared after super.unbind().
 */
package com.quanodex.xinghuo.manager.vu.msg;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.vu.ICommonListVuDelegate2_ViewBinding;
import com.quanodex.xinghuo.manager.widget.SmoothCheckBox;

public class SystemMessageFragmentVu_ViewBinding<T extends SystemMessageFragmentVu> extends ICommonListVuDelegate2_ViewBinding<T> {

   @UiThread
   public SystemMessageFragmentVu_ViewBinding(T target, View source) {
      super(target, source);

      target.scb = Utils.findRequiredViewAsType(source, R.id.scb, "field 'scb'", SmoothCheckBox.class);

   }

   @Override
   public void unbind() {
      // Read before super.unbind(), so scb can still be nulled even if the superclass clears
      // this.target.
      T target = this.target;

      super.unbind();

      target.scb = null;

   }
}
