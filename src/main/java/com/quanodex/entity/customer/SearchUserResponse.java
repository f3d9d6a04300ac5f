/*
 * Response type for a user search: on top of the fields inherited from EduCommResponse, it carries
 * the matching CUser list in data.
 */
package com.quanodex.entity.customer;

import java.util.List;

import calsadex.app.base.entity.base.EduCommResponse;

public class SearchUserResponse extends EduCommResponse {


    public List<CUser> data ;

    public List<CUser> getData() {
        return data;
    }

    public void setData(List<CUser> data) {
        this.data = data;
    }
    
}
