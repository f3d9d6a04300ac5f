/*
 * A generic list answer: the common status fields come from EduCommResponse and the type parameter
 * fixes the row type, so one class serves every report.
 */
package com.quanodex.entity;

import java.util.List;

import calsadex.app.base.entity.base.EduCommResponse;

/**
 * An eduboss report answer: {"resultCode": 0, "resultMessage": "...", "rows": [...]}; the report
 * pages read their table rows from getRows().
 */
public class CommListResponse<T> extends EduCommResponse {

    /**
     * rows is null until set, and the list is stored and returned by reference.
     */
    private List<T> rows;

    public List<T> getRows() {
        return rows;
    }

    public void setRows(List<T> rows) {
        this.rows = rows;
    }
}
