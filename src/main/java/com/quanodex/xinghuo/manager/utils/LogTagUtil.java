/*
 * Holds analytics event ID strings and a static helper that forwards an event ID to the
 * AnalyseManager singleton. Each constant's value is the same text as its own name. The constants
 * are public static but not final, so any code can reassign them before they are logged.
 */
package com.quanodex.xinghuo.manager.utils;

import android.content.Context;

import calsadex.app.analyse.AnalyseManager;

public class LogTagUtil {

    /**
     * 进入课程管理
     */
    public static String EVENT_SYS_CLICK_SUCC_INTO_COURSE = "EVENT_SYS_CLICK_SUCC_INTO_COURSE";


    /**
     * 进入首页点击次数
     */
    public static String EVENT_SYS_CLICK_HOME_PAGE = "EVENT_SYS_CLICK_HOME_PAGE";


    /**
     * 首页超时课程;
     */
    public static String EVENT_SYS_COURSE_TIMEOUT = "EVENT_SYS_COURSE_TIMEOUT";


    public static String EVENT_SYS_COURSE_TIMEOUT_BYHAND = "EVENT_SYS_COURSE_TIMEOUT_BYHAND";


    public static String EVENT_SYS_COURSE_TIMEOUT_CANCEL = "EVENT_SYS_COURSE_TIMEOUT_CANCEL";

    /**
     * 首页超时课程;
     */
    public static String EVENT_SYS_HOME_PAGE_TIMEOUT = "EVENT_SYS_HOME_PAGE_TIMEOUT";


    public static String EVENT_SYS_HOME_PAGE_TIMEOUT_BYHAND = "EVENT_SYS_HOME_PAGE_TIMEOUT_BYHAND";


    public static String EVENT_SYS_HOME_PAGE_TIMEOUT_CANCLE = "EVENT_SYS_HOME_PAGE_TIMEOUT_CANCLE";





    /**
     * 系统推荐的课程
     */
    public static String EVENT_SYS_COURSE_CLICK_SYS = "EVENT_SYS_COURSE_CLICK_SYS";


    /**
     * 手动排课(直接调整)
     */
    public static String EVENT_SYS_COURSE_CLICK_BYHAND = "EVENT_SYS_COURSE_CLICK_BYHAND";


    /**
     * 进入手动排课选择时间 ,也就是点击了
     */
    public static String EVENT_SYS_COURSE_INTO_CHOOSE_HOUR = "EVENT_SYS_COURSE_INTO_CHOOSE_HOUR";


    /**
     * 进入选择课的列点击
     */
    public static String EVENT_SYS_COURSE_INTO_CHOOSE_HOUR_CLICK = "EVENT_SYS_COURSE_INTO_CHOOSE_HOUR_CLICK";


    /**
     * Passes the context and event ID straight through without checking either for null.
     */
    public static void logEvent(Context ctx, String eventID) {
        AnalyseManager.getIns().logEvent(ctx, eventID);
    }


}
