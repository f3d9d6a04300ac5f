/*
 * Wraps a list response of DoubleTeacherCourse items. A single list field backs getRows, setRows
 * and getData, so rows set through setRows are exactly what getData returns.
 */
package com.quanodex.entity;

import java.util.List;

import calsadex.app.base.entity.base.EduCommListResponse;

public class DoubleTeacherCourses extends EduCommListResponse implements IEduEntityList<DoubleTeacherCourse> {

    private List<DoubleTeacherCourse> datas;

    public List<DoubleTeacherCourse> getRows() {
        return datas;
    }

    public void setRows(List<DoubleTeacherCourse> rows) {
        this.datas = rows;
    }


    @Override
    public List<DoubleTeacherCourse> getData() {
        return datas;
    }
}
