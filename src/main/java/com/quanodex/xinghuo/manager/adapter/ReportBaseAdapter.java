/*
 * Holds, next to the rows that ArrayAdapter keeps, the page's start date, end date and date-tip
 * style, which subclasses read when a row is clicked. Callers set these through the setters. Until
 * then the dates are null and the style is 0.
 */
package com.quanodex.xinghuo.manager.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Base of the two halves of a report table (the fixed left column and the scrolling right
 * columns): the rows (addAll, clear, sort of ArrayAdapter) and the date range and date-picker
 * style of the page, which a row click passes on to the drill-down report.
 */
public abstract class ReportBaseAdapter<T> extends ArrayAdapter<T> {

    protected String startDate;
    protected String endDate;
    /**
     * Passed on unchanged; no value of it is interpreted here.
     */
    protected int selectDateTipsStyle;

    public ReportBaseAdapter(Context context, int resource) {
        super(context, resource);
    }

    public ReportBaseAdapter(Context context, int resource, List<T> objects) {
        super(context, resource, objects);
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setSelectDateTipsStyle(int selectDateTipsStyle) {
        this.selectDateTipsStyle = selectDateTipsStyle;
    }
}
