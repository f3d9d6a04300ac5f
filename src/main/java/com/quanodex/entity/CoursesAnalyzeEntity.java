/*
 * Holds course-analysis figures for one group, branch and campus, and derives shares and totals
 * from four nature counts. Each id field stores a compound id_name string; the getters split it on
 * underscores and return either the id part or the name part. getAll sums the four nature counts,
 * and each percentage method divides one of them by that sum, returning 0 when the total is 0. A
 * second set of four counts is stored alongside but takes no part in getAll or the percentages.
 */
package com.quanodex.entity;

import java.math.BigDecimal;

/**
 * Description : (课程分析类)
 */
public class CoursesAnalyzeEntity {
    private String groupId;// 各个level的id 以 _ 分割第二项是 name
    private String brenchId;//以 _ 分割第二项是 name
    private String campusId;//以 _ 分割第二项是 name
    /**
     * Defaults to -1 until set. Nothing in this class reads it, so its values have meaning only to
     * callers.
     */
    private int flag = -1;//标识

    private float chargeCourseNatureCount;// 收费课程套餐数 性质

    private float newCourseNatureCount;//新课的数量 性质

    private float attendanceCourseNatureCount;//已考勤未审核课程套餐数量 性质
    private float auditedCourseNatureCount;//已审核课程套餐数 （未结束） 性质

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * Expects brenchId to hold an underscore and returns the piece after the first one: "12_North"
     * gives "North", and "12_North_East" gives only "North".
     */
    public String getBreanchName() {
        return brenchId.split("_")[1];
    }

    /**
     * The setters store the whole compound string, while getBrenchId returns only its first part,
     * so setting "12_North" and reading back gives "12".
     */
    public void setBrenchId(String brenchId) {
        this.brenchId = brenchId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setCampusId(String campusId) {
        this.campusId = campusId;
    }

    public float getChargeCourseNatureCount() {
        return chargeCourseNatureCount;
    }

    public void setChargeCourseNatureCount(float chargeCourseNatureCount) {
        this.chargeCourseNatureCount = chargeCourseNatureCount;
    }

    public float getNewCourseNatureCount() {
        return newCourseNatureCount;
    }

    public void setNewCourseNatureCount(float newCourseNatureCount) {
        this.newCourseNatureCount = newCourseNatureCount;
    }

    public float getAttendanceCourseNatureCount() {
        return attendanceCourseNatureCount;
    }

    public void setAttendanceCourseNatureCount(float attendanceCourseNatureCount) {
        this.attendanceCourseNatureCount = attendanceCourseNatureCount;
    }

    public float getAuditedCourseNatureCount() {
        return auditedCourseNatureCount;
    }

    public void setAuditedCourseNatureCount(float auditedCourseNatureCount) {
        this.auditedCourseNatureCount = auditedCourseNatureCount;
    }

    /**
     * Returns the part before the first underscore; for a value with no underscore, split returns
     * the whole string.
     */
    public String getBrenchId() {
        return brenchId.split("_")[0];
    }

    public String getGroupId() {
        return groupId.split("_")[0];
    }

    public String getGroupName() {
        return groupId.split("_")[1];
    }

    public String getCampusId() {
        return campusId.split("_")[0];
    }

    public String getCampusName() {
        return campusId.split("_")[1];
    }

    /**
     * Returns a fraction, not a percent: with counts 3, 1, 2, 4 the total is 10 and this gives
     * 0.3. Float division by zero does not throw, so when getAll() is 0 this returns 0 rather
     * than dividing.
     */
    public float getChargeCoursePercentage() {
        float result = 0f;
        try {
            result = getAll() == 0f ? 0f : getChargeCourseNatureCount() / getAll();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Same pattern as the charge share, with the new-course count as numerator. When getAll() is
     * not 0, the four shares sum to 1 up to float rounding.
     */
    public float getNewCoursePercentage() {
        float result = 0f;
        try {
            result = getAll() == 0f ? 0f : getNewCourseNatureCount() / getAll();
        } catch (Exception e) {
        }
        return result;
    }

    public float getAttendanceCoursePercentage() {
        float result = 0f;
        try {
            result = getAll() == 0f ? 0f : getAttendanceCourseNatureCount() / getAll();
        } catch (Exception e) {
        }
        return result;
    }

    public float getAuditedCoursePercentage() {
        float result = 0f;
        try {
            result = getAll() == 0f ? 0f : getAuditedCourseNatureCount() / getAll();
        } catch (Exception e) {
        }
        return result;
    }

    public float getAll() {
        // Only the four NatureCount fields are summed; chargeCourseCount and the rest of the
        // second set are ignored.
        return getAttendanceCourseNatureCount() + getAuditedCourseNatureCount() + getChargeCourseNatureCount() + getNewCourseNatureCount();
    }

    // 通过 BigDecimal 求和，避免 float 相加的精度误差
    public String getAllInBigDecimal() {
        // Float.toString gives the shortest decimal form, so 1.1f becomes 1.1 rather than the
        // exact binary value 1.10000002384185791015625 that new BigDecimal(float) would keep. With
        // counts 1.1, 2, 0 and 0 the result is "3.1".
        BigDecimal bigDecimal1 = new BigDecimal(Float.toString(getAttendanceCourseNatureCount()));
        BigDecimal bigDecimal2 = new BigDecimal(Float.toString(getAuditedCourseNatureCount()));
        BigDecimal bigDecimal3 = new BigDecimal(Float.toString(getChargeCourseNatureCount()));
        BigDecimal bigDecimal4 = new BigDecimal(Float.toString(getNewCourseNatureCount()));
        return bigDecimal1.add(bigDecimal2).add(bigDecimal3).add(bigDecimal4).toString();
    }

    // the same counts under the names of the earlier answers
    private float chargeCourseCount;
    private float newCourseCount;
    private float attendanceCourseCount;
    private float auditedCourseCount;

    public float getChargeCourseCount() {
        return chargeCourseCount;
    }

    public void setChargeCourseCount(float chargeCourseCount) {
        this.chargeCourseCount = chargeCourseCount;
    }

    public float getNewCourseCount() {
        return newCourseCount;
    }

    public void setNewCourseCount(float newCourseCount) {
        this.newCourseCount = newCourseCount;
    }

    public float getAttendanceCourseCount() {
        return attendanceCourseCount;
    }

    public void setAttendanceCourseCount(float attendanceCourseCount) {
        this.attendanceCourseCount = attendanceCourseCount;
    }

    public float getAuditedCourseCount() {
        return auditedCourseCount;
    }

    public void setAuditedCourseCount(float auditedCourseCount) {
        this.auditedCourseCount = auditedCourseCount;
    }
}
