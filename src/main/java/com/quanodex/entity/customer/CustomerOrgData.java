package com.quanodex.entity.customer;

import java.util.List;

import calsadex.app.base.entity.base.EduCommResponse;

/**
 * One level of the organisation tree for handing a customer on: the counsellors (user) and the
 * campuses (campus) under an organisation.
 */
public class CustomerOrgData extends EduCommResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<CUser> user;
        private List<CCampus> campus;

        public List<CUser> getUser() {
            return user;
        }

        public List<CCampus> getCampus() {
            return campus;
        }
    }
}
