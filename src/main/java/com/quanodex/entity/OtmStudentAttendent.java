/*
 * Holds one student's row for an otm class: identity and class, sign-up and status strings,
 * surplus money and hours as BigDecimal, and a mutable isChecked flag that starts false. Equality
 * and hashing look only at studentId, so a HashSet or HashMap keeps one entry per student even
 * when the other fields differ. CanCharge and LaoshiCanCharge derive yes/no answers from the
 * canCharge string and otmClassSurplusFinance, so those fields must be set before either check is
 * called.
 */
package com.quanodex.entity;

import java.math.BigDecimal;

import calsadex.app.utils.StringUtils;

public class OtmStudentAttendent {
    private String otmClassId;
    private String otmClassName;
    private String studentId;
    private String studentName;
    private String signUpDate;
    private String otmClassStudyStatus;
    private String otmClassStudentChargeStatus;
    /**
     * otmType is a primitive int, so it reads 0 until setOtmType is called; this class attaches no
     * meaning to its values.
     */
    private int otmType;
    private String firstSchoolTime;
    /**
     * Surplus finance is the only value both charge checks read; if it is left null, either check
     * throws NullPointerException when it reaches this field.
     */
    private BigDecimal otmClassSurplusFinance;
    private BigDecimal otmClassSurplusCourseHour;
    private String otmClassTotalCharged;
    private String studentContact;
    private String courseDate;
    private String otmClassAttendanceStatus;
    private String hasTeacherAttendance;
    private String canCharge;
    private String studyManagerName;
    private String stuStatus;

    public String getStuStatus() {
        return stuStatus;
    }

    public void setStuStatus(String stuStatus) {
        this.stuStatus = stuStatus;
    }

    /**
     * isChecked is independent of every other field and of equals and hashCode, so toggling it
     * never moves the object to another hash bucket.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Declared after its accessors but initialised to false, so a newly built object reads as
     * unchecked.
     */
    private boolean isChecked = false;
    /**
     * True only when StringUtils.retIsNotBlank(canCharge) returns exactly "TRUE" (String.equals is
     * case-sensitive) and surplus finance is strictly above zero. The && short-circuits, so when
     * the string test fails the finance value is not read. Example: "TRUE" with 12.50 gives true,
     * while "TRUE" with 0 or -3 gives false.
     */
    public boolean CanCharge(){
        return StringUtils.retIsNotBlank(canCharge).equals("TRUE") && otmClassSurplusFinance.doubleValue()>0;
    }
    /**
     * Ignores canCharge and only tests that surplus finance is not zero, so negative values also
     * pass: -3 gives true here but false in CanCharge, and 0.00 gives false in both.
     */
    public boolean LaoshiCanCharge(){
        return otmClassSurplusFinance.doubleValue()!=0;
    }

    /**
     * Two rows are equal when their studentId strings match, whatever their class, dates or
     * amounts differ; this object's studentId must be non-null or the call throws
     * NullPointerException.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof OtmStudentAttendent)) return false;

        OtmStudentAttendent otmStudentAttendent = (OtmStudentAttendent) o;

        return  getStudentId().equals(otmStudentAttendent.getStudentId());
    }

    /**
     * Uses the same single field as equals, so equal objects share a bucket; a null studentId
     * throws here too.
     */
    @Override
    public int hashCode() {
        return getStudentId().hashCode();
    }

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

    public void setOtmType(int otmType) {
        this.otmType = otmType;
    }

    public void setFirstSchoolTime(String firstSchoolTime) {
        this.firstSchoolTime = firstSchoolTime;
    }

    public void setOtmClassSurplusFinance(BigDecimal otmClassSurplusFinance) {
        this.otmClassSurplusFinance = otmClassSurplusFinance;
    }

    public void setOtmClassSurplusCourseHour(BigDecimal otmClassSurplusCourseHour) {
        this.otmClassSurplusCourseHour = otmClassSurplusCourseHour;
    }

    public void setOtmClassTotalCharged(String otmClassTotalCharged) {
        this.otmClassTotalCharged = otmClassTotalCharged;
    }

    public void setStudentContact(String studentContact) {
        this.studentContact = studentContact;
    }

    public void setCourseDate(String courseDate) {
        this.courseDate = courseDate;
    }

    public void setOtmClassAttendanceStatus(String otmClassAttendanceStatus) {
        this.otmClassAttendanceStatus = otmClassAttendanceStatus;
    }

    public void setHasTeacherAttendance(String hasTeacherAttendance) {
        this.hasTeacherAttendance = hasTeacherAttendance;
    }

    public void setCanCharge(String canCharge) {
        this.canCharge = canCharge;
    }

    public void setStudyManagerName(String studyManagerName) {
        this.studyManagerName = studyManagerName;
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

    public int getOtmType() {
        return otmType;
    }

    public String getFirstSchoolTime() {
        return firstSchoolTime;
    }

    public BigDecimal getOtmClassSurplusFinance() {
        return otmClassSurplusFinance;
    }

    public BigDecimal getOtmClassSurplusCourseHour() {
        return otmClassSurplusCourseHour;
    }

    public String getOtmClassTotalCharged() {
        return otmClassTotalCharged;
    }

    public String getStudentContact() {
        return studentContact;
    }

    public String getCourseDate() {
        return courseDate;
    }

    public String getOtmClassAttendanceStatus() {
        return otmClassAttendanceStatus;
    }

    public String getHasTeacherAttendance() {
        return hasTeacherAttendance;
    }

    public String getCanCharge() {
        return canCharge;
    }

    public String getStudyManagerName() {
        return studyManagerName;
    }
}
