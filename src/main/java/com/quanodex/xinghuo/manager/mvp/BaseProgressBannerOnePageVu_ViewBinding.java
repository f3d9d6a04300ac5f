/*
 * Binds and clears the progressActivity field of a BaseProgressBannerOnePageVu. The constructor
 * looks the view up by id in source and fails if it is missing or of the wrong type; unbind nulls
 * the field and drops the target.
 */
package com.quanodex.xinghuo.manager.mvp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import calsadex.mvp.vu.BaseProgressBannerOnePageVu;
import butterknife.internal.Utils;

import com.vlonjatg.progressactivity.ProgressActivity;
import com.quanodex.xinghuo.manager.R;

public class BaseProgressBannerOnePageVu_ViewBinding<T extends BaseProgressBannerOnePageVu> implements Unbinder {
  protected T target;

  @UiThread
  public BaseProgressBannerOnePageVu_ViewBinding(T target, View source) {
    this.target = target;

    target.progressActivity = Utils.findRequiredViewAsType(source, R.id.progressActivity, "field 'progressActivity'", ProgressActivity.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.progressActivity = null;

    this.target = null;
  }
}
