package com.quanodex.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Record of the eduboss API as the screens read it (fields named as in the JSON).
 */
public class CourseDetails implements Serializable {

    private String courseDate;
    private String courseTime;
    private String courseId;
    private String studentName;
    private String teacherName;
    private String studyManagerName;
    private String courseStatusName;
    private String blCampusName;
    private String planNatureMinutes;
    private String auditStatus;
    private String grade;
    private boolean electronicSignComplete;
    private String studyManagerContact;
    private String teacherContact;
    private String studentContact;
    private String courseStatus;
    private String subjectName;
    private String miniClassName;
    private BigDecimal studentCount;
    private String attendacePicName;
    private String realHours;
    private String electronicSignUrl;
    private String autoScan;
    private String realNatureMinutes;
    private String courseVersion;

    public String getCourseDate() {
        return courseDate;
    }

    public void setCourseDate(String courseDate) {
        this.courseDate = courseDate;
    }

    public String getCourseTime() {
        return courseTime;
    }

    public void setCourseTime(String courseTime) {
        this.courseTime = courseTime;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getStudyManagerName() {
        return studyManagerName;
    }

    public void setStudyManagerName(String studyManagerName) {
        this.studyManagerName = studyManagerName;
    }

    public String getCourseStatusName() {
        return courseStatusName;
    }

    public void setCourseStatusName(String courseStatusName) {
        this.courseStatusName = courseStatusName;
    }

    public String getBlCampusName() {
        return blCampusName;
    }

    public void setBlCampusName(String blCampusName) {
        this.blCampusName = blCampusName;
    }

    public String getPlanNatureMinutes() {
        return planNatureMinutes;
    }

    public void setPlanNatureMinutes(String planNatureMinutes) {
        this.planNatureMinutes = planNatureMinutes;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public boolean isElectronicSignComplete() {
        return electronicSignComplete;
    }

    public void setElectronicSignComplete(boolean electronicSignComplete) {
        this.electronicSignComplete = electronicSignComplete;
    }

    public String getStudyManagerContact() {
        return studyManagerContact;
    }

    public void setStudyManagerContact(String studyManagerContact) {
        this.studyManagerContact = studyManagerContact;
    }

    public String getTeacherContact() {
        return teacherContact;
    }

    public void setTeacherContact(String teacherContact) {
        this.teacherContact = teacherContact;
    }

    public String getStudentContact() {
        return studentContact;
    }

    public void setStudentContact(String studentContact) {
        this.studentContact = studentContact;
    }

    public String getCourseStatus() {
        return courseStatus;
    }

    public void setCourseStatus(String courseStatus) {
        this.courseStatus = courseStatus;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getMiniClassName() {
        return miniClassName;
    }

    public void setMiniClassName(String miniClassName) {
        this.miniClassName = miniClassName;
    }

    public BigDecimal getStudentCount() {
        return studentCount;
    }

    public void setStudentCount(BigDecimal studentCount) {
        this.studentCount = studentCount;
    }

    public String getAttendacePicName() {
        return attendacePicName;
    }

    public void setAttendacePicName(String attendacePicName) {
        this.attendacePicName = attendacePicName;
    }

    public String getRealHours() {
        return realHours;
    }

    public void setRealHours(String realHours) {
        this.realHours = realHours;
    }

    public String getElectronicSignUrl() {
        return electronicSignUrl;
    }

    public void setElectronicSignUrl(String electronicSignUrl) {
        this.electronicSignUrl = electronicSignUrl;
    }

    public String getAutoScan() {
        return autoScan;
    }

    public void setAutoScan(String autoScan) {
        this.autoScan = autoScan;
    }

    public String getRealNatureMinutes() {
        return realNatureMinutes;
    }

    public void setRealNatureMinutes(String realNatureMinutes) {
        this.realNatureMinutes = realNatureMinutes;
    }

    public String getCourseVersion() {
        return courseVersion;
    }

    public void setCourseVersion(String courseVersion) {
        this.courseVersion = courseVersion;
    }
}
