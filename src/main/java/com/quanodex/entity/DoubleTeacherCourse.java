package com.quanodex.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Record of the eduboss API as the screens read it (fields named as in the JSON).
 */
public class DoubleTeacherCourse implements Serializable {

    private String studentNums;
    private BigDecimal completeClassPeopleNum;
    private BigDecimal lateClassPeopleNum;
    private BigDecimal leaveClassPeopleNum;
    private BigDecimal absentClassPeopleNum;
    private String teacherTwoPhone;
    private String teacherPhone;
    private BigDecimal deductionCount;
    private String courseStatus;
    private BigDecimal courseHours;
    private String courseDate;
    private String courseTime;
    private String teacherName;
    private String teacherTwoName;
    private String classroom;
    private String liveRoomName;
    private String liveRoomNumber;
    private String courseStatusName;
    private String twoTeacherClassTwoName;
    private String blCampusName;
    private String auditStatus;
    private String attendacePicName;
    private String twoTeacherClassTwoId;
    private String twoTeacherClassName;
    private BigDecimal noAttendanceCount;
    private String courseId;

    public String getStudentNums() {
        return studentNums;
    }

    public void setStudentNums(String studentNums) {
        this.studentNums = studentNums;
    }

    public BigDecimal getCompleteClassPeopleNum() {
        return completeClassPeopleNum;
    }

    public void setCompleteClassPeopleNum(BigDecimal completeClassPeopleNum) {
        this.completeClassPeopleNum = completeClassPeopleNum;
    }

    public BigDecimal getLateClassPeopleNum() {
        return lateClassPeopleNum;
    }

    public void setLateClassPeopleNum(BigDecimal lateClassPeopleNum) {
        this.lateClassPeopleNum = lateClassPeopleNum;
    }

    public BigDecimal getLeaveClassPeopleNum() {
        return leaveClassPeopleNum;
    }

    public void setLeaveClassPeopleNum(BigDecimal leaveClassPeopleNum) {
        this.leaveClassPeopleNum = leaveClassPeopleNum;
    }

    public BigDecimal getAbsentClassPeopleNum() {
        return absentClassPeopleNum;
    }

    public void setAbsentClassPeopleNum(BigDecimal absentClassPeopleNum) {
        this.absentClassPeopleNum = absentClassPeopleNum;
    }

    public String getTeacherTwoPhone() {
        return teacherTwoPhone;
    }

    public void setTeacherTwoPhone(String teacherTwoPhone) {
        this.teacherTwoPhone = teacherTwoPhone;
    }

    public String getTeacherPhone() {
        return teacherPhone;
    }

    public void setTeacherPhone(String teacherPhone) {
        this.teacherPhone = teacherPhone;
    }

    public BigDecimal getDeductionCount() {
        return deductionCount;
    }

    public void setDeductionCount(BigDecimal deductionCount) {
        this.deductionCount = deductionCount;
    }

    public String getCourseStatus() {
        return courseStatus;
    }

    public void setCourseStatus(String courseStatus) {
        this.courseStatus = courseStatus;
    }

    public BigDecimal getCourseHours() {
        return courseHours;
    }

    public void setCourseHours(BigDecimal courseHours) {
        this.courseHours = courseHours;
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

    public String getTeacherTwoName() {
        return teacherTwoName;
    }

    public void setTeacherTwoName(String teacherTwoName) {
        this.teacherTwoName = teacherTwoName;
    }

    public String getClassroom() {
        return classroom;
    }

    public void setClassroom(String classroom) {
        this.classroom = classroom;
    }

    public String getLiveRoomName() {
        return liveRoomName;
    }

    public void setLiveRoomName(String liveRoomName) {
        this.liveRoomName = liveRoomName;
    }

    public String getLiveRoomNumber() {
        return liveRoomNumber;
    }

    public void setLiveRoomNumber(String liveRoomNumber) {
        this.liveRoomNumber = liveRoomNumber;
    }

    public String getCourseStatusName() {
        return courseStatusName;
    }

    public void setCourseStatusName(String courseStatusName) {
        this.courseStatusName = courseStatusName;
    }

    public String getTwoTeacherClassTwoName() {
        return twoTeacherClassTwoName;
    }

    public void setTwoTeacherClassTwoName(String twoTeacherClassTwoName) {
        this.twoTeacherClassTwoName = twoTeacherClassTwoName;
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

    public String getTwoTeacherClassTwoId() {
        return twoTeacherClassTwoId;
    }

    public void setTwoTeacherClassTwoId(String twoTeacherClassTwoId) {
        this.twoTeacherClassTwoId = twoTeacherClassTwoId;
    }

    public String getTwoTeacherClassName() {
        return twoTeacherClassName;
    }

    public void setTwoTeacherClassName(String twoTeacherClassName) {
        this.twoTeacherClassName = twoTeacherClassName;
    }

    public BigDecimal getNoAttendanceCount() {
        return noAttendanceCount;
    }

    public void setNoAttendanceCount(BigDecimal noAttendanceCount) {
        this.noAttendanceCount = noAttendanceCount;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }
}
