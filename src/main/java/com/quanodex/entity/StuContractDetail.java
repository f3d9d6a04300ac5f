/*
 * Holds one contract's full record: identity and status names, campus, signer and time, customer
 * and student details, four amounts and the product lines. All of it is read-only through getters.
 */
package com.quanodex.entity;

import java.util.List;

/**
 * One contract in detail (getContractByIdForMobile.do): customer, student, amounts and products.
 */
public class StuContractDetail {
    private String contractId;
    private String contractTypeName;
    private String contractStatusName;
    private String blCampusName;
    private String signByWho;
    private String signTime;
    private String cusName;
    private String cusPhone;
    private String stuName;
    private String stuGrade;
    /**
     * These amounts are doubles, unlike the BigDecimal total in StuContract, so sums can carry
     * binary rounding, e.g. 0.1 + 0.2 gives 0.30000000000000004. Round or format them before
     * showing.
     */
    private double totalAmount;
    private double paidAmount;
    /**
     * Stored as given, not derived; nothing here checks that it equals totalAmount minus
     * paidAmount.
     */
    private double pendingAmount;
    private double promotionAmount;
    /**
     * May be null when no products are supplied; guard before iterating.
     */
    private List<ContractProductVos> contractProductVos;

    public String getContractId() {
        return contractId;
    }

    public String getContractTypeName() {
        return contractTypeName;
    }

    public String getContractStatusName() {
        return contractStatusName;
    }

    public String getBlCampusName() {
        return blCampusName;
    }

    public String getSignByWho() {
        return signByWho;
    }

    public String getSignTime() {
        return signTime;
    }

    public String getCusName() {
        return cusName;
    }

    public String getCusPhone() {
        return cusPhone;
    }

    public String getStuName() {
        return stuName;
    }

    public String getStuGrade() {
        return stuGrade;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    public double getPendingAmount() {
        return pendingAmount;
    }

    public double getPromotionAmount() {
        return promotionAmount;
    }

    public List<ContractProductVos> getContractProductVos() {
        return contractProductVos;
    }

}
