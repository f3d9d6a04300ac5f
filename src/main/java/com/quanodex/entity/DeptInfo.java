package com.quanodex.entity;

import java.io.Serializable;

/**
 * Record of the eduboss API as the screens read it (fields named as in the JSON).
 */
public class DeptInfo implements Serializable {

    private String subMobileOrganizations;
    private String userList;
    private String name;

    public String getSubMobileOrganizations() {
        return subMobileOrganizations;
    }

    public void setSubMobileOrganizations(String subMobileOrganizations) {
        this.subMobileOrganizations = subMobileOrganizations;
    }

    public String getUserList() {
        return userList;
    }

    public void setUserList(String userList) {
        this.userList = userList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
