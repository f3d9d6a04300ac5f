/*
 * Exposes a course as ten String getters and two boolean flags, isOtmCourse and isClassCourse. The
 * interface does not say whether both flags may be true at once, so each implementer decides.
 */
package com.quanodex.xinghuo.manager.entity;

public interface IStudentCourse {
    public String  getCourseId();
    public String  getCourseIngStatus();
    public String  getCourseTime();
    public String  getCourseClassRoom();
    public String  getCourseStudyTeacher();
    public String  getCourseSubject();
    public String  getCourseGrade();//年级
    public String  getCourseTeacher();//上课老师
    public String  getCourseStatus();
    public boolean isOtmCourse();
    public boolean isClassCourse();
    public String getCourseDate();
}
