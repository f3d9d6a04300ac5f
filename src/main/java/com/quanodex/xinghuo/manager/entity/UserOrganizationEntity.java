/*
 * Organization record that implements IEnum. getValue exposes orgId and getName exposes name.
 */
package com.quanodex.xinghuo.manager.entity;

import com.quanodex.xinghuo.manager.utils.IEnum;

public class UserOrganizationEntity implements IEnum {
    private String orgId;
    private String name;
    private String orgT;

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrgT(String orgT) {
        this.orgT = orgT;
    }

    public String getOrgId() {
        return orgId;
    }

    @Override
    public String getValue() {
        // Returns the same id as getOrgId.
        return orgId;
    }



    @Override
    public String getName() {
        return name;
    }

    public String getOrgT() {
        return orgT;
    }
}
