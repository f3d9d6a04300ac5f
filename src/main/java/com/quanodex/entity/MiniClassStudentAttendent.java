package com.quanodex.entity;

import java.io.Serializable;

/**
 * Record of the eduboss API as the screens read it (fields named as in the JSON).
 */
public class MiniClassStudentAttendent implements Serializable {

    private String xuBaoQingKuang;
    private String studentName;
    private String miniClassAttendanceStatus;
    private String miniClassStudentChargeStatus;
    private String studentId;
    private String contractProductRemainingAmount;
    private String contractProductStatus;
    private boolean checked;

    public String getXuBaoQingKuang() {
        return xuBaoQingKuang;
    }

    public void setXuBaoQingKuang(String xuBaoQingKuang) {
        this.xuBaoQingKuang = xuBaoQingKuang;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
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

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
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

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
