/*
 * Lists what BaseActivity exposes to other code: bar colour updates, lifecycle flags, runtime
 * permission requests with a callback, and the display-cutout safe insets, which stay 0 until a
 * cutout listener fills them.
 */
package com.xiao.framework.view.activity;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * 所有activity的基类接口
 */

public interface IBaseActivity {

    /**
     * 设置状态栏和导航栏颜色
     *
     * @param statusBarColor
     * @param navigationBarColor
     */
       void setStatusBarAndrNavigationBarColor(@Nullable Integer statusBarColor, @Nullable Integer navigationBarColor);

      boolean isResume();

      boolean isDestroy();

      boolean isAlive();

      void getPermissions(List<String> permissions, int requestCode, BaseActivity.PermissionResultListener resultListener);

      int getSafeInsetLeft();

      int getSafeInsetTop();

      int getSafeInsetRight();

      int getSafeInsetBottom();

}
