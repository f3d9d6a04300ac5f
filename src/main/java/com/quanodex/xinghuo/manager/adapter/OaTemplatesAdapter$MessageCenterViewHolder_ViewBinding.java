/*
 * Connects an OaTemplatesAdapter.MessageCenterViewHolder to its views. The constructor finds the
 * name TextView and the BorderRippleViewRelativeLayout by id in source, fails if either is absent
 * or of the wrong type, and stores both on the target. unbind nulls both fields and drops the
 * target, so it may be called only once.
 */
package com.quanodex.xinghuo.manager.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prileria.layouts.BorderRippleViewRelativeLayout;
import com.quanodex.xinghuo.manager.R;

public class OaTemplatesAdapter$MessageCenterViewHolder_ViewBinding<T extends OaTemplatesAdapter.MessageCenterViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public OaTemplatesAdapter$MessageCenterViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvCommonListviewItemName = Utils.findRequiredViewAsType(source, R.id.tv_common_listview_item_name, "field 'tvCommonListviewItemName'", TextView.class);
    target.itemView = Utils.findRequiredViewAsType(source, R.id.itemView, "field 'itemView'", BorderRippleViewRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCommonListviewItemName = null;
    target.itemView = null;

    this.target = null;
  }
}
