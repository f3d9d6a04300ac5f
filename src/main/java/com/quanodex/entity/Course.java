/*
 * A mostly read-only row of a course list. Its ids, date, times, grade, subject and names have no
 * setters, so only the parser fills them. Only the status, its name and the isRemit flag can
 * change, so a list can update a row in place after an action without reloading.
 */
package com.quanodex.entity;

/**
 * One 1-to-1 course of a teachers's schedule list (getCourseByCourseStatus.do).
 */
public class Course {
    private String courseId;
    private String courseDate;
    /**
     * courseTime is a single string beside separate start and end times; nothing here derives one
     * from the others.
     */
    private String courseTime;
    private String courseStartTime;
    private String courseEndTime;
    // NEW, TEACHER_ATTENDANCE, STUDY_MANAGER_AUDITED, CHARGED, ...
    private String courseStatus;
    private String courseStatusName;
    private String auditStatus;
    private String grade;
    private String subject;
    private String studentName;
    private String teacherName;
    // set on the list row after a reset or a deduction
    private boolean isRemit;

    public String getCourseId() {
        return courseId;
    }

    public String getCourseDate() {
        return courseDate;
    }

    public String getCourseTime() {
        return courseTime;
    }

    public String getCourseStartTime() {
        return courseStartTime;
    }

    public String getCourseEndTime() {
        return courseEndTime;
    }

    public String getCourseStatus() {
        return courseStatus;
    }

    /**
     * Set it together with setCourseStatusName, so the code and the label shown in the row stay in
     * step.
     */
    public void setCourseStatus(String courseStatus) {
        this.courseStatus = courseStatus;
    }

    public String getCourseStatusName() {
        return courseStatusName;
    }

    public void setCourseStatusName(String courseStatusName) {
        this.courseStatusName = courseStatusName;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public String getGrade() {
        return grade;
    }

    public String getSubject() {
        return subject;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public boolean isRemit() {
        return isRemit;
    }

    /**
     * Changes only this object; nothing here tells the server.
     */
    public void setRemit(boolean isRemit) {
        this.isRemit = isRemit;
    }

}
