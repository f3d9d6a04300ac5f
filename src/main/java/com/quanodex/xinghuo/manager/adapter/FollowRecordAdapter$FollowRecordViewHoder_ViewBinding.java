/*
 * Fills the view fields of a FollowRecordViewHoder from its row view and clears them again on
 * unbind. The constructor resolves eight ids under source and writes each view into the holder,
 * which lets the holder's setEntity use them. Unbind reverses this field by field and then drops
 * the holder reference, so a repeated unbind throws.
 */
package com.quanodex.xinghuo.manager.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prileria.layouts.widgets.ExpandableTextView;
import com.quanodex.xinghuo.manager.R;

public class FollowRecordAdapter$FollowRecordViewHoder_ViewBinding<T extends FollowRecordAdapter.FollowRecordViewHoder> implements Unbinder {
  protected T target;

  @UiThread
  public FollowRecordAdapter$FollowRecordViewHoder_ViewBinding(T target, View source) {
    this.target = target;

    // The id imageView3 goes into the field icon. The quoted text is used only in the error raised
    // when a view is missing or has the wrong class.
    target.icon = Utils.findRequiredViewAsType(source, R.id.imageView3, "field 'icon'", ImageView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.expandCollapse = Utils.findRequiredViewAsType(source, R.id.expand_collapse, "field 'expandCollapse'", ImageButton.class);
    target.expandTextView = Utils.findRequiredViewAsType(source, R.id.expand_text_view, "field 'expandTextView'", ExpandableTextView.class);
    target.expandableText = Utils.findRequiredViewAsType(source, R.id.expandable_text, "field 'expandableText'", TextView.class);
    target.followUser = Utils.findRequiredViewAsType(source, R.id.followUser, "field 'followUser'", TextView.class);
    target.intention = Utils.findRequiredViewAsType(source, R.id.intention, "field 'intention'", TextView.class);
    target.followTime = Utils.findRequiredViewAsType(source, R.id.followTime, "field 'followTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run once on this object.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.icon = null;
    target.time = null;
    target.expandCollapse = null;
    target.expandTextView = null;
    target.expandableText = null;
    target.followUser = null;
    target.intention = null;
    target.followTime = null;

    this.target = null;
  }
}
