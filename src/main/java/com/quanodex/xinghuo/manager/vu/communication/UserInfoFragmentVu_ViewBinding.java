/*
 * Connects each annotated field of a UserInfoFragmentVu to its view under a given root, and drops
 * those references on unbind. UserInfoFragmentVu.onCreateContentView passes its root after
 * inflating the content stub, so every id below must be in that inflated layout. A missing id, or
 * a view of another type, makes the constructor fail. This field list must stay in step with the
 * @BindView fields of UserInfoFragmentVu, since setEntity uses them directly.
 */
package com.quanodex.xinghuo.manager.vu.communication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prileria.layouts.BorderLinearLayout;
import com.prileria.layouts.BorderRippleViewButton;
import com.prileria.layouts.BorderRippleViewRelativeLayout;
import com.vlonjatg.progressactivity.ProgressActivity;
import com.quanodex.ecdemo.ui.chatting.base.EmojiconTextView;
import com.quanodex.xinghuo.manager.R;

public class UserInfoFragmentVu_ViewBinding<T extends UserInfoFragmentVu>  implements Unbinder {
  protected T target;

  @UiThread
  public UserInfoFragmentVu_ViewBinding(T target, View source) {
    this.target = target;

    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", ImageView.class);
    target.contactNameTv = Utils.findRequiredViewAsType(source, R.id.contact_nameTv, "field 'contactNameTv'", EmojiconTextView.class);
    // The contact_numer id feeds deptTextView, which setEntity fills with the department label.
    target.deptTextView = Utils.findRequiredViewAsType(source, R.id.contact_numer, "field 'deptTextView'", TextView.class);
    target.position = Utils.findRequiredViewAsType(source, R.id.position, "field 'position'", TextView.class);
    target.tellNum = Utils.findRequiredViewAsType(source, R.id.tellNum, "field 'tellNum'", TextView.class);
    target.sendMsg = Utils.findRequiredViewAsType(source, R.id.sendMsg, "field 'sendMsg'", BorderRippleViewButton.class);
    target.borderLinearLayout = Utils.findRequiredViewAsType(source, R.id.borderLinearLayout, "field 'borderLinearLayout'", BorderLinearLayout.class);
    target.progressActivity = Utils.findRequiredViewAsType(source, R.id.progressActivity, "field 'progressActivity'", ProgressActivity.class);
    target.positionBorderRippleViewRelativeLayout = Utils.findRequiredViewAsType(source, R.id.positionBorderRippleViewRelativeLayout, "field 'positionBorderRippleViewRelativeLayout'", BorderRippleViewRelativeLayout.class);
    // setEntity may hide container, so it must be present in the layout like every other bound
    // view.
    target.container =Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Unbinding twice throws rather than silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.desc = null;
    target.contactNameTv = null;
    target.deptTextView = null;
    target.position = null;
    target.tellNum = null;
    target.sendMsg = null;
    target.borderLinearLayout = null;
    target.progressActivity = null;
    target.positionBorderRippleViewRelativeLayout=null;
    target.container = null;
    // Dropping the target lets the Vu be collected even while this binder object is still
    // referenced.
    this.target = null;
  }
}
