/*
 * Describes one scheduled course of a student: id, date and time strings, subject, grade, a status
 * code and its name, teacher, study teacher, classroom, and whether it is a class course. Only
 * getters exist; the values come from the parser.
 */
package com.quanodex.entity;

/**
 * One course of a students's course list (getStudentCourseScheduleList.do).
 */
public class StudentCourseScheduleEntity {
    private String courseId;
    private String courseDate;
    private String courseTime;
    private String courseSubject;
    private String courseGrade;
    /**
     * courseStatus holds the raw code and courseStatusName its display text. Both are stored, and
     * neither is derived from the other.
     */
    private String courseStatus;
    private String courseStatusName;
    private String teacherName;
    private String courseStudyTeacher;
    private String courseClassRoom;
    // true for a class (mini-class) course, false for 1-to-1
    private boolean classCourse;

    public String getCourseId() {
        return courseId;
    }

    public String getCourseDate() {
        return courseDate;
    }

    /**
     * Date and time are separate strings; combining or comparing them is up to the caller.
     */
    public String getCourseTime() {
        return courseTime;
    }

    public String getCourseSubject() {
        return courseSubject;
    }

    public String getCourseGrade() {
        return courseGrade;
    }

    public String getCourseStatus() {
        return courseStatus;
    }

    public String getCourseStatusName() {
        return courseStatusName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getCourseStudyTeacher() {
        return courseStudyTeacher;
    }

    public String getCourseClassRoom() {
        return courseClassRoom;
    }

    /**
     * A primitive boolean, so a reply without the flag reads false, which this class treats as a
     * 1-to-1 course.
     */
    public boolean isClassCourse() {
        return classCourse;
    }

}
