/*
 * Works out who the signed-in manager user is and what they may do. getIUser takes the principal
 * of the security context's authentication, or falls back to the application's current user. The
 * email and IM checks and the token check all read that user. reLogin uses the token check to
 * decide whether to clear the shared login state and restart the app's launch activity.
 * selfPermissionGranted is a separate runtime permission check.
 */
package com.quanodex.xinghuo.manager.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.xiao.framework.utils.XToast;
import com.quanodex.entity.ManagerUser;
import com.quanodex.oa.oanetwork.OaHelper;
import com.quanodex.xinghuo.manager.ManagerApplication;
import com.quanodex.xinghuo.manager.security.RememberMe;

import java.util.Objects;

import calsadex.app.analyse.AnalyseManager;
import calsadex.app.base.BaseApplication;
import calsadex.app.oldapp.security.SecurityContextHolder;
import calsadex.app.utils.StringUtils;

public class AppHelper {
    /**
     * Without an authentication this returns the application's current user, which may be null. A
     * NullPointerException anywhere in the chain also falls back to that user. Any other
     * exception, such as a ClassCastException when the principal is not a ManagerUser, returns a
     * fresh empty ManagerUser.
     */
    public static final ManagerUser getIUser() {
        try {
            return (ManagerUser) (SecurityContextHolder.getContext().getAuthentication() == null ?
                    ManagerApplication.getInstance().getCurrentUser() :
                    SecurityContextHolder.getContext().getAuthentication().getPrincipal());
        } catch (NullPointerException e) {
            return ManagerApplication.getInstance().getCurrentUser();
        } catch (Exception e) {
            return new ManagerUser();
        }
    }

    public static final <T extends ManagerUser> T getUser() {
        // Unlike getIUser there is no fallback: without an authentication this throws a
        // NullPointerException with this message. The cast to T is unchecked, so a wrong T fails
        // at the caller.
        Objects.requireNonNull(SecurityContextHolder.getContext().getAuthentication(), "must logined ");
        return (T) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
    }

    /**
     * 获得邮箱状态
     */
    public static boolean emailIsCanUse() {
        if (getIUser() == null) return false;          // 没有用户
        // Either field being non-blank is enough; it does not need both. Each getIUser() call
        // resolves the user again.
        return !StringUtils.isBlank(getIUser().getEmailAccount()) || !StringUtils.isBlank(getIUser().getEmailPwd());
    }

    /**
     * 获得IM帐户状态
     */
    public static boolean imIsCanUse() {
        if (getIUser() == null) return false;          // 没有用户
        return !StringUtils.isBlank(getIUser().getCcpAccount()) || !StringUtils.isBlank(getIUser().getCcpPwd());
    }

    /**
     * IM帐户是否激活
     */
    public static boolean imIsactive() {
        try {
            if (getIUser() == null) return false;          // 没有用户
            // Only status "0" counts as active. A null status throws here, and the catch turns
            // that into false.
            if (getIUser().getCcpStatus().equals("0")) {
                return true;
            } else if (getIUser().getCcpStatus().equals("1")) {
                return false;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean reLogin(Activity activity) {
        // Returns true only when the app was restarted, so the caller can stop its own work.
        if (activity != null && isInvalidBossUser()) {
            Log.d("AppHelper", "reLgoin");
            // Shared state is cleared and auto-login is switched off before the launch activity
            // starts, so that activity does not find the expired user.
            cleanAppContext();
            AnalyseManager.getIns().logEvent(activity,"APP_GC");
            RememberMe.get().setIsAutoLogin(false);
            CourseHelper.release();
            Intent i = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
            XToast.show(BaseApplication.getApplication(), "登录过期，请重新登录！");
            // CLEAR_TOP removes any activities above the launch activity if it is already in the
            // task.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(i);
            activity.finish(); // 重新跳转页面之前一定要finish当前页面
            return true;
        }
        return false;
    }

    /**
     * 切换帐户时 清理一些全局数据
     */
    private static void cleanAppContext() {
        // Resets the login attempt count and clears the OA data, the device-bound user, course
        // data and the security context. After this, getIUser can only fall back to the
        // application's user.
        OaHelper.getInstance().setExecLoginNums(0);
        OaHelper.getInstance().clear();
        RememberMe.get().resetDevBindUser();
        CourseHelper.getInstance().release();
        SecurityContextHolder.getContext().onDestory();
    }


    /**
     * 判断用户明是否为非法用户
     */
    public static boolean isInvalidBossUser() {
        // A user whose token is blank counts as invalid in the same way as having no user at all.
        return getIUser() == null || StringUtils.isBlank(getIUser().getToken());

    }

    public static boolean selfPermissionGranted(String permission, Activity context) {
        // For Android < Android M, self permissions are always granted.
        boolean result = true;

        // Before M this returns true even when the context is null. On M and later, a null context
        // gives false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On Android M and above, check the permission at runtime
            result = context != null && context.checkSelfPermission(permission)
                    == PackageManager.PERMISSION_GRANTED;
        }
        return result;
    }
}
