/*
 * Butter Knife binding that attaches the picture view to the target's image field and clears it
 * again on unbind.
 */
package com.quanodex.xinghuo.manager.frg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.widget.TouchImageView;

public class PicRotateFragment2_ViewBinding<T extends PicRotateFragment2> implements Unbinder {
  protected T target;

  @UiThread
  public PicRotateFragment2_ViewBinding(T target, View source) {
    this.target = target;

    // Butter Knife throws if the picture view is missing from the layout or is not a
    // TouchImageView.
    target.image = Utils.findRequiredViewAsType(source, R.id.picture, "field 'image'", TouchImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;

    this.target = null;
  }
}
