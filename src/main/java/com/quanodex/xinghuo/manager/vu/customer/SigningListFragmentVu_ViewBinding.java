/*
 * Extends the shared list, search and tips-banner binding for a SigningListFragmentVu. The
 * superclass constructor binds its views first, then this one adds a search layout and a plain
 * layout. unbind lets the superclass clean up before clearing those two fields.
 */
package com.quanodex.xinghuo.manager.vu.customer;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.prileria.layouts.BorderRelativeLayout;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.vu.ICommonListSearchTipsBannerVuDelegate_ViewBinding;

public class SigningListFragmentVu_ViewBinding<T extends SigningListFragmentVu> extends ICommonListSearchTipsBannerVuDelegate_ViewBinding<T> {
  @UiThread
  public SigningListFragmentVu_ViewBinding(T target, View source) {
    super(target, source);

    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.searchLayout, "field 'searchLayout'", BorderRelativeLayout.class);
    target.standarLayout = Utils.findRequiredViewAsType(source, R.id.standarLayout, "field 'standarLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Captured first so the two fields below can still be cleared after super.unbind() returns,
    // whatever it does to this.target.
    T target = this.target;

    super.unbind();

    target.searchLayout = null;
    target.standarLayout = null;
  }
}
