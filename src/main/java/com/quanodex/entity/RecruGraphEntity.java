package com.quanodex.entity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import calsadex.app.base.entity.base.EduCommResponse;

/**
 * The points of a report line chart: {"resultCode": 0, "data": [{"signDate": "yyyy-MM-dd",
 * "sumAmountRate": 12.5}, ...]}.
 */
public class RecruGraphEntity extends EduCommResponse {

    private List<Graph> data;

    /** Never null. */
    public List<Graph> getData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    public void setData(List<Graph> data) {
        this.data = data;
    }

    /** One point: the day and its value. */
    public static class Graph {
        public String signDate;
        public BigDecimal sumAmountRate;
    }
}
