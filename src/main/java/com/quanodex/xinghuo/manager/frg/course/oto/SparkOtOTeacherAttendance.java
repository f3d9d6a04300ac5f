package com.quanodex.xinghuo.manager.frg.course.oto;

/**
 * 主带老师课程签到动作
 */
public class SparkOtOTeacherAttendance extends SprakOtORoleBaseImpl {
}
