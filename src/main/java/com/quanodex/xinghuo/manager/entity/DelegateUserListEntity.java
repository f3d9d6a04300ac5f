/*
 * Wraps a list response whose datas entries are candidate-user beans, with sample ids shaped like
 * "123_user1".
 */
package com.quanodex.xinghuo.manager.entity;

import com.quanodex.entity.NextTaskEntity;

import calsadex.app.base.entity.base.EduCommListResponse;

import java.util.List;

public class DelegateUserListEntity extends EduCommListResponse {


    /**
     * userId : 123_user1
     * userName : user1
     */


    private List<NextTaskEntity.CandidateUsersBean> datas;

    public List<NextTaskEntity.CandidateUsersBean> getDatas() {
        return datas;
    }

    public void setDatas(List<NextTaskEntity.CandidateUsersBean> datas) {
        this.datas = datas;
    }

    /**
     * Returns the same list as getDatas, so code reading the base response's generic getData sees
     * the deserialized datas.
     */
    @Override
    public List<NextTaskEntity.CandidateUsersBean> getData() {
        return datas;
    }




}
