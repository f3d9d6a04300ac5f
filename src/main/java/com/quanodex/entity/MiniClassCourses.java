/*
 * List response of MiniClassCourse items plus a record count. getRows and getData both return the
 * single datas list, and setRows replaces it.
 */
package com.quanodex.entity;

import java.util.List;

import calsadex.app.base.entity.base.EduCommListResponse;

public class MiniClassCourses extends EduCommListResponse implements IEduEntityList<MiniClassCourse>{
    private int records;
    private List<MiniClassCourse> datas;

    public int getRecords() {
        return records;
    }

    public void setRecords(int records) {
        this.records = records;
    }
    /**
     * Returns the same list as getData, since both names read one field.
     */
    public List<MiniClassCourse> getRows() {
        return datas;
    }

    public void setRows(List<MiniClassCourse> rows) {
        this.datas = rows;
    }

    @Override
    public List<MiniClassCourse> getData() {
        return datas;
    }
}
