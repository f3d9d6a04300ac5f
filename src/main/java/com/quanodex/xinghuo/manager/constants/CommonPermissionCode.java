package com.quanodex.xinghuo.manager.constants;

/**
 * 通用的权限的请求码
 **/
public class CommonPermissionCode {
    /**
     * 考勤打卡相机，或者是定位
     */
    public static final int ATTENDANCE_CAMERA_LOCATION = 2100;
    /**
     * 考勤上班打卡
     */
    public static final int ATTENDANCE_CLOCK_IN_CAMERA = 2101;
    /**
     * 考勤下班打卡
     */
    public static final int ATTENDANCE_CLOCK_OUT_CAMERA = 2102;

    /**
     * 首页扫描
     */
    public static final int HOMEPAGE_SCAN_CAMERA = 2103;

}
