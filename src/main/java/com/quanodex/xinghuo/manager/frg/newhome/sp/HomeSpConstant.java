/*
 * Holds the preferences file name, the shared Gson instance and the key suffixes used by the home
 * SP helpers in this package, all package-private.
 */
package com.quanodex.xinghuo.manager.frg.newhome.sp;

import com.google.gson.Gson;
import com.quavono.xiaoapp.baseservices.userCenter.UserService;

/**
 * 首页使用的SharedPreferences KEY常量
 */

public class HomeSpConstant {

    static final Gson DEFAULT_GSON = new Gson();

    static final String SP_NAME = "HOMEPAGE_SP";

    // 首页
    static final String KEY_ALL_MENU = "_ALL_MENU";
    static final String KEY_MY_MENU = "_MY_MENU";
    static final String KEY_MENU_RED_DOTS = "_MENU_RED_DOTS";
    static final String KEY_CARD_CUSTOM_CONFIG = "_CARD_CUSTOM_CONFIG";
    static final String KEY_EMAIL_UNREAD_NUM = "_EMAIL_UNREAD_NUM";
    static final String KEY_EMAIL_TIPS_SHOW = "_EMAIL_TIPS_SHOW";
    static final String KEY_MEETING_LIST = "_MEETING_LIST";
    static final String KEY_ATTENDANCE_H5_URL = "_ATTENDANCE_H5_URL";
    static final String KEY_ATTENDANCE_BEAUTIFY_SETTING_PROGRESS = "_ATTENDANCE_BEAUTIFY_SETTING_PROGRESS";
    static final String KEY_ATTENDANCE_GUIDE_SHOW = "_ATTENDANCE_GUIDE_SHOW";

    /**
     * Prepends the current employee number from UserService to a suffix. If that number were
     * "1001", the menu key would be "1001_MY_MENU", which keeps values of different employee
     * numbers under separate keys.
     */
    static String getLoginKey(String keyWithOutEmployeeNum) {
        return UserService.getIns().getEmployeeNum() + keyWithOutEmployeeNum;
    }
}
