package com.quanodex.entity;

import java.math.BigDecimal;
import calsadex.app.utils.StringUtils;

/**
 * One mini-class course (小班课): schedule row and detail (findMiniClassCourseById.do), with its attendance counts.
 */
public class MiniClassCourse {
    private String miniClassCourseId;
    private String miniClassName;
    private String courseDate;
    private String courseTime;
    private String courseEndTime;
    private BigDecimal courseHours;
    private String courseStatus;
    private String courseStatusName;
    private String classroom;
    private String blCampusName;
    private String teacherName;
    private String teacherMobile;
    private String studyManegerName;
    private String studyManageMobile;
    private String attendacePicName;
    private String auditStatus;
    private String isWashed;
    private String washRemark;
    // renewal rate in percent, "0" when none
    private String rate;
    // students who ought to attend
    private int studentCount;
    private int attendanceCount;
    private int deductionCount;
    private int noAttendanceCount;
    private int completeClassPeopleNum;
    private int leaveClassPeopleNum;
    private int lateClassPeopleNum;
    private int vacateClassPeopleNum;
    private int absentClassPeopleNum;
    private int newClassPeopleNum;
    private boolean isRemit;

    public String getMiniClassCourseId() {
        return miniClassCourseId;
    }

    public String getMiniClassName() {
        return miniClassName;
    }

    public String getCourseDate() {
        return courseDate;
    }

    public String getCourseTime() {
        return courseTime;
    }

    public String getCourseEndTime() {
        return courseEndTime;
    }

    public BigDecimal getCourseHours() {
        return courseHours;
    }

    public String getCourseStatus() {
        return courseStatus;
    }

    public void setCourseStatus(String courseStatus) {
        this.courseStatus = courseStatus;
    }

    public String getCourseStatusName() {
        return courseStatusName;
    }

    public void setCourseStatusName(String courseStatusName) {
        this.courseStatusName = courseStatusName;
    }

    public String getClassroom() {
        return classroom;
    }

    public String getBlCampusName() {
        return blCampusName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTeacherMobile() {
        return teacherMobile;
    }

    public String getStudyManegerName() {
        return studyManegerName;
    }

    public String getStudyManageMobile() {
        return studyManageMobile;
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

    public String getRate() {
        return rate;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public int getAttendanceCount() {
        return attendanceCount;
    }

    public int getDeductionCount() {
        return deductionCount;
    }

    public void setDeductionCount(int deductionCount) {
        this.deductionCount = deductionCount;
    }

    public int getNoAttendanceCount() {
        return noAttendanceCount;
    }

    public int getCompleteClassPeopleNum() {
        return completeClassPeopleNum;
    }

    public void setCompleteClassPeopleNum(int completeClassPeopleNum) {
        this.completeClassPeopleNum = completeClassPeopleNum;
    }

    public int getLeaveClassPeopleNum() {
        return leaveClassPeopleNum;
    }

    public void setLeaveClassPeopleNum(int leaveClassPeopleNum) {
        this.leaveClassPeopleNum = leaveClassPeopleNum;
    }

    public void setLateClassPeopleNum(int lateClassPeopleNum) {
        this.lateClassPeopleNum = lateClassPeopleNum;
    }

    public int getVacateClassPeopleNum() {
        return vacateClassPeopleNum;
    }

    public int getAbsentClassPeopleNum() {
        return absentClassPeopleNum;
    }

    public void setAbsentClassPeopleNum(int absentClassPeopleNum) {
        this.absentClassPeopleNum = absentClassPeopleNum;
    }

    public int getNewClassPeopleNum() {
        return newClassPeopleNum;
    }

    public boolean isRemit() {
        return isRemit;
    }

    public void setRemit(boolean isRemit) {
        this.isRemit = isRemit;
    }

    /**
     * Boolean view of the string flag: true when the server sent "TRUE".
     */
    public boolean IsWashed() {
        return StringUtils.isEquals(isWashed, "TRUE");
    }

}
