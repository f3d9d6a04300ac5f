/*
 * Plain holder of a consultant's user id, name and branch name, getters and setters only. It stays
 * Serializable because CustomerOrgData.DataBean keeps a list of it, and serializing a DataBean
 * would fail otherwise.
 */
package com.quanodex.entity.customer;

import java.io.Serializable;

/**
 * Record of the eduboss API as the screens read it (fields named as in the JSON).
 */
public class CUser implements Serializable {

    private String userId;
    private String name;
    private String brenchName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrenchName() {
        return brenchName;
    }

    public void setBrenchName(String brenchName) {
        this.brenchName = brenchName;
    }
}
