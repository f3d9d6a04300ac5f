package com.quanodex.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Record of the eduboss API as the screens read it (fields named as in the JSON).
 */
public class StuContractDetail implements Serializable {

    private String contractId;
    private String contractTypeName;
    private String signTime;
    private String blCampusName;
    private String signByWho;
    private String cusName;
    private String cusPhone;
    private String stuName;
    private String stuGrade;
    private BigDecimal totalAmount;
    private BigDecimal promotionAmount;
    private BigDecimal paidAmount;
    private String pendingAmount;
    private String contractStatusName;
    private String contractProductVos;

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public String getContractTypeName() {
        return contractTypeName;
    }

    public void setContractTypeName(String contractTypeName) {
        this.contractTypeName = contractTypeName;
    }

    public String getSignTime() {
        return signTime;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    public String getBlCampusName() {
        return blCampusName;
    }

    public void setBlCampusName(String blCampusName) {
        this.blCampusName = blCampusName;
    }

    public String getSignByWho() {
        return signByWho;
    }

    public void setSignByWho(String signByWho) {
        this.signByWho = signByWho;
    }

    public String getCusName() {
        return cusName;
    }

    public void setCusName(String cusName) {
        this.cusName = cusName;
    }

    public String getCusPhone() {
        return cusPhone;
    }

    public void setCusPhone(String cusPhone) {
        this.cusPhone = cusPhone;
    }

    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public String getStuGrade() {
        return stuGrade;
    }

    public void setStuGrade(String stuGrade) {
        this.stuGrade = stuGrade;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public BigDecimal getPromotionAmount() {
        return promotionAmount;
    }

    public void setPromotionAmount(BigDecimal promotionAmount) {
        this.promotionAmount = promotionAmount;
    }

    public BigDecimal getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(BigDecimal paidAmount) {
        this.paidAmount = paidAmount;
    }

    public String getPendingAmount() {
        return pendingAmount;
    }

    public void setPendingAmount(String pendingAmount) {
        this.pendingAmount = pendingAmount;
    }

    public String getContractStatusName() {
        return contractStatusName;
    }

    public void setContractStatusName(String contractStatusName) {
        this.contractStatusName = contractStatusName;
    }

    public String getContractProductVos() {
        return contractProductVos;
    }

    public void setContractProductVos(String contractProductVos) {
        this.contractProductVos = contractProductVos;
    }
}
