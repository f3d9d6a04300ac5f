/*
 * Groups the users of one job for an expandable contact list: the job name, its user count and its
 * users. As a ParentListItem it gives userList to the expandable RecyclerView as the child rows
 * and asks to start collapsed. userCount is a separate stored value and is not counted from
 * userList, so the two can disagree if only one of them is set.
 */
package com.quanodex.entity;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;

import java.io.Serializable;
import java.util.List;

/**
 * Record of the eduboss API as the screens read it (fields named as in the JSON): one job with its
 * users, the parent row of the by-job contact list.
 */
public class JobInfo implements Serializable, ParentListItem {

    private List<UserInfoEntity> userList;
    private String name;
    private int userCount;

    public List<UserInfoEntity> getUserList() {
        return userList;
    }

    public void setUserList(List<UserInfoEntity> userList) {
        this.userList = userList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The job's name, as the contact list shows it. */
    public String getJobName() {
        return name;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    @Override
    public List<UserInfoEntity> getChildItemList() {
        // Returns the field itself, so changes made to userList show up as this job's child rows.
        return userList;
    }

    @Override
    public boolean isInitiallyExpanded() {
        // false, so every job row starts collapsed until the user opens it.
        return false;
    }
}
