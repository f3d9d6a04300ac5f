/*
 * Wires a SelectDataTips instance to its views. The constructor looks up four required views under
 * source, stores them in the target's fields and sends debounced clicks on paramTv to
 * onParamTvClick. unbind undoes all of this, so it may run only once per binding.
 */
package com.quanodex.xinghuo.manager.vu.course.otm;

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

public class OtmCourseScheduleFragmentVu$SelectDataTips_ViewBinding<T extends OtmCourseScheduleFragmentVu.SelectDataTips> implements Unbinder {
  protected T target;

  private View view2131755806;

  @UiThread
  public OtmCourseScheduleFragmentVu$SelectDataTips_ViewBinding(final T target, View source) {
    this.target = target;

    target.tipsSelectLayout = Utils.findRequiredViewAsType(source, R.id.tips_select_layout, "field 'tipsSelectLayout'", RelativeLayout.class);
    View view = Utils.findRequiredView(source, R.id.paramTv, "field 'paramTv' and method 'onParamTvClick'");
    target.paramTv = Utils.castView(view, R.id.paramTv, "field 'paramTv'", TextView.class);
    // Kept so that unbind can remove the click listener from this same view.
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

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target at its end.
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
