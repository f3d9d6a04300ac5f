/*
 * Carries a single work-schedule count, kept as a string behind a plain getter and setter.
 */
package com.quanodex.xinghuo.manager.entity;

public class WorkScheduleCountEntity {
    private String workScheduleCount;

    public String getWorkScheduleCount() {
        return workScheduleCount;
    }

    public void setWorkScheduleCount(String workScheduleCount) {
        this.workScheduleCount = workScheduleCount;
    }
}
