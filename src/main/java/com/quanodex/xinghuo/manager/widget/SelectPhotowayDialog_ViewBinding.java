/*
 * Binds a photo-source dialog that holds two pairs of BorderLinearLayout views: the camera and
 * photo layouts with a "1" suffix receive click handlers, while the unsuffixed pair is only stored
 * in fields. The constructor requires all four ids in the source view. unbind() nulls the four
 * fields, removes the two listeners through the views kept here and drops the target.
 */
package com.quanodex.xinghuo.manager.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prileria.layouts.BorderLinearLayout;
import com.quanodex.xinghuo.manager.R;

public class SelectPhotowayDialog_ViewBinding<T extends SelectPhotowayDialog> implements Unbinder {
  protected T target;

  private View dialogUseCamera1View;

  private View dialogUsePhoto1View;

  @UiThread
  public SelectPhotowayDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The handler names differ in form: the camera layout calls onUseCamera1() while the photo
    // layout below calls onUsedPhoto1().
    view = Utils.findRequiredView(source, R.id.dialog_use_camera_1, "field 'dialogUseCamera1' and method 'onUseCamera1'");
    target.dialogUseCamera1 = Utils.castView(view, R.id.dialog_use_camera_1, "field 'dialogUseCamera1'", BorderLinearLayout.class);
    dialogUseCamera1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUseCamera1();
      }
    });
    // Both suffixed layouts use debouncing listeners, so a rapid repeat tap does not start a
    // second camera or photo action.
    view = Utils.findRequiredView(source, R.id.dialog_use_photo_1, "field 'dialogUsePhoto1' and method 'onUsedPhoto1'");
    target.dialogUsePhoto1 = Utils.castView(view, R.id.dialog_use_photo_1, "field 'dialogUsePhoto1'", BorderLinearLayout.class);
    dialogUsePhoto1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUsedPhoto1();
      }
    });
    // The unsuffixed layouts get fields but no listener, so this binding attaches no click
    // handling to them and unbind() has nothing to remove for them.
    target.dialogUseCamera = Utils.findRequiredViewAsType(source, R.id.dialog_use_camera, "field 'dialogUseCamera'", BorderLinearLayout.class);
    target.dialogUsePhoto = Utils.findRequiredViewAsType(source, R.id.dialog_use_photo, "field 'dialogUsePhoto'", BorderLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dialogUseCamera1 = null;
    target.dialogUsePhoto1 = null;
    target.dialogUseCamera = null;
    target.dialogUsePhoto = null;

    // Clearing through the kept views is needed because both target fields were nulled just above.
    dialogUseCamera1View.setOnClickListener(null);
    dialogUseCamera1View = null;
    dialogUsePhoto1View.setOnClickListener(null);
    dialogUsePhoto1View = null;

    this.target = null;
  }
}
