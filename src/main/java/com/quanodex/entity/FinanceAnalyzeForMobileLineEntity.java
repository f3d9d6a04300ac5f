/*
 * Carries a time series: two amounts, a comparison number and a list of points, each pairing a
 * paid total with a transaction time string. The outer fields start at 0.0 and an empty list, so
 * reads return non-null values until a setter replaces them. Nothing is computed here.
 */
package com.quanodex.entity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class FinanceAnalyzeForMobileLineEntity {

    private BigDecimal nexAmount=new BigDecimal("0.0");
    private BigDecimal preAmount=new BigDecimal("0.0");
    private BigDecimal compareNum=new BigDecimal("0.0");
    private List<DataBean> data = new ArrayList<>();

    public BigDecimal getNexAmount() {
        return nexAmount;
    }

    public void setNexAmount(BigDecimal nexAmount) {
        this.nexAmount = nexAmount;
    }

    public BigDecimal getPreAmount() {
        return preAmount;
    }

    public void setPreAmount(BigDecimal preAmount) {
        this.preAmount = preAmount;
    }

    public BigDecimal getCompareNum() {
        return compareNum;
    }

    public void setCompareNum(BigDecimal compareNum) {
        this.compareNum = compareNum;
    }

    /**
     * Returns the stored list itself, so a caller that adds to it changes this entity.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Unlike the outer fields, these start null until they are set.
         */
        private BigDecimal countPaidTotalAmount;
        private String transactionTime;

        public String getTransactionTime() {
            return transactionTime;
        }

        public void setTransactionTime(String transactionTime) {
            this.transactionTime = transactionTime;
        }

        public BigDecimal getCountPaidTotalAmount() {
            return countPaidTotalAmount;
        }

        public void setCountPaidTotalAmount(BigDecimal countPaidTotalAmount) {
            this.countPaidTotalAmount = countPaidTotalAmount;
        }
    }
}
