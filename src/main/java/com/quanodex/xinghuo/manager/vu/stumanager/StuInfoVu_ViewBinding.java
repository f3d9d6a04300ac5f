/*
 * Binds the back button, the title label, two tab text views and the progress container of a
 * StuInfoVu from the source view, and nulls all of them in unbind(). A second unbind() throws
 * because target is cleared at the end.
 */
package com.quanodex.xinghuo.manager.vu.stumanager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vlonjatg.progressactivity.ProgressActivity;
import com.quanodex.xinghuo.manager.R;

public class StuInfoVu_ViewBinding<T extends StuInfoVu> implements Unbinder {
  protected T target;

  @UiThread
  public StuInfoVu_ViewBinding(T target, View source) {
    this.target = target;

    target.ctb_btn_back = Utils.findRequiredViewAsType(source, R.id.ctb_btn_back, "field 'ctb_btn_back'", TextView.class);
    target.ctb_title_label = Utils.findRequiredViewAsType(source, R.id.ctb_title_label, "field 'ctb_title_label'", TextView.class);
    // Field and id names diverge here: btv_stuInfo comes from btv_title1 and btv_familyInfo from
    // btv_title2.
    target.btv_stuInfo = Utils.findRequiredViewAsType(source, R.id.btv_title1, "field 'btv_stuInfo'", TextView.class);
    target.btv_familyInfo = Utils.findRequiredViewAsType(source, R.id.btv_title2, "field 'btv_familyInfo'", TextView.class);
    // The element at this id must be a ProgressActivity for the typed lookup to pass.
    target.progressActivity = Utils.findRequiredViewAsType(source, R.id.progressActivity, "field 'progressActivity'", ProgressActivity.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ctb_btn_back = null;
    target.ctb_title_label = null;
    target.btv_stuInfo = null;
    target.btv_familyInfo = null;
    target.progressActivity = null;

    this.target = null;
  }
}
