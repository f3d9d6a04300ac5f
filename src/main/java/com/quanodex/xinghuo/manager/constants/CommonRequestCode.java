package com.quanodex.xinghuo.manager.constants;

/**
 * 通用的Activity请求码
 **/
public class CommonRequestCode {
    /**
     * 考勤打卡定位和打卡拍照
     */
    public static final int ATTENDANCE_CAMERA_PREVIEW = 1100;
    /**
     * 考勤上班打卡
     */
    public static final int ATTENDANCE_CLOCK_IN = 1101;
    /**
     * 考勤下班打卡
     */
    public static final int ATTENDANCE_CLOCK_OUT = 1102;

}
