/*
 * Extends the common response with a list of Graph points, each a sign date string and a
 * BigDecimal amount.
 */
package com.quanodex.entity;

import java.math.BigDecimal;
import java.util.List;

import calsadex.app.base.entity.base.EduCommResponse;

/**
 * The recruitment trend (getDistributionLineStatisticsInfo.do): one point per sign date, with the
 * amount of that day.
 */
public class RecruGraphEntity extends EduCommResponse {

    private List<Graph> data;

    public List<Graph> getData() {
        return data;
    }

    public void setData(List<Graph> data) {
        this.data = data;
    }

    public static class Graph {
        /** yyyy-MM-dd */
        public String signDate;
        /**
         * Starts at 0.0 (scale 1), so a point whose amount is never set reads as zero rather than
         * null.
         */
        public BigDecimal sumAmountRate = new BigDecimal("0.0");
    }
}
