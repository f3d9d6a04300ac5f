/*
 * Describes one student's place in a class: enrolment and charge status, remaining balance and
 * hours, attendance state, contact details, and a UI checked flag. Two instances are equal when
 * their student ids match, regardless of every other field. As a result, sets and list lookups
 * treat entries for the same student as one. CanCharge and LaoshiCanCharge derive charge
 * permission from the canCharge string and the remaining balance, so otmClassSurplusFinance must
 * be set before either is called.
 */
package com.quanodex.xinghuo.manager.entity;

import com.prileria.android.utils.StringUtils;

import java.math.BigDecimal;

public class OtmStudentAttendent {
    private String stuStatus;//学生状态

    public String getStuStatus() {
        return stuStatus;
    }

    public void setStuStatus(String stuStatus) {
        this.stuStatus = stuStatus;
    }

    /**
     * Selection state only; it is not part of equals or hashCode, so toggling it does not change
     * how the entry is found in a collection.
     */
    private boolean isChecked=false;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean CanCharge(){
        // True only when StringUtils.retIsNotBlank(canCharge) equals "TRUE" and the remaining
        // balance is above zero. For example, "TRUE" with a balance of 0.00 gives false.
        return StringUtils.retIsNotBlank(canCharge).equals("TRUE")
                && otmClassSurplusFinance.doubleValue()>0;
    }

    public boolean LaoshiCanCharge(){
        // Checks only that the balance is not zero, ignoring canCharge. So a balance of -5 gives
        // true here, but false in CanCharge.
        return otmClassSurplusFinance.doubleValue() != 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof OtmStudentAttendent)) return false;
        OtmStudentAttendent that = (OtmStudentAttendent) o;
        // Compares studentId alone, so this instance's studentId must be non-null or the call
        // throws.
        return (getStudentId().equals(that.getStudentId()));
    }

    @Override
    public int hashCode() {
        // Uses the same single field as equals, which keeps equal objects in the same hash bucket;
        // a null studentId throws here too.
        return getStudentId().hashCode();
    }

    private String otmClassId;
    private String otmClassName;
    private String otmClassStudyStatus;
    private String otmClassStudentChargeStatus;

    /** 班级类型 */
    private int otmType;

    public void setOtmType(int otmType) {
        this.otmType = otmType;
    }

    public String getFirstSchoolTime() {
        return firstSchoolTime;
    }

    public void setFirstSchoolTime(String firstSchoolTime) {
        this.firstSchoolTime = firstSchoolTime;
    }

    private String firstSchoolTime;

    /**
     * The value is read by CanCharge and LaoshiCanCharge through doubleValue, so very precise
     * BigDecimal amounts are compared after conversion to double.
     */
    public BigDecimal getOtmClassSurplusFinance() {
        return otmClassSurplusFinance;
    }

    public void setOtmClassSurplusFinance(BigDecimal otmClassSurplusFinance) {
        this.otmClassSurplusFinance = otmClassSurplusFinance;
    }

    public BigDecimal getOtmClassSurplusCourseHour() {
        return otmClassSurplusCourseHour;
    }

    public void setOtmClassSurplusCourseHour(BigDecimal otmClassSurplusCourseHour) {
        this.otmClassSurplusCourseHour = otmClassSurplusCourseHour;
    }

    /** 班学生账户剩余课程金额 */
    private BigDecimal otmClassSurplusFinance;
    /** 班学生账户剩余课程课时数量 */
    private BigDecimal otmClassSurplusCourseHour;

    /**
     * Kept as a string rather than a BigDecimal, so it is returned exactly as it was set, without
     * parsing.
     */
    public String getOtmClassTotalCharged() {
        return otmClassTotalCharged;
    }

    public void setOtmClassTotalCharged(String otmClassTotalCharged) {
        this.otmClassTotalCharged = otmClassTotalCharged;
    }

    /** 班学生账户累计充值课时数量或金额 */
    private String otmClassTotalCharged;



    public String getStudentContact() {
        return studentContact;
    }

    public void setStudentContact(String studentContact) {
        this.studentContact = studentContact;
    }

    private String studentContact;
    private String studentId;
    private String studentName;
    private String signUpDate;

    public String getCourseDate() {
        return courseDate;
    }

    public void setCourseDate(String courseDate) {
        this.courseDate = courseDate;
    }

    /** 课程日期 */
    private String courseDate;

    private String otmClassAttendanceStatus;
    /**
     * A string flag rather than a boolean; no method here interprets its value.
     */
    private String hasTeacherAttendance;

    public String getOtmClassAttendanceStatus() {
        return otmClassAttendanceStatus;
    }

    public void setOtmClassAttendanceStatus(String otmClassAttendanceStatus) {
        this.otmClassAttendanceStatus = otmClassAttendanceStatus;
    }

    public String getHasTeacherAttendance() {
        return hasTeacherAttendance;
    }

    public void setHasTeacherAttendance(String hasTeacherAttendance) {
        this.hasTeacherAttendance = hasTeacherAttendance;
    }

    /**
     * Returns the raw flag; CanCharge is the method that compares it with "TRUE".
     */
    public String getCanCharge() {
        return canCharge;
    }

    public void setCanCharge(String canCharge) {
        this.canCharge = canCharge;
    }

    /** 是否可扣款 TRUE: 可以  FALSE : 不可以*/
    private String canCharge;

    public void setOtmClassId(String otmClassId) {
        this.otmClassId = otmClassId;
    }

    public void setOtmClassName(String otmClassName) {
        this.otmClassName = otmClassName;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public void setSignUpDate(String signUpDate) {
        this.signUpDate = signUpDate;
    }

    public void setOtmClassStudyStatus(String otmClassStudyStatus) {
        this.otmClassStudyStatus = otmClassStudyStatus;
    }

    public void setOtmClassStudentChargeStatus(String otmClassStudentChargeStatus) {
        this.otmClassStudentChargeStatus = otmClassStudentChargeStatus;
    }

    public String getOtmClassId() {
        return otmClassId;
    }

    public String getOtmClassName() {
        return otmClassName;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getSignUpDate() {
        return signUpDate;
    }

    public String getOtmClassStudyStatus() {
        return otmClassStudyStatus;
    }

    public String getOtmClassStudentChargeStatus() {
        return otmClassStudentChargeStatus;
    }

    /**
     * Defaults to 0 until setOtmType is called, because it is a primitive int.
     */
    public int getOtmType() {
        return otmType;
    }

    public String getStudyManagerName() {
        return studyManagerName;
    }

    private String studyManagerName;

    public void setStudyManagerName(String studyManagerName) {
        this.studyManagerName = studyManagerName;
    }
}
