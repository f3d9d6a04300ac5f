/*
 * Binds a paged screen: a title bar with back and function buttons, a ViewPager, previous, current
 * and next controls, and three further text views inside a tip layout. Every id is required, so
 * the layout passed as source must contain all eleven, or construction throws at the first one
 * missing. unbind nulls each field and the stored target, and a second call throws.
 */
package com.quanodex.xinghuo.manager.vu.appraise;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prileria.layouts.BorderRippleViewTextView;
import com.quanodex.xinghuo.manager.R;

public class SubjectDetailsFragmentVu_ViewBinding<T extends SubjectDetailsFragmentVu> implements Unbinder {
  protected T target;

  @UiThread
  public SubjectDetailsFragmentVu_ViewBinding(T target, View source) {
    this.target = target;

    // The back, function, previous and next controls are bound as BorderRippleViewTextView, while
    // the title and current labels are plain TextView. Each target field must be assignable from
    // the class passed here.
    target.ctbBtnBack = Utils.findRequiredViewAsType(source, R.id.ctb_btn_back, "field 'ctbBtnBack'", BorderRippleViewTextView.class);
    target.ctbTitleLabel = Utils.findRequiredViewAsType(source, R.id.ctb_title_label, "field 'ctbTitleLabel'", TextView.class);
    target.ctbBtnFunc = Utils.findRequiredViewAsType(source, R.id.ctb_btn_func, "field 'ctbBtnFunc'", BorderRippleViewTextView.class);
    // ViewPager comes from androidx while the annotations come from android.support, so both
    // libraries must be on the classpath.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.preTxt = Utils.findRequiredViewAsType(source, R.id.preTxt, "field 'preTxt'", BorderRippleViewTextView.class);
    target.currentTxt = Utils.findRequiredViewAsType(source, R.id.currentTxt, "field 'currentTxt'", TextView.class);
    target.nextTxt = Utils.findRequiredViewAsType(source, R.id.nextTxt, "field 'nextTxt'", BorderRippleViewTextView.class);
    target.yidatiTv = Utils.findRequiredViewAsType(source, R.id.yidatiTv, "field 'yidatiTv'", TextView.class);
    target.weidatiTv = Utils.findRequiredViewAsType(source, R.id.weidatiTv, "field 'weidatiTv'", TextView.class);
    target.zhengzaizuotiTv = Utils.findRequiredViewAsType(source, R.id.zhengzaizuotiTv, "field 'zhengzaizuotiTv'", TextView.class);
    target.questionTipLayout = Utils.findRequiredViewAsType(source, R.id.questionTipLayout, "field 'questionTipLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails fast if the bindings were already cleared, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ctbBtnBack = null;
    target.ctbTitleLabel = null;
    target.ctbBtnFunc = null;
    target.viewpager = null;
    target.preTxt = null;
    target.currentTxt = null;
    target.nextTxt = null;
    target.yidatiTv = null;
    target.weidatiTv = null;
    target.zhengzaizuotiTv = null;
    target.questionTipLayout = null;

    // Released last, so the guard above catches any later unbind.
    this.target = null;
  }
}
