package com.quanodex.entity;

import java.io.Serializable;

/**
 * Record of the eduboss API as the screens read it (fields named as in the JSON).
 */
public class StudentCourseScheduleEntity implements Serializable {

    private String courseDate;
    private String courseGrade;
    private String teacherName;
    private String courseStudyTeacher;
    private boolean classCourse;
    private String courseStatus;

    public String getCourseDate() {
        return courseDate;
    }

    public void setCourseDate(String courseDate) {
        this.courseDate = courseDate;
    }

    public String getCourseGrade() {
        return courseGrade;
    }

    public void setCourseGrade(String courseGrade) {
        this.courseGrade = courseGrade;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getCourseStudyTeacher() {
        return courseStudyTeacher;
    }

    public void setCourseStudyTeacher(String courseStudyTeacher) {
        this.courseStudyTeacher = courseStudyTeacher;
    }

    public boolean isClassCourse() {
        return classCourse;
    }

    public void setClassCourse(boolean classCourse) {
        this.classCourse = classCourse;
    }

    public String getCourseStatus() {
        return courseStatus;
    }

    public void setCourseStatus(String courseStatus) {
        this.courseStatus = courseStatus;
    }
}
