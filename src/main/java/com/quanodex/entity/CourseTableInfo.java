/*
 * A read-only timetable course that only the parser fills, since there are no setters.
 * CourseTableDetailInfo extends it, so any field added here also appears in the detail entries.
 */
package com.quanodex.entity;

import java.io.Serializable;

/**
 * One course of a students's timetable (getStudentCourseScheduleList.do, table form).
 */
public class CourseTableInfo implements Serializable {
    private String courseId;
    private String courseDate;
    /**
     * Begin and end are separate strings, with the day in courseDate; nothing here parses them or
     * checks their order.
     */
    private String courseBeginTime;
    private String courseEndTime;
    // ONE_ON_ONE_COURSE, SMALL_CLASS, ...
    private String productType;
    private String className;
    private String subject;
    private String grade;
    private String classroom;
    private String campusName;
    private String teacherName;
    private String studyManagerName;
    private String courseStatus;
    private String courseStatusName;
    // "0" when the course overlaps no other
    private String crashInd;

    public String getCourseId() {
        return courseId;
    }

    public String getCourseDate() {
        return courseDate;
    }

    public String getCourseBeginTime() {
        return courseBeginTime;
    }

    public String getCourseEndTime() {
        return courseEndTime;
    }

    public String getProductType() {
        return productType;
    }

    public String getClassName() {
        return className;
    }

    public String getSubject() {
        return subject;
    }

    public String getGrade() {
        return grade;
    }

    public String getClassroom() {
        return classroom;
    }

    public String getCampusName() {
        return campusName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getStudyManagerName() {
        return studyManagerName;
    }

    public String getCourseStatus() {
        return courseStatus;
    }

    public String getCourseStatusName() {
        return courseStatusName;
    }

    /**
     * Returns the raw text. A caller testing for a clash must compare it with 0 itself, and a null
     * value matches neither case.
     */
    public String getCrashInd() {
        return crashInd;
    }

}
