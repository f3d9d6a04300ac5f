/*
 * Keeps a show-all-courses flag in a static field backed by the private "Settings_Value"
 * preferences file. init must run before isShowAllCourse() reflects the stored value; until then
 * it returns false. setShowAllCourse updates the field at once and queues the disk write with
 * apply(). A null context falls back to CourseApplicationHelper.getContext().
 */
package cn.quanodex.xinghuo.course.control.settings.debug;

import android.content.Context;
import android.content.SharedPreferences;

import cn.quanodex.xinghuo.course.CourseApplicationHelper;

/**
 * Debug转换设置管理
 */
public class DebugSettings {

    private static final String SP_NAME = "Settings_Value";
    private static final String SHOW_ALL_COURSE = "show_hide_course";

    private static DebugSettings mInstance;
    private static boolean mIsShowAllCourse = false;

    /**
     * The outer check skips the lock once the instance exists. The inner check keeps two threads
     * that both saw null from each creating an instance.
     */
    public static DebugSettings getInstance() {
        if(mInstance == null) {
            synchronized (DebugSettings.class) {
                if(mInstance == null) {
                    mInstance = new DebugSettings();
                }
            }
        }

        return mInstance;
    }

    public void init(Context context) {
        mIsShowAllCourse = isShowAllCourse(context);
    }

    public boolean isShowAllCourse() {
        return mIsShowAllCourse;
    }

    public void setShowAllCourse(Context context, boolean isShowAllCourse) {
        mIsShowAllCourse = isShowAllCourse;
        final Context helperContext = context == null ? CourseApplicationHelper.getContext() : context;
        final SharedPreferences sp = helperContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        final SharedPreferences.Editor et = sp.edit();
        et.putBoolean(SHOW_ALL_COURSE, mIsShowAllCourse);
        et.apply();
    }

    private boolean isShowAllCourse(Context context) {
        final Context helperContext = context == null ? CourseApplicationHelper.getContext() : context;
        final SharedPreferences sp = helperContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(SHOW_ALL_COURSE, false);
    }

}
