/*
 * Wires the view holder's image and text fields to views in an item layout and clears them on
 * unbind. After the first unbind the target is dropped, so a second call throws
 * IllegalStateException.
 */
package com.quanodex.xinghuo.manager.vu.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanodex.xinghuo.manager.R;

public class InformationPortalFragmentNewVu$MyViewHoder_ViewBinding<T extends InformationPortalFragmentNewVu.MyViewHoder> implements Unbinder {
  protected T target;

  @UiThread
  public InformationPortalFragmentNewVu$MyViewHoder_ViewBinding(T target, View source) {
    this.target = target;

    // Both lookups throw if the id is missing or the view has another class. So every item layout
    // given to MyViewHoder must contain o_imageview and o_imageview_txt.
    target.img = Utils.findRequiredViewAsType(source, R.id.o_imageview, "field 'img'", ImageView.class);
    target.txt = Utils.findRequiredViewAsType(source, R.id.o_imageview_txt, "field 'txt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img = null;
    target.txt = null;

    this.target = null;
  }
}
