/*
 * Assigns the ten view fields of InsertTemplateValueFragmentVu from source by id. Each lookup is
 * required and checked for type, and binding throws if a view is missing or has another type. This
 * covers title-bar ids (ctb_btn_back, ctb_title_label, ctb_btn_func) as well as content ids, so
 * both layouts must already be inflated under source when binding runs. unbind nulls every field
 * and the target reference.
 */
package com.quanodex.xinghuo.manager.vu.oa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prileria.layouts.BorderRelativeLayout;
import com.prileria.layouts.BorderRippleViewButton;
import com.prileria.layouts.BorderRippleViewTextView;
import com.vlonjatg.progressactivity.ProgressActivity;
import com.quanodex.xinghuo.manager.R;

public class InsertTemplateValueFragmentVu_ViewBinding<T extends InsertTemplateValueFragmentVu> implements Unbinder {
  protected T target;

  @UiThread
  public InsertTemplateValueFragmentVu_ViewBinding(T target, View source) {
    this.target = target;

    // Direct assignment works because these fields are package-private and this class is in the
    // same package.
    target.ctbBtnBack = Utils.findRequiredViewAsType(source, R.id.ctb_btn_back, "field 'ctbBtnBack'", BorderRippleViewTextView.class);
    target.ctbTitleLabel = Utils.findRequiredViewAsType(source, R.id.ctb_title_label, "field 'ctbTitleLabel'", TextView.class);
    target.progressActivity = Utils.findRequiredViewAsType(source, R.id.progressActivity, "field 'progressActivity'", ProgressActivity.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.templateCameraLayout = Utils.findRequiredViewAsType(source, R.id.template_camera_layout, "field 'templateCameraLayout'", BorderRelativeLayout.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", BorderRippleViewButton.class);
    target.commit = Utils.findRequiredViewAsType(source, R.id.commit, "field 'commit'", BorderRippleViewButton.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    target.mHorizontalScrollView = Utils.findRequiredViewAsType(source, R.id.mHorizontalScrollView, "field 'mHorizontalScrollView'", HorizontalScrollView.class);
    target.ctbBtnFunc = Utils.findRequiredViewAsType(source, R.id.ctb_btn_func, "field 'ctbBtnFunc'", BorderRippleViewTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This check makes a second unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ctbBtnBack = null;
    target.ctbTitleLabel = null;
    target.progressActivity = null;
    target.container = null;
    target.templateCameraLayout = null;
    target.save = null;
    target.commit = null;
    target.gridView = null;
    target.mHorizontalScrollView = null;
    target.ctbBtnFunc = null;

    // Clearing target is what arms the guard above for any repeated call.
    this.target = null;
  }
}
