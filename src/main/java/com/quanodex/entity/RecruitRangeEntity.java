/*
 * Extends EduCommResponse with a data field that holds a RecruitRate of six BigDecimal figures.
 * RecruitRate is an inner, non-static class, so creating one needs an enclosing RecruitRangeEntity
 * instance. Each figure starts at 0.0 until it is replaced.
 */
package com.quanodex.entity;

import java.math.BigDecimal;

import calsadex.app.base.entity.base.EduCommResponse;

/**
 * 招生汇总信息Ent
 */
public class RecruitRangeEntity extends EduCommResponse {
    private RecruitRate data;

    public RecruitRate getData() {
        return data;
    }

    public void setData(RecruitRate data) {
        this.data = data;
    }

    public class RecruitRate {
        // 有效招生总金额
        public BigDecimal sumAmountRate = new BigDecimal("0.0");
        // 上周有效招生总金额
        public BigDecimal lastSumAmountRate = new BigDecimal("0.0");
        // 有效招生总比增长率
        public BigDecimal growthRate = new BigDecimal("0.0");
        // 周
        public BigDecimal sumAmountRateWeekAvg = new BigDecimal("0.0");
        // 日
        public BigDecimal sumAmountRateDayAvg = new BigDecimal("0.0");
        // 差距数
        public BigDecimal compareNum = new BigDecimal("0.0");
    }
}
