/*
 * Reads and writes three per-user home attendance values in the shared home preferences file:
 * whether the camera guide animation has played, a beautify setting progress, and an attendance H5
 * URL. Each method opens the same private SharedPreferences named by HomeSpConstant.SP_NAME and
 * builds its key with HomeSpConstant.getLoginKey. Values are therefore kept apart by employee
 * number, and a different login sees its own defaults. Setters use apply(), which updates the
 * in-memory values at once and writes to disk in the background.
 */
package com.quanodex.xinghuo.manager.frg.newhome.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.quanodex.xinghuo.manager.ManagerApplication;

/**
 * 首页考勤相关的SP，包括美化设置、是否显示拍照引导、考勤页地址
 */

public class HomeAttendanceSp {

    /**
     * 是否首页考勤拍照引导动画已经展示，如果是第一次引导动画需要展示，展示一次后本参数数据改为true代表已经展示过了
     */
    public static boolean hasCameraGuideShow() {
        return ManagerApplication.getApplication().getSharedPreferences(HomeSpConstant.SP_NAME, Context.MODE_PRIVATE)
                .getBoolean(HomeSpConstant.getLoginKey(HomeSpConstant.KEY_ATTENDANCE_GUIDE_SHOW), false);
    }

    /**
     * 保存首页考勤拍照引导动画已经展示
     */
    public static void setHasCameraGuideShow() {
        SharedPreferences preferences = ManagerApplication.getApplication()
                .getSharedPreferences(HomeSpConstant.SP_NAME, Context.MODE_PRIVATE);
        String key = HomeSpConstant.getLoginKey(HomeSpConstant.KEY_ATTENDANCE_GUIDE_SHOW);
        preferences.edit().putBoolean(key, true).apply();
    }

    /**
     * Returns 50 when no progress has been saved for the current employee number, so a first-time
     * user starts at that value; no range is enforced on read or write.
     */
    public static int getBeautifySettingProgress() {
        return ManagerApplication.getApplication().getSharedPreferences(HomeSpConstant.SP_NAME, Context.MODE_PRIVATE)
                .getInt(HomeSpConstant.getLoginKey(HomeSpConstant.KEY_ATTENDANCE_BEAUTIFY_SETTING_PROGRESS), 50);
    }

    public static void setBeautifySettingProgress(int progress) {
        SharedPreferences preferences = ManagerApplication.getApplication()
                .getSharedPreferences(HomeSpConstant.SP_NAME, Context.MODE_PRIVATE);
        String key = HomeSpConstant.getLoginKey(HomeSpConstant.KEY_ATTENDANCE_BEAUTIFY_SETTING_PROGRESS);
        preferences.edit().putInt(key, progress).apply();
    }

    public static String getAttendanceH5Url() {
        return ManagerApplication.getApplication().getSharedPreferences(HomeSpConstant.SP_NAME, Context.MODE_PRIVATE)
                .getString(HomeSpConstant.getLoginKey(HomeSpConstant.KEY_ATTENDANCE_H5_URL), null);
    }

    public static void setAttendanceH5Url(String attendanceH5Url) {
        SharedPreferences preferences = ManagerApplication.getApplication()
                .getSharedPreferences(HomeSpConstant.SP_NAME, Context.MODE_PRIVATE);
        String key = HomeSpConstant.getLoginKey(HomeSpConstant.KEY_ATTENDANCE_H5_URL);
        preferences.edit().putString(key, attendanceH5Url).apply();
    }

}
