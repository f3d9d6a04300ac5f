/*
 * Holds one dated status note about a customer: who it concerns, its type, when it happened, a
 * description, a related resource address and a referred user, all as Strings with plain getters
 * and setters and no validation.
 */
package com.quanodex.xinghuo.manager.entity;

/**
 * 客户的状态
 */
public class CustomerDynamicStatusEntity {
    private String id;//动态说明记录ID
    private String customerId;//所属客户
    private String customerName;//客户
    private String dynamicStatusType;//动态说明分类
    /**
     * Kept as text; this class neither parses nor checks the time format.
     */
    private String occourTime;//发生时间
    private String description;//说明
    private String referUrl;//相关资源地址
    /**
     * The referred user's id and name are set separately, and nothing here keeps them in step.
     */
    private String referuserId;//用户
    private String referuserName;

    /**
     * Setters store whatever is passed, null included, and getters return it unchanged.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setDynamicStatusType(String dynamicStatusType) {
        this.dynamicStatusType = dynamicStatusType;
    }

    public void setOccourTime(String occourTime) {
        this.occourTime = occourTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setReferUrl(String referUrl) {
        this.referUrl = referUrl;
    }

    public void setReferuserId(String referuserId) {
        this.referuserId = referuserId;
    }

    public void setReferuserName(String referuserName) {
        this.referuserName = referuserName;
    }

    public String getId() {
        return id;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getDynamicStatusType() {
        return dynamicStatusType;
    }

    public String getOccourTime() {
        return occourTime;
    }

    public String getDescription() {
        return description;
    }

    public String getReferUrl() {
        return referUrl;
    }

    public String getReferuserId() {
        return referuserId;
    }

    public String getReferuserName() {
        return referuserName;
    }
}
