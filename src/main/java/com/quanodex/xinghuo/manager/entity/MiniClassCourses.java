/*
 * Paged result for mini class courses: records holds the count, and getRows, setRows and getData
 * all share one datas list.
 */
package com.quanodex.xinghuo.manager.entity;

import com.quanodex.entity.MiniClassCourse;

import java.util.List;

/**
 * 小班课检索 结果集
 */
public class MiniClassCourses extends EduCommListResponse implements IEduEntityList<MiniClassCourse> {

    private int records;

    private List<MiniClassCourse> datas;

    public int getRecords() {
        return records;
    }

    public void setRecords(int records) {
        this.records = records;
    }

    public List<MiniClassCourse> getRows() {
        return datas;
    }

    public void setRows(List<MiniClassCourse> rows) {
        this.datas = rows;
    }

    /**
     * Returns the list itself, so changes made by the caller also show up through getRows.
     */
    @Override
    public List<MiniClassCourse> getData() {
        return this.datas;
    }
}
