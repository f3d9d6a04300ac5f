/*
 * Connects a LoginActivity to the views of its login screen. The constructor looks up six views
 * under the given root by id and stores each one in the matching activity field, and unbind later
 * sets those fields back to null. Unbind works only once: a second call finds target already null
 * and throws.
 */
package com.quanodex.xinghuo.manager.ac;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prileria.layouts.BorderLinearLayout;
import com.quanodex.xinghuo.manager.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception that names the quoted field if the id is missing under
    // source or the view is not of the requested class, so the layout must contain all six ids.
    target.llZhanghao = Utils.findRequiredViewAsType(source, R.id.ll_zhanghao, "field 'llZhanghao'", BorderLinearLayout.class);
    target.lMima = Utils.findRequiredViewAsType(source, R.id.l_mima, "field 'lMima'", BorderLinearLayout.class);
    target.emailLoginForm = Utils.findRequiredViewAsType(source, R.id.email_login_form, "field 'emailLoginForm'", RelativeLayout.class);
    target.loginForm = Utils.findRequiredViewAsType(source, R.id.login_form, "field 'loginForm'", ScrollView.class);
    target.versionName = Utils.findRequiredViewAsType(source, R.id.versionName, "field 'versionName'", TextView.class);
    target.errorTip = Utils.findRequiredViewAsType(source, R.id.errorTip, "field 'errorTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llZhanghao = null;
    target.lMima = null;
    target.emailLoginForm = null;
    target.loginForm = null;
    target.versionName = null;
    target.errorTip = null;

    this.target = null;
  }
}
