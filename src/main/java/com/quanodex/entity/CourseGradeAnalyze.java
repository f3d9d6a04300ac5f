/*
 * Holds a name with total, charged and free amounts for one category, and orders instances by the
 * charged amount alone.
 */
package com.quanodex.entity;

public class CourseGradeAnalyze implements Comparable<CourseGradeAnalyze> {
    private float natureTotal;// 课程性质--类别 总数

    public float getNatureTotal() {
        return natureTotal;
    }

    public void setNatureTotal(float natureTotal) {
        this.natureTotal = natureTotal;
    }

    public float getNatureCharges() {
        return natureCharges;
    }

    public void setNatureCharges(float natureCharges) {
        this.natureCharges = natureCharges;
    }

    public float getNatureUncharges() {
        return natureUncharges;
    }

    public void setNatureUncharges(float natureUncharges) {
        this.natureUncharges = natureUncharges;
    }

    private float natureCharges;// 课程性质--类别 收费
    private float natureUncharges;// 课程性质--类别 免费
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int compareTo(CourseGradeAnalyze another) {
        if (this.getNatureCharges() > another.getNatureCharges()) {
            return 1;
        } else if (this.getNatureCharges() < another.getNatureCharges()) {
            return -1;
        }
        return 0;
    }
}
