/*
 * Holds five strings given to the constructor and returns them through the IFollowRecordEntity
 * getters. With no setters, the values cannot change after construction.
 */
package com.quanodex.xinghuo.manager.entity;

public class FollowRecordEntity implements IFollowRecordEntity {
    private String time;
    private String remak;
    private String followUser;
    private String intention;
    private String followTime;

    /**
     * The first five arguments are stored as given, null included, with no checks.
     */
    public FollowRecordEntity(String time, String remak, String followUser, String intention, String followTime, String visitingDay) {
        this.time = time;
        this.remak = remak;
        this.followUser = followUser;
        this.intention = intention;
        this.followTime = followTime;
    }

    @Override
    public String getTime() {
        return time;
    }

    @Override
    public String getRemak() {
        return remak;
    }

    @Override
    public String getFollowUser() {
        return followUser;
    }

    @Override
    public String getIntention() {
        return intention;
    }

    @Override
    public String getFollowTime() {
        return followTime;
    }



}
