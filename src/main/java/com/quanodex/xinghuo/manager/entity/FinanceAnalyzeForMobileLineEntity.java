/*
 * Holds the daily paid-amount line data for a finance report: two period totals, a comparison
 * figure and a list of per-day points. The wrapper's fields have non-null defaults, zero decimals
 * and an empty list, so a response that leaves them out still yields values to read. Each point's
 * fields stay null until set. Nothing here computes; every figure arrives through a setter.
 */
package com.quanodex.xinghuo.manager.entity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 财务统计按日期的线性统计
 */

public class FinanceAnalyzeForMobileLineEntity {


    /**
     * nexAmount : 38461.00
     * preAmount : 36974.00
     * compareNum : 4.02
     * data : [{"transactionTime":"0703","countPaidTotalAmount":500.00},{"transactionTime":"0704","countPaidTotalAmount":160.00},{"transactionTime":"0705","countPaidTotalAmount":1440.00},{"transactionTime":"0706","countPaidTotalAmount":390.00},{"transactionTime":"0707","countPaidTotalAmount":1200.00},{"transactionTime":"0710","countPaidTotalAmount":17061.00},{"transactionTime":"0711","countPaidTotalAmount":8005.00},{"transactionTime":"0712","countPaidTotalAmount":11930.00},{"transactionTime":"0713","countPaidTotalAmount":2440.00},{"transactionTime":"0714","countPaidTotalAmount":0.00},{"transactionTime":"0717","countPaidTotalAmount":1135.00},{"transactionTime":"0718","countPaidTotalAmount":0.00},{"transactionTime":"0719","countPaidTotalAmount":0.00},{"transactionTime":"0720","countPaidTotalAmount":5180.00},{"transactionTime":"0721","countPaidTotalAmount":11590.00},{"transactionTime":"0724","countPaidTotalAmount":11930.00},{"transactionTime":"0725","countPaidTotalAmount":0.00},{"transactionTime":"0726","countPaidTotalAmount":5130.00},{"transactionTime":"0727","countPaidTotalAmount":0.00},{"transactionTime":"0728","countPaidTotalAmount":0.00}]
     */

    private BigDecimal nexAmount = new BigDecimal("0.0");
    private BigDecimal preAmount = new BigDecimal("0.0");
    /**
     * In the sample above, compareNum 4.02 agrees with (38461 − 36974) ÷ 36974 × 100 rounded to
     * two places, a percentage change from preAmount to nexAmount. This class only stores the
     * supplied value.
     */
    private BigDecimal compareNum = new BigDecimal("0.0");
    /**
     * Starts as an empty ArrayList, so getData returns a list rather than null unless setData is
     * given null.
     */
    private List<DataBean> data=new ArrayList<>();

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One point of the line: transactionTime is a four-digit text label such as "0703" in the
     * sample, and countPaidTotalAmount is that point's paid total. The list holds only the points
     * the response sends.
     */
    public static class DataBean {
        /**
         * transactionTime : 0703
         * countPaidTotalAmount : 500.00
         */

        private String transactionTime;
        /**
         * No default here, unlike the wrapper's decimals, so the amount stays null when the
         * response omits it.
         */
        private BigDecimal countPaidTotalAmount;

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
