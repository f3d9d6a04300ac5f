/*
 * Paged list response of class courses: records holds a count and datas the rows, with getRows and
 * getData both returning the same datas list that setRows replaces.
 */
package com.quanodex.entity;

import java.util.List;

import calsadex.app.base.entity.base.EduCommListResponse;

public class OtmClassCourses extends EduCommListResponse implements IEduEntityList<OtmClassCourse> {
    private int records;
    private List<OtmClassCourse> datas;

    public int getRecords() {
        return records;
    }

    public void setRecords(int records) {
        this.records = records;
    }

    public List<OtmClassCourse> getRows() {
        return datas;
    }

    public void setRows(List<OtmClassCourse> rows) {
        this.datas = rows;
    }

    @Override
    public List<OtmClassCourse> getData() {
        return datas;
    }
}
