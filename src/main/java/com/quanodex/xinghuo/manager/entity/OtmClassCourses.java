/*
 * Wraps one list response of class courses, pairing a records count with the rows. getRows and
 * getData return the same datas list, and setRows replaces it.
 */
package com.quanodex.xinghuo.manager.entity;

import java.util.List;

public class OtmClassCourses extends  EduCommListResponse implements IEduEntityList<OtmClassCourse> {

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
