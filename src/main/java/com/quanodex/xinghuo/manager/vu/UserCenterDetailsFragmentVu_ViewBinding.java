/*
 * Writes two TextViews (mainPosition and mainOrginization), a ListView and a ProgressActivity,
 * each found by id in a source view, into the target's fields. unbind sets all four back to null
 * and then drops the target, so it can run only once.
 */
package com.quanodex.xinghuo.manager.vu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vlonjatg.progressactivity.ProgressActivity;
import com.quanodex.xinghuo.manager.R;

public class UserCenterDetailsFragmentVu_ViewBinding<T extends UserCenterDetailsFragmentVu> implements Unbinder {
  protected T target;

  @UiThread
  public UserCenterDetailsFragmentVu_ViewBinding(T target, View source) {
    this.target = target;

    // If any of the four ids is missing or holds the wrong class, the constructor throws with the
    // field name in the message.
    target.mainPosition = Utils.findRequiredViewAsType(source, R.id.main_position, "field 'mainPosition'", TextView.class);
    target.mainOrginization = Utils.findRequiredViewAsType(source, R.id.main_orginization, "field 'mainOrginization'", TextView.class);
    target.lvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lvContent'", ListView.class);
    target.progressActivity = Utils.findRequiredViewAsType(source, R.id.progressActivity, "field 'progressActivity'", ProgressActivity.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainPosition = null;
    target.mainOrginization = null;
    target.lvContent = null;
    target.progressActivity = null;

    this.target = null;
  }
}
