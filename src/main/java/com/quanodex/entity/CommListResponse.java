package com.quanodex.entity;

import java.util.ArrayList;
import java.util.List;

import calsadex.app.base.entity.base.EduCommResponse;

/**
 * A page of report rows: {"resultCode": 0, "resultMessage": "...", "records": n, "rows": [...]}.
 */
public class CommListResponse<T> extends EduCommResponse {

    private int records;
    private List<T> rows;

    public int getRecords() {
        return records;
    }

    public void setRecords(int records) {
        this.records = records;
    }

    /** Never null. */
    public List<T> getRows() {
        if (rows == null) {
            rows = new ArrayList<>();
        }
        return rows;
    }

    public void setRows(List<T> rows) {
        this.rows = rows;
    }

    /** Drops the rows once the screen has shown them. */
    public void onDestroy() {
        if (rows != null) {
            rows.clear();
        }
    }
}
