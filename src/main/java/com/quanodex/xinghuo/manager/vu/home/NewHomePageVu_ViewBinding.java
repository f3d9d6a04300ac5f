/*
 * Assigns each of NewHomePageVu's eight bound view fields from views found under a source view,
 * and nulls all eight on unbind. Every lookup requires the id to exist and the view to have the
 * stated class, and otherwise throws an exception naming the field. unbind clears the fields and
 * then drops the target, so calling it twice throws IllegalStateException.
 */
package com.quanodex.xinghuo.manager.vu.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prileria.layouts.BorderRelativeLayout;
import com.prileria.layouts.BorderRippleViewImageButton;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.widget.MyConvenientBanner;
import com.quanodex.xinghuo.manager.widget.ReportScrollView;

public class NewHomePageVu_ViewBinding<T extends NewHomePageVu> implements Unbinder {
  protected T target;

  @UiThread
  public NewHomePageVu_ViewBinding(T target, View source) {
    this.target = target;

    // convenientBanner is package-private in NewHomePageVu, which this class can still assign from
    // the same package.
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", MyConvenientBanner.class);
    target.convenientBannerTxt = Utils.findRequiredViewAsType(source, R.id.convenientBannerTxt, "field 'convenientBannerTxt'", TextView.class);
    target.convenientBannerFrameLayout = Utils.findRequiredViewAsType(source, R.id.convenientBannerFrameLayout, "field 'convenientBannerFrameLayout'", FrameLayout.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ReportScrollView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", BorderRelativeLayout.class);
    target.ibtnMenu = Utils.findRequiredViewAsType(source, R.id.ibtnMenu, "field 'ibtnMenu'", BorderRippleViewImageButton.class);
    target.ibtnMsg = Utils.findRequiredViewAsType(source, R.id.ibtnMsg, "field 'ibtnMsg'", BorderRippleViewImageButton.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is used for the null check and the clearing, and this.target is set to null
    // only after every field has been cleared.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.convenientBanner = null;
    target.convenientBannerTxt = null;
    target.convenientBannerFrameLayout = null;
    target.scrollview = null;
    target.toolbar = null;
    target.ibtnMenu = null;
    target.ibtnMsg = null;
    target.title = null;

    this.target = null;
  }
}
