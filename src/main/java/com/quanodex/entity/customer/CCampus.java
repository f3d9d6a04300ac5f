/*
 * Plain holder of a campus name and organisation id, getters and setters only; it stays
 * Serializable because CustomerOrgData.DataBean keeps a list of it, and serializing that would
 * fail otherwise.
 */
package com.quanodex.entity.customer;

import java.io.Serializable;

/**
 * A campus of the organisation tree: its name and organisation id.
 */
public class CCampus implements Serializable {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String orgId;

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }
}
