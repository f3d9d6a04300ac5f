/*
 * Models an organisation tree. Each node has a name, its users, a user count and a list of child
 * nodes of the same type, so callers walk it recursively.
 */
package com.quanodex.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Record of the eduboss API as the screens read it (fields named as in the JSON): one department
 * with its users and its sub-departments.
 */
public class DeptInfo implements Serializable {

    /**
     * Nothing initialises this list, so a leaf may hold null and a recursive walk should check it
     * before iterating.
     */
    private List<DeptInfo> subMobileOrganizations;
    private List<UserInfoEntity> userList;
    private String name;
    /**
     * userCount is stored as given and never computed from userList here, so the two can differ.
     */
    private int userCount;

    public List<DeptInfo> getSubMobileOrganizations() {
        return subMobileOrganizations;
    }

    public void setSubMobileOrganizations(List<DeptInfo> subMobileOrganizations) {
        this.subMobileOrganizations = subMobileOrganizations;
    }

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

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }
}
