/*
 * Binds a OneToOneCourseScheduleFragmentVu.SelectDataTips to its bar: four views are looked up in
 * source and written into the target, and a click on paramTv is routed to target.onParamTvClick.
 * The clicked view is also kept in a field so that unbind can remove the listener after clearing
 * the target's fields.
 */
package com.quanodex.xinghuo.manager.vu.course.oto;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanodex.xinghuo.manager.R;

public class OneToOneCourseScheduleFragmentVu$SelectDataTips_ViewBinding<T extends OneToOneCourseScheduleFragmentVu.SelectDataTips> implements Unbinder {
  protected T target;

  private View view2131755806;

  @UiThread
  public OneToOneCourseScheduleFragmentVu$SelectDataTips_ViewBinding(final T target, View source) {
    this.target = target;

    target.tipsSelectLayout = Utils.findRequiredViewAsType(source, R.id.tips_select_layout, "field 'tipsSelectLayout'", RelativeLayout.class);
    View view;
    // paramTv is fetched first as a plain View so that one reference serves both the typed field
    // and the click listener.
    view = Utils.findRequiredView(source, R.id.paramTv, "field 'paramTv' and method 'onParamTvClick'");
    target.paramTv = Utils.castView(view, R.id.paramTv, "field 'paramTv'", TextView.class);
    view2131755806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onParamTvClick();
      }
    });
    target.tipIv = Utils.findRequiredViewAsType(source, R.id.xiala_iv, "field 'tipIv'", ImageView.class);
    target.numTips = Utils.findRequiredViewAsType(source, R.id.numTips, "field 'numTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws because target is null by then; detaching the listener drops the view's
    // reference to the target captured by the listener.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tipsSelectLayout = null;
    target.paramTv = null;
    target.tipIv = null;
    target.numTips = null;

    view2131755806.setOnClickListener(null);
    view2131755806 = null;

    this.target = null;
  }
}
