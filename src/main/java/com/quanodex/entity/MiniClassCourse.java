package com.quanodex.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Record of the eduboss API as the screens read it (fields named as in the JSON).
 */
public class MiniClassCourse implements Serializable {

    private BigDecimal studentCount;
    private BigDecimal attendanceCount;
    private BigDecimal leaveClassPeopleNum;
    private String vacateClassPeopleNum;
    private BigDecimal absentClassPeopleNum;
    private String rate;
    private BigDecimal completeClassPeopleNum;
    private BigDecimal deductionCount;
    private String studyManageMobile;
    private String teacherMobile;
    private String courseDate;
    private String courseTime;
    private String teacherName;
    private String studyManegerName;
    private String classroom;
    private String courseStatusName;
    private BigDecimal courseHours;
    private String miniClassName;
    private String blCampusName;
    private String auditStatus;
    private String attendacePicName;
    private String courseStatus;
    private String subjectName;
    private String grade;
    private String miniClassCourseId;
    private BigDecimal noAttendanceCount;
    private BigDecimal lateClassPeopleNum;

    public BigDecimal getStudentCount() {
        return studentCount;
    }

    public void setStudentCount(BigDecimal studentCount) {
        this.studentCount = studentCount;
    }

    public BigDecimal getAttendanceCount() {
        return attendanceCount;
    }

    public void setAttendanceCount(BigDecimal attendanceCount) {
        this.attendanceCount = attendanceCount;
    }

    public BigDecimal getLeaveClassPeopleNum() {
        return leaveClassPeopleNum;
    }

    public void setLeaveClassPeopleNum(BigDecimal leaveClassPeopleNum) {
        this.leaveClassPeopleNum = leaveClassPeopleNum;
    }

    public String getVacateClassPeopleNum() {
        return vacateClassPeopleNum;
    }

    public void setVacateClassPeopleNum(String vacateClassPeopleNum) {
        this.vacateClassPeopleNum = vacateClassPeopleNum;
    }

    public BigDecimal getAbsentClassPeopleNum() {
        return absentClassPeopleNum;
    }

    public void setAbsentClassPeopleNum(BigDecimal absentClassPeopleNum) {
        this.absentClassPeopleNum = absentClassPeopleNum;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public BigDecimal getCompleteClassPeopleNum() {
        return completeClassPeopleNum;
    }

    public void setCompleteClassPeopleNum(BigDecimal completeClassPeopleNum) {
        this.completeClassPeopleNum = completeClassPeopleNum;
    }

    public BigDecimal getDeductionCount() {
        return deductionCount;
    }

    public void setDeductionCount(BigDecimal deductionCount) {
        this.deductionCount = deductionCount;
    }

    public String getStudyManageMobile() {
        return studyManageMobile;
    }

    public void setStudyManageMobile(String studyManageMobile) {
        this.studyManageMobile = studyManageMobile;
    }

    public String getTeacherMobile() {
        return teacherMobile;
    }

    public void setTeacherMobile(String teacherMobile) {
        this.teacherMobile = teacherMobile;
    }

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

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getStudyManegerName() {
        return studyManegerName;
    }

    public void setStudyManegerName(String studyManegerName) {
        this.studyManegerName = studyManegerName;
    }

    public String getClassroom() {
        return classroom;
    }

    public void setClassroom(String classroom) {
        this.classroom = classroom;
    }

    public String getCourseStatusName() {
        return courseStatusName;
    }

    public void setCourseStatusName(String courseStatusName) {
        this.courseStatusName = courseStatusName;
    }

    public BigDecimal getCourseHours() {
        return courseHours;
    }

    public void setCourseHours(BigDecimal courseHours) {
        this.courseHours = courseHours;
    }

    public String getMiniClassName() {
        return miniClassName;
    }

    public void setMiniClassName(String miniClassName) {
        this.miniClassName = miniClassName;
    }

    public String getBlCampusName() {
        return blCampusName;
    }

    public void setBlCampusName(String blCampusName) {
        this.blCampusName = blCampusName;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getAttendacePicName() {
        return attendacePicName;
    }

    public void setAttendacePicName(String attendacePicName) {
        this.attendacePicName = attendacePicName;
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

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getMiniClassCourseId() {
        return miniClassCourseId;
    }

    public void setMiniClassCourseId(String miniClassCourseId) {
        this.miniClassCourseId = miniClassCourseId;
    }

    public BigDecimal getNoAttendanceCount() {
        return noAttendanceCount;
    }

    public void setNoAttendanceCount(BigDecimal noAttendanceCount) {
        this.noAttendanceCount = noAttendanceCount;
    }

    public BigDecimal getLateClassPeopleNum() {
        return lateClassPeopleNum;
    }

    public void setLateClassPeopleNum(BigDecimal lateClassPeopleNum) {
        this.lateClassPeopleNum = lateClassPeopleNum;
    }
}
