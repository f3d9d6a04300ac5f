/*
 * Caches per-user home email state in the shared home preferences file: the unread mail count and
 * a one-time flag for the first-use tip. Keys are prefixed with the employee number via
 * HomeSpConstant.getLoginKey. Readers fall back to 0 unread and false for the tip when nothing is
 * stored for the current user.
 */
package com.quanodex.xinghuo.manager.frg.newhome.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.quanodex.xinghuo.manager.ManagerApplication;

/**
 * 首页Email相关SP
 */

public class HomeEmailSp {

    /**
     * 首页未读邮件数量
     */
    public static int getEmailUnreadNum() {
        return ManagerApplication.getApplication().getSharedPreferences(HomeSpConstant.SP_NAME, Context.MODE_PRIVATE)
                .getInt(HomeSpConstant.getLoginKey(HomeSpConstant.KEY_EMAIL_UNREAD_NUM), 0);
    }

    /**
     * 首页未读邮件数量
     */
    public static void setEmailUnreadNum(int unreadNum) {
        SharedPreferences preferences = ManagerApplication.getApplication()
                .getSharedPreferences(HomeSpConstant.SP_NAME, Context.MODE_PRIVATE);
        String key = HomeSpConstant.getLoginKey(HomeSpConstant.KEY_EMAIL_UNREAD_NUM);
        preferences.edit().putInt(key, unreadNum).apply();
    }

    /**
     * 首次使用邮件，是否展示首次使用时的提示
     */
    public static boolean hasEmailTipsShow() {
        return ManagerApplication.getApplication().getSharedPreferences(HomeSpConstant.SP_NAME, Context.MODE_PRIVATE)
                .getBoolean(HomeSpConstant.getLoginKey(HomeSpConstant.KEY_EMAIL_TIPS_SHOW), false);
    }

    /**
     * 首次使用邮件，是否展示首次使用时的提示
     */
    public static void setHadEmailTipsShow() {
        SharedPreferences preferences = ManagerApplication.getApplication()
                .getSharedPreferences(HomeSpConstant.SP_NAME, Context.MODE_PRIVATE);
        String key = HomeSpConstant.getLoginKey(HomeSpConstant.KEY_EMAIL_TIPS_SHOW);
        // Only ever writes true, and nothing here clears the flag, so once set the tip stays
        // marked as shown for this employee number.
        preferences.edit().putBoolean(key, true).apply();
    }
}
