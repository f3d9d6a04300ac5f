/*
 * Holds the full detail of one course as read-only fields filled from the parsed answer; autoScan
 * is the only value that app code sets. Two helpers turn status text into booleans. IsWashed
 * compares with TRUE through StringUtils. isElectronicSignComplete compares with COMPLETED and
 * treats null or any other text as false.
 */
package com.quanodex.entity;

import java.math.BigDecimal;
import calsadex.app.utils.StringUtils;

/**
 * Detail of one 1-to-1 course (findCourseById.do): who, when, status, hours and the attendance picture.
 */
public class CourseDetails {
    private String courseId;
    private String courseDate;
    private String courseTime;
    private String courseStatus;
    private String courseStatusName;
    // sent back with an attendance so that the server sees edits in between
    private String courseVersion;
    private String grade;
    private String subject;
    private String studentName;
    private String studentContact;
    private String teacherId;
    private String teacherName;
    private String teacherContact;
    private String studyManagerName;
    private String studyManagerContact;
    private String blCampusName;
    private String attendacePicName;
    private String auditStatus;
    /**
     * There is no getter for the raw isWashed value, so it is read only through IsWashed().
     */
    private String isWashed;
    private String washRemark;
    private String electronicSignUrl;
    // COMPLETED / UNCOMPLETED
    private String electronicSignStatus;
    /**
     * realHours is a BigDecimal, so fractional hours keep their exact decimal value instead of a
     * binary double. It stays null when absent.
     */
    private BigDecimal realHours;
    /**
     * These are boxed Integers, so a missing value is null, not 0, and unboxing one into an int
     * throws NullPointerException.
     */
    private Integer realNatureMinutes;
    private Integer planNatureMinutes;
    // true when the course was opened from a scanned code
    private boolean autoScan;

    public String getCourseId() {
        return courseId;
    }

    public String getCourseDate() {
        return courseDate;
    }

    public String getCourseTime() {
        return courseTime;
    }

    public String getCourseStatus() {
        return courseStatus;
    }

    public String getCourseStatusName() {
        return courseStatusName;
    }

    public String getCourseVersion() {
        return courseVersion;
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

    public String getStudentContact() {
        return studentContact;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTeacherContact() {
        return teacherContact;
    }

    public String getStudyManagerName() {
        return studyManagerName;
    }

    public String getStudyManagerContact() {
        return studyManagerContact;
    }

    public String getBlCampusName() {
        return blCampusName;
    }

    public String getAttendacePicName() {
        return attendacePicName;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public String getWashRemark() {
        return washRemark;
    }

    public String getElectronicSignUrl() {
        return electronicSignUrl;
    }

    public BigDecimal getRealHours() {
        return realHours;
    }

    public Integer getRealNatureMinutes() {
        return realNatureMinutes;
    }

    public Integer getPlanNatureMinutes() {
        return planNatureMinutes;
    }

    public void setAutoScan(boolean autoScan) {
        this.autoScan = autoScan;
    }

    /**
     * Boolean view of the string flag: true when the server sent "TRUE".
     */
    public boolean IsWashed() {
        return StringUtils.isEquals(isWashed, "TRUE");
    }

    public boolean isElectronicSignComplete() {
        // The null check comes first, so a missing status returns false. equals is case-sensitive,
        // so completed in lower case does not count.
        return electronicSignStatus != null && electronicSignStatus.equals("COMPLETED");
    }

}
