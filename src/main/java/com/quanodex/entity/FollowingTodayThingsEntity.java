/*
 * Holds one follow-up item with the student, customer, meeting time, appointed campus, subject and
 * remark, each as a plain String with a getter and setter. Nothing here parses or checks the
 * values, so the meeting time stays in whatever text form it arrived. It is Serializable and all
 * its fields are Strings, so the whole object can be put into an Intent or Bundle as it is.
 */
package com.quanodex.entity;

import java.io.Serializable;

/**
 * Record of the eduboss API as the screens read it (fields named as in the JSON).
 */
public class FollowingTodayThingsEntity implements Serializable {

    private String followStuName;
    private String customerName;
    /**
     * Stored as sent. No parsing or formatting happens here, so callers that need a time must
     * parse this text themselves.
     */
    private String meetingTime;
    private String remark;
    private String appointCampusName;
    private String intentionSubjectName;
    private String intentionOfTheCustomerName;

    public String getFollowStuName() {
        return followStuName;
    }

    public void setFollowStuName(String followStuName) {
        this.followStuName = followStuName;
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

    public String getAppointCampusName() {
        return appointCampusName;
    }

    public void setAppointCampusName(String appointCampusName) {
        this.appointCampusName = appointCampusName;
    }

    public String getIntentionSubjectName() {
        return intentionSubjectName;
    }

    public void setIntentionSubjectName(String intentionSubjectName) {
        this.intentionSubjectName = intentionSubjectName;
    }

    public String getIntentionOfTheCustomerName() {
        return intentionOfTheCustomerName;
    }

    public void setIntentionOfTheCustomerName(String intentionOfTheCustomerName) {
        this.intentionOfTheCustomerName = intentionOfTheCustomerName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }
}
