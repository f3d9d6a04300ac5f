/*
 * Adds the three header views of OneToToneCourseTipsViewHolder on top of the body-row binding.
 * super binds the five body fields, then the head time, completion count and head layout are found
 * by id. unbind clears both sets.
 */
package com.quanodex.xinghuo.manager.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.prileria.layouts.BorderRelativeLayout;
import com.quanodex.xinghuo.manager.R;

public class OneToOneCourseScheduleAdapter$OneToToneCourseTipsViewHolder_ViewBinding<T extends OneToOneCourseScheduleAdapter.OneToToneCourseTipsViewHolder> extends OneToOneCourseScheduleAdapter$OneToToneCourseViewHolder_ViewBinding<T> {
  @UiThread
  public OneToOneCourseScheduleAdapter$OneToToneCourseTipsViewHolder_ViewBinding(T target,
      View source) {
    super(target, source);

    target.headCompeleteNum = Utils.findRequiredViewAsType(source, R.id.head_compelete_num, "field 'headCompeleteNum'", TextView.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.head, "field 'headLayout'", BorderRelativeLayout.class);
    target.headTime = Utils.findRequiredViewAsType(source, R.id.head_time, "field 'headTime'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read before super.unbind, because that call sets this.target to null and
    // throws if the bindings were already cleared.
    T target = this.target;

    super.unbind();

    target.headCompeleteNum = null;
    target.headLayout = null;
    target.headTime = null;
  }
}
