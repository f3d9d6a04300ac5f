/*
 * Extends the shared list, search and tips-banner binding for a CustomerListFragmentVu. The
 * superclass constructor binds its views first, then this one adds a search layout and a plain
 * layout. unbind lets the superclass clean up before clearing the two added fields.
 */
package com.quanodex.xinghuo.manager.vu.customer;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.prileria.layouts.BorderRelativeLayout;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.vu.ICommonListSearchTipsBannerVuDelegate_ViewBinding;

public class CustomerListFragmentVu_ViewBinding<T extends CustomerListFragmentVu> extends ICommonListSearchTipsBannerVuDelegate_ViewBinding<T> {
  @UiThread
  public CustomerListFragmentVu_ViewBinding(T target, View source) {
    super(target, source);

    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.searchLayout, "field 'searchLayout'", BorderRelativeLayout.class);
    target.standarLayout = Utils.findRequiredViewAsType(source, R.id.standarLayout, "field 'standarLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Kept in a local so the two fields below can still be cleared after super.unbind() returns,
    // whatever that call does to this.target.
    T target = this.target;

    super.unbind();

    target.searchLayout = null;
    target.standarLayout = null;
  }
}
