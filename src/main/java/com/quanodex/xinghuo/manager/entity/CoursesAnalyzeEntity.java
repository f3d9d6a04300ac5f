/*
 * Holds four course counts for one campus, branch and group, and derives each count's share of
 * their total. The three location fields keep combined id_name strings: the id getters return the
 * segment before the first underscore, and the name getters return the next segment, so "12_North"
 * gives id "12" and name "North". Each percentage getter divides one count by getAll(), which sums
 * all four, and returns 0 when that sum is 0.
 */
package com.quanodex.xinghuo.manager.entity;

/**
 * 课程分析实体
 */
public class CoursesAnalyzeEntity {

    /**
     * Each of these three must be set before its getters are called. A null value makes them throw
     * NullPointerException, and a value without "_" makes the name getters throw
     * ArrayIndexOutOfBoundsException while the id getters return the whole string.
     */
    private String campusId;//校区ID_Name
    private String brenchId;//分部ID_Name
    private String groupId;//组ID_Name
    private float attendanceCourseCount;//上课
    private float auditedCourseCount;//试听
    private float newCourseCount;//新生
    private float chargeCourseCount;//收费
    /**
     * Starts at -1 and changes only through setFlag; no calculation here reads it.
     */
    private int flag = -1;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getBreanchName() {
        return brenchId.split("_")[1];
    }

    public void setChargeCourseCount(float chargeCourseCount) {
        this.chargeCourseCount = chargeCourseCount;
    }

    public void setBrenchId(String brenchId) {
        this.brenchId = brenchId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setCampusId(String campusId) {
        this.campusId = campusId;
    }

    public void setNewCourseCount(float newCourseCount) {
        this.newCourseCount = newCourseCount;
    }

    public void setAttendanceCourseCount(float attendanceCourseCount) {
        this.attendanceCourseCount = attendanceCourseCount;
    }

    public void setAuditedCourseCount(float auditedCourseCount) {
        this.auditedCourseCount = auditedCourseCount;
    }

    /**
     * Setter and getter are not symmetric: setBrenchId("7_East") followed by getBrenchId() yields
     * "7", so copying a value through this getter drops the name.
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

    public float getChargeCourseCount() {
        return chargeCourseCount;
    }

    /**
     * This returns a fraction of getAll(), not a value times 100. Counts attendance 3, audited 1,
     * charge 4, new 2 give 4 / 10 = 0.4. Float division does not throw, so all counts 0 are checked
     * before dividing and this returns 0.
     */
    public float getChargeCoursePercentage() {
        float per = 0;
        try {
            per = getAll() == 0 ? 0 : chargeCourseCount / getAll();
        } catch (Exception e) {

        }
        return per;
    }

    public float getNewCourseCount() {
        return newCourseCount;
    }

    public float getNewCoursePercentage() {
        float per = 0;
        try {
            per = getAll() == 0 ? 0 : newCourseCount / getAll();
        } catch (Exception e) {

        }
        return per;
    }

    public float getAttendanceCourseCount() {
        return attendanceCourseCount;
    }

    public float getAttendanceCoursePercentage() {
        float per = 0;
        try {
            per = getAll() == 0 ? 0 : attendanceCourseCount / getAll();
        } catch (Exception e) {

        }
        return per;
    }

    public float getAuditedCourseCount() {
        return auditedCourseCount;
    }

    public float getAuditedCoursePercentage() {
        float per = 0;
        try {
            per = getAll() == 0 ? 0 : auditedCourseCount / getAll();
        } catch (Exception e) {

        }
        return per;
    }

    public float getAll() {
        // Recomputed on every call from the current counts, so the percentages follow later setter
        // calls; counts 3, 1, 4 and 2 sum to 10.
        return getAttendanceCourseCount() + getAuditedCourseCount() + getChargeCourseCount() + getNewCourseCount();
    }
}
