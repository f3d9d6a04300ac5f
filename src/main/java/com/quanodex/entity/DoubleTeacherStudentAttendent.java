package com.quanodex.entity;

import java.io.Serializable;

/**
 * Record of the eduboss API as the screens read it (fields named as in the JSON).
 */
public class DoubleTeacherStudentAttendent implements Serializable {

    private String chargeStatus;
    private String studentId;
    private String miniClassAttendanceStatus;
    private String contractProductRemainingAmount;
    private String contractProductStatus;

    public String getChargeStatus() {
        return chargeStatus;
    }

    public void setChargeStatus(String chargeStatus) {
        this.chargeStatus = chargeStatus;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getMiniClassAttendanceStatus() {
        return miniClassAttendanceStatus;
    }

    public void setMiniClassAttendanceStatus(String miniClassAttendanceStatus) {
        this.miniClassAttendanceStatus = miniClassAttendanceStatus;
    }

    public String getContractProductRemainingAmount() {
        return contractProductRemainingAmount;
    }

    public void setContractProductRemainingAmount(String contractProductRemainingAmount) {
        this.contractProductRemainingAmount = contractProductRemainingAmount;
    }

    public String getContractProductStatus() {
        return contractProductStatus;
    }

    public void setContractProductStatus(String contractProductStatus) {
        this.contractProductStatus = contractProductStatus;
    }
}
