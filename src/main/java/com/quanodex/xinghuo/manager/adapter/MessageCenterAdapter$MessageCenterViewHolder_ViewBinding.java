/*
 * Resolves the three views that a MessageCenterViewHolder uses and clears them on unbind, which
 * throws if called a second time.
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
import com.quanodex.xinghuo.manager.widget.BadgeView;

public class MessageCenterAdapter$MessageCenterViewHolder_ViewBinding<T extends MessageCenterAdapter.MessageCenterViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MessageCenterAdapter$MessageCenterViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvCommonListviewItemName = Utils.findRequiredViewAsType(source, R.id.tv_common_listview_item_name, "field 'tvCommonListviewItemName'", TextView.class);
    target.bageView = Utils.findRequiredViewAsType(source, R.id.bageView, "field 'bageView'", BadgeView.class);
    // This writes the holder's own itemView field, a BorderRippleViewRelativeLayout found by id,
    // which hides the inherited RecyclerView.ViewHolder.itemView. Code that reaches the holder
    // through its RecyclerView.ViewHolder type still sees the row root.
    target.itemView = Utils.findRequiredViewAsType(source, R.id.itemView, "field 'itemView'", BorderRippleViewRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The null check turns a second unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCommonListviewItemName = null;
    target.bageView = null;
    target.itemView = null;

    this.target = null;
  }
}
