/*
 * Holds one follow-up record as seven string fields and exposes them through IFollowRecordEntity.
 * The interface getters map onto the fields: getTime is createTime, getRemak is remark,
 * getFollowUser is createUserName, getIntention is satisficingName and getFollowTime is planTime.
 * type and schoolName are reachable only through their own getters.
 */
package com.quanodex.entity;

public class CustomerRecordEntity implements IFollowRecordEntity {
    private String remark;              //跟进记录的备注
    private String createUserName;
    private String planTime;
    private String type;                //跟进类型
    private String schoolName;          //跟进校区
    private String createTime;          //创建时间
    private String satisficingName;     //意向

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public void setPlanTime(String planTime) {
        this.planTime = planTime;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setSatisficingName(String satisficingName) {
        this.satisficingName = satisficingName;
    }

    public String getRemark() {
        return remark;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public String getPlanTime() {
        return planTime;
    }

    public String getType() {
        return type;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getSatisficingName() {
        return satisficingName;
    }

    /**
     * Returns createTime, not planTime; planTime is what getFollowTime returns.
     */
    @Override
    public String getTime() {
        return createTime;
    }

    @Override
    public String getRemak() {
        return remark;
    }

    @Override
    public String getFollowUser() {
        return createUserName;
    }

    @Override
    public String getIntention() {
        return satisficingName;
    }

    /**
     * Returns planTime, the same value as getPlanTime.
     */
    @Override
    public String getFollowTime() {
        return planTime;
    }
}
