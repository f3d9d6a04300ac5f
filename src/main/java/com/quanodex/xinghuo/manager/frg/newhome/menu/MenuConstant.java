/*
 * Holds shared constant values for the home menu: integer group ids, string flags for native app
 * entries, two integer menu type codes, string web page style keys and string sub-page keys. Each
 * one is a public static final primitive or string literal, so it is a compile-time constant that
 * Java copies into any class that reads it. After changing a value, every such class must be
 * recompiled to see the new value.
 */
package com.quanodex.xinghuo.manager.frg.newhome.menu;

public class MenuConstant {
    /**
     * The three group ids are not consecutive in declaration order, so keep each value as written
     * rather than deriving it from its position.
     */
    public static final int GROUP_ID_SS = 7;
    public static final int GROUP_ID_PY = 8;
    public static final int GROUP_ID_XH = 6;

    public static final String APP_FLAG_NATIVE_CanteenOrderMake = "CanteenOrderMake";
    public static final String APP_FLAG_NATIVE_XiaoEln = "XiaoEln";
    public static final String APP_FLAG_NATIVE_AppMail = "AppMail";
    public static final String APP_FLAG_NATIVE_ReportManagerIncomeApp = "ReportManagerIncomeApp";
    public static final String APP_FLAG_NATIVE_hrmsApply = "hrmsApply";
    public static final String APP_FLAG_NATIVE_StudentManagerApp = "StudentManagerApp";

    public static final int MENU_TYPE_H5 = 1;
    public static final int MENU_TYPE_NATIVE = 2;

    public static final String WEB_TYPE_default = "default";//默认
    public static final String WEB_TYPE_standard = "standard";//"标准"
    public static final String WEB_TYPE_standardSoftKeyboard = "standardSoftKeyboard";//"标准(带键盘)"
    public static final String WEB_TYPE_defaultFullScreen = "defaultFullScreen";//"不带有返回按钮的,全屏"
    public static final String WEB_TYPE_defaultNotFullScreen = "defaultNotFullScreen";//"不带有返回按钮的,非全屏"
    public static final String WEB_TYPE_hrmsHrFullScreen = "hrmsHrFullScreen";//"hrms-hr全屏"
    public static final String WEB_TYPE_hrmsNotHrFullScreen = "hrmsNotHrFullScreen";//"hrms-非hr全屏"
    public static final String WEB_TYPE_hrmsHrNotFullScreen = "hrmsHrNotFullScreen";//"hrms-hr非全屏"
    public static final String WEB_TYPE_hrmsNotHrNotFullScreen = "hrmsNotHrNotFullScreen";//"hrms-非hr非全屏"

    /**
     * Sub-page keys keep the exact casing of their strings, and Java string equality is
     * case-sensitive.
     */
    public static final String SUB_PAGE_BrenchTopTenApp = "BrenchTopTenApp";
    public static final String SUB_PAGE_cusList = "cusList";
    public static final String SUB_PAGE_introSign = "introSign";
    public static final String SUB_PAGE_appoinInfo = "appoinInfo";
    public static final String SUB_PAGE_personConsumeApp = "personConsumeApp";
    public static final String SUB_PAGE_GroupTopTenApp = "GroupTopTenApp";//组业绩精英排行
    public static final String SUB_PAGE_courseAttendance = "courseAttendance";//排课出勤
    public static final String SUB_PAGE_oneOnOneConsumeApp = "oneOnOneConsumeApp";

}
