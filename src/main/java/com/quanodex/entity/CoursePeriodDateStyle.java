/*
 * Plain state for one course date: a date string, three string markers and six integer counts,
 * with no logic beyond accessors. The constructors fill only the strings. Every count starts at 0
 * and is set later through its setter, so a reader sees 0 until then.
 */
package com.quanodex.entity;

// 课程时间 应到课 有课
public class CoursePeriodDateStyle {
    /**
     * dateValue is stored as given; nothing here parses or validates its format.
     */
    private String dateValue;
    private String hasValue;

    // 课程 教师点名 、上课中、扣费 、上课中、实出席、 扣费中 、审核 id
    private String hasStudyManagerValue;// 课程   审核
    private String hasDeductionValue;// 课程   扣费

    /**
     * Each count pair (teacher, study, deduction) is stored and set independently. The class does
     * not require a check count to stay at or below its paired count.
     */
    private int teacherCount;//教师点名
    private int teacherCheckCount;//上课中

    private int studyCount;//上课中
    private int studyCheckCount;//实出席

    private int deductionCount;//扣费中
    private int deductionCheckCount;//上课中

    public String getHasDeductionValue() {
        return hasDeductionValue;
    }

    public void setHasDeductionValue(String hasDeductionValue) {
        this.hasDeductionValue = hasDeductionValue;
    }

    public String getHasStudyManagerValue() {
        return hasStudyManagerValue;
    }

    public void setHasStudyManagerValue(String hasStudyManagerValue) {
        this.hasStudyManagerValue = hasStudyManagerValue;
    }

    public String getDateValue() {
        return dateValue;
    }

    public void setDateValue(String dateValue) {
        this.dateValue = dateValue;
    }

    public String getHasValue() {
        return hasValue;
    }

    public void setHasValue(String hasValue) {
        this.hasValue = hasValue;
    }

    public int getTeacherCount() {
        return teacherCount;
    }

    public void setTeacherCount(int teacherCount) {
        this.teacherCount = teacherCount;
    }

    public int getTeacherCheckCount() {
        return teacherCheckCount;
    }

    public void setTeacherCheckCount(int teacherCheckCount) {
        this.teacherCheckCount = teacherCheckCount;
    }

    public int getStudyCount() {
        return studyCount;
    }

    public void setStudyCount(int studyCount) {
        this.studyCount = studyCount;
    }

    public int getStudyCheckCount() {
        return studyCheckCount;
    }

    public void setStudyCheckCount(int studyCheckCount) {
        this.studyCheckCount = studyCheckCount;
    }

    public int getDeductionCount() {
        return deductionCount;
    }

    public void setDeductionCount(int deductionCount) {
        this.deductionCount = deductionCount;
    }

    public int getDeductionCheckCount() {
        return deductionCheckCount;
    }

    public void setDeductionCheckCount(int deductionCheckCount) {
        this.deductionCheckCount = deductionCheckCount;
    }

    /**
     * Leaves hasStudyManagerValue and hasDeductionValue null, so callers reading those markers
     * must allow null for instances built this way.
     */
    public CoursePeriodDateStyle(String dateValue, String hasValue) {
        this.dateValue = dateValue;
        this.hasValue = hasValue;
    }

    /**
     * Sets all four string markers; use it when the audit and deduction markers are known at
     * construction.
     */
    public CoursePeriodDateStyle(String dateValue, String hasValue, String hasStudyManagerValue, String hasDeductionValue) {
        this.dateValue = dateValue;
        this.hasValue = hasValue;
        this.hasStudyManagerValue = hasStudyManagerValue;
        this.hasDeductionValue = hasDeductionValue;
    }
}
