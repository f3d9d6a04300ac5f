/*
 * Selection-list entry that implements IEnum by exposing orgId through getValue and name through
 * getName, with orgT stored alongside but outside that interface.
 */
package com.quanodex.entity;

import com.quanodex.xinghuo.manager.utils.IEnum;

//选择列表实体类
public class UserOrganizationEntity implements IEnum {
    private String orgId;
    private String name;
    private String orgT;

    public UserOrganizationEntity() {


    }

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
