/*
 * Adds to the common response fields one data object, DataBean, that pairs the list of consultants
 * with the list of campuses of the same level.
 */
package com.quanodex.entity.customer;

import java.io.Serializable;
import java.util.List;

import calsadex.app.base.entity.base.EduCommResponse;

/**
 * One level of the consultant tree (getDistributableZXSByParentId.do): the consultants of an
 * organization and its campuses below it.
 */
public class CustomerOrgData extends EduCommResponse {

    /**
     * Null until set, so readers check it before reaching either list.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Serializable along with CUser and CCampus, so the whole level can be serialized; each list
     * stays null until set.
     */
    public static class DataBean implements Serializable {
        private List<CUser> user;
        private List<CCampus> campus;

        public List<CUser> getUser() {
            return user;
        }

        public void setUser(List<CUser> user) {
            this.user = user;
        }

        public List<CCampus> getCampus() {
            return campus;
        }

        public void setCampus(List<CCampus> campus) {
            this.campus = campus;
        }
    }
}
