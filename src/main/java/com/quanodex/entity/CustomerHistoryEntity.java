/*
 * Holds one follow-up record of a customer. It carries when the record was made, which student it
 * concerns, the satisficingName and customerSignName labels, the next follow time, the meeting
 * time and a remark. Every value is text as the server sends it, with no parsing, so any screen
 * that needs a date or time must parse it.
 */
package com.quanodex.entity;

import java.io.Serializable;

/**
 * Record of the eduboss API as the screens read it (fields named as in the JSON).
 */
public class CustomerHistoryEntity implements Serializable {

    private String id;
    private String createTime;
    private String followStuName;
    /**
     * These are names, not codes, so they are ready for display but cannot be matched against a
     * fixed set.
     */
    private String satisficingName;
    private String customerSignName;
    private String nextFollowTime;
    private String meetingTime;
    private String remark;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFollowStuName() {
        return followStuName;
    }

    public void setFollowStuName(String followStuName) {
        this.followStuName = followStuName;
    }

    public String getSatisficingName() {
        return satisficingName;
    }

    public void setSatisficingName(String satisficingName) {
        this.satisficingName = satisficingName;
    }

    public String getCustomerSignName() {
        return customerSignName;
    }

    public void setCustomerSignName(String customerSignName) {
        this.customerSignName = customerSignName;
    }

    public String getNextFollowTime() {
        return nextFollowTime;
    }

    public void setNextFollowTime(String nextFollowTime) {
        this.nextFollowTime = nextFollowTime;
    }

    public String getMeetingTime() {
        return meetingTime;
    }

    public void setMeetingTime(String meetingTime) {
        this.meetingTime = meetingTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
