/*
 * Holds one student's row in a mini-class attendance list as the server sends it. The attendance
 * status and the charge status are the only values with setters, so local changes to a row touch
 * just those two. The contract amount and the renewal array are carried as received for display.
 */
package com.quanodex.entity;

import java.math.BigDecimal;

/**
 * One student of a mini-class course attendance list (getMiniClassStudentAttendentList.do).
 */
public class MiniClassStudentAttendent {
    private String studentId;
    private String studentName;
    private String studentContact;
    // NEW, CLASS_COMPLETED, LATE, LEAVE, ABSENT, ...
    private String miniClassAttendanceStatus;
    // CHARGED / UNCHARGE
    private String miniClassStudentChargeStatus;
    private String absentRemark;
    private String contractProductStatus;
    /**
     * Exact decimal amount, so sums of money do not drift the way a double would.
     */
    private BigDecimal contractProductRemainingAmount;
    // renewals: the products the student signed again
    private String[] xuBaoQingKuang;

    public String getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getStudentContact() {
        return studentContact;
    }

    public String getMiniClassAttendanceStatus() {
        return miniClassAttendanceStatus;
    }

    public void setMiniClassAttendanceStatus(String miniClassAttendanceStatus) {
        this.miniClassAttendanceStatus = miniClassAttendanceStatus;
    }

    public String getMiniClassStudentChargeStatus() {
        return miniClassStudentChargeStatus;
    }

    public void setMiniClassStudentChargeStatus(String miniClassStudentChargeStatus) {
        this.miniClassStudentChargeStatus = miniClassStudentChargeStatus;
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

    public String[] getXuBaoQingKuang() {
        // Returns the array itself, not a copy, so changing an element changes this record.
        return xuBaoQingKuang;
    }

}
