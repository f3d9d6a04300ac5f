/*
 * Finds the image, text and BadgeView of a home menu grid item by id in source and assigns them to
 * the MenuItemVu's fields. It fails at once if any view is missing or of the wrong type. unbind
 * nulls the fields and the target, so a second unbind throws.
 */
package com.quanodex.xinghuo.manager.vu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.widget.BadgeView;

public class HomePageVu$MenuItemVu_ViewBinding<T extends HomePageVu.MenuItemVu> implements Unbinder {
  protected T target;

  @UiThread
  public HomePageVu$MenuItemVu_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used only in the failure message.
    target.ivHomepageGvItem = Utils.findRequiredViewAsType(source, R.id.iv_homepage_gv_item, "field 'ivHomepageGvItem'", ImageView.class);
    target.tvHomepageGvItem = Utils.findRequiredViewAsType(source, R.id.tv_homepage_gv_item, "field 'tvHomepageGvItem'", TextView.class);
    target.bageView = Utils.findRequiredViewAsType(source, R.id.bageView, "field 'bageView'", BadgeView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHomepageGvItem = null;
    target.tvHomepageGvItem = null;
    target.bageView = null;

    this.target = null;
  }
}
