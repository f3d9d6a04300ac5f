/*
 * Describes one entry of a student's contract list: id, type and paid-status names, campus, signer
 * and sign time, a detail url, the total amount and the product lines. Only getters exist, so the
 * values come from the parser alone.
 */
package com.quanodex.entity;

import java.math.BigDecimal;
import java.util.List;

/**
 * One contract of a student (getContractListForMobile.do).
 */
public class StuContract {
    private String contractId;
    private String contractTypeName;
    private String paidStatusName;
    private String blCampusName;
    private String signByWho;
    private String signTime;
    private String contractInfoUrl;
    /**
     * BigDecimal keeps the amount exact. Compare totals with compareTo, since equals also compares
     * scale, e.g. 1.0 and 1.00 are not equal.
     */
    private BigDecimal totalAmount;
    /**
     * The same ContractProductVos type as in StuContractDetail; may be null.
     */
    private List<ContractProductVos> contractProductVos;

    public String getContractId() {
        return contractId;
    }

    public String getContractTypeName() {
        return contractTypeName;
    }

    public String getPaidStatusName() {
        return paidStatusName;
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

    public String getContractInfoUrl() {
        return contractInfoUrl;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public List<ContractProductVos> getContractProductVos() {
        return contractProductVos;
    }

}
