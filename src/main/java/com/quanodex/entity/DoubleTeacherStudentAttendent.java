/*
 * Holds one student's row in a double-teacher attendance list, filled from the server's JSON and
 * read by the list screen. Only the attendance status and the charge status have setters, so those
 * two are the values code can change locally after loading. Everything else stays as it was
 * received.
 */
package com.quanodex.entity;

import java.math.BigDecimal;

/**
 * One student of a double-teacher course attendance list (getTwoTeacherTwoStudentAttendentList.do).
 */
public class DoubleTeacherStudentAttendent {
    private String studentId;
    private String studentName;
    private String miniClassAttendanceStatus;
    private String chargeStatus;
    private String absentRemark;
    private String contractProductStatus;
    /**
     * Kept exact as a BigDecimal rather than a double, so amounts with cents do not pick up
     * rounding error.
     */
    private BigDecimal contractProductRemainingAmount;

    public String getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getMiniClassAttendanceStatus() {
        return miniClassAttendanceStatus;
    }

    public void setMiniClassAttendanceStatus(String miniClassAttendanceStatus) {
        this.miniClassAttendanceStatus = miniClassAttendanceStatus;
    }

    public String getChargeStatus() {
        return chargeStatus;
    }

    public void setChargeStatus(String chargeStatus) {
        this.chargeStatus = chargeStatus;
    }

    public String getAbsentRemark() {
        return absentRemark;
    }

    public String getContractProductStatus() {
        return contractProductStatus;
    }

    public BigDecimal getContractProductRemainingAmount() {
        return contractProductRemainingAmount;
    }

}
