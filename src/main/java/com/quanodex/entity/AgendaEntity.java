/*
 * Holds one agenda or work item as a mutable bean with getters and setters only and no checks, so
 * any field the answer lacks stays null. It is Serializable, so a whole item can be put in an
 * Intent or Bundle and passed between screens.
 */
package com.quanodex.entity;

import java.io.Serializable;

/**
 * Record of the eduboss API as the screens read it (fields named as in the JSON).
 */
public class AgendaEntity implements Serializable {

    private String id;
    private String startDate;
    private String endDate;
    /**
     * startTime is text while endTime is a long, so the two ends of an item can only be compared
     * after converting one of them.
     */
    private String startTime;
    private String title;
    private String workType;
    private String workPriority;
    /**
     * This is the only primitive field, so an answer without it leaves 0 rather than null, and
     * callers cannot tell an absent value from zero.
     */
    private long endTime;
    private String workRemindTime;
    /**
     * The colour is kept as text; nothing here parses or validates it.
     */
    private String colorStr;
    private String content;
    /**
     * isDay is kept as a string, not a boolean, so it holds whatever text the server sends and
     * nothing maps it to true or false.
     */
    private String isDay;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWorkType() {
        return workType;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }

    public String getWorkPriority() {
        return workPriority;
    }

    public void setWorkPriority(String workPriority) {
        this.workPriority = workPriority;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getWorkRemindTime() {
        return workRemindTime;
    }

    public void setWorkRemindTime(String workRemindTime) {
        this.workRemindTime = workRemindTime;
    }

    public String getColorStr() {
        return colorStr;
    }

    public void setColorStr(String colorStr) {
        this.colorStr = colorStr;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIsDay() {
        return isDay;
    }

    public void setIsDay(String isDay) {
        this.isDay = isDay;
    }
}
