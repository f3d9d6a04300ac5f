/*
 * Binds the header row's extra views on top of the base course-row bindings. The superclass
 * constructor looks up the shared row views first, and then this class fills head and headTime on
 * the same holder.
 */
package com.quanodex.xinghuo.manager.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.prileria.layouts.BorderRelativeLayout;
import com.quanodex.xinghuo.manager.R;

public class MiniClassCourseScheduleAdapter$MiniClassCourseTitleTipsViewHolder_ViewBinding<T extends MiniClassCourseScheduleAdapter.MiniClassCourseTitleTipsViewHolder> extends MiniClassCourseScheduleAdapter$MiniClassCourseViewHolder_ViewBinding<T> {
  @UiThread
  public MiniClassCourseScheduleAdapter$MiniClassCourseTitleTipsViewHolder_ViewBinding(T target, View source) {
    super(target, source);

    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", BorderRelativeLayout.class);
    target.headTime = Utils.findRequiredViewAsType(source, R.id.head_time, "field 'headTime'", TextView.class);
  }

  @Override
  public void unbind() {
    // Read before super.unbind(), which sets this.target to null and throws if the bindings were
    // already cleared.
    T target = this.target;

    super.unbind();

    target.head = null;
    target.headTime = null;
  }
}
