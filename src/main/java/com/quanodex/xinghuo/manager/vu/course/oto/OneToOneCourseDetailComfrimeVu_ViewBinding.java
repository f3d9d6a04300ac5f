/*
 * Connects a OneToOneCourseDetailComfrimeVu to its layout: the constructor finds six views in
 * source by id (one image, three text views and two buttons) and assigns them to the target's
 * fields, and unbind reverses this. The lookups are required, so a missing id or a view of another
 * type makes ButterKnife throw while binding.
 */
package com.quanodex.xinghuo.manager.vu.course.oto;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanodex.xinghuo.manager.R;

public class OneToOneCourseDetailComfrimeVu_ViewBinding<T extends OneToOneCourseDetailComfrimeVu> implements Unbinder {
  protected T target;

  @UiThread
  public OneToOneCourseDetailComfrimeVu_ViewBinding(T target, View source) {
    this.target = target;

    target.ivPzqz = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPzqz'", ImageView.class);
    target.tv_stu = Utils.findRequiredViewAsType(source, R.id.stu_name, "field 'tv_stu'", TextView.class);
    target.tv_teach = Utils.findRequiredViewAsType(source, R.id.teach_name, "field 'tv_teach'", TextView.class);
    target.btn_comfrim = Utils.findRequiredViewAsType(source, R.id.sure, "field 'btn_comfrim'", Button.class);
    target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.cancle, "field 'btn_cancel'", Button.class);
    target.tv_extra_info = Utils.findRequiredViewAsType(source, R.id.tv_extra_info, "field 'tv_extra_info'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbinding twice throws because target is set to null at the end; until then the target holds
    // the views, and afterwards all six of its fields are null.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivPzqz = null;
    target.tv_stu = null;
    target.tv_teach = null;
    target.btn_comfrim = null;
    target.btn_cancel = null;
    target.tv_extra_info = null;

    this.target = null;
  }
}
