/*
 * Plain data holder for a job entry with attached organisation details: each field is private and
 * exposed through a setter and getter that store or return the value unchanged, with no validation
 * or cross-field logic. The only derived member is isMain, which reads isMajorRole. Setters are
 * grouped before getters, and jobSign, isCustomerFollow and cycleType are declared between setters
 * rather than with the other fields; their position has no effect on behaviour.
 */
package com.quanodex.entity;

public class UserJobEntity {

    private String id;
    private String name;
    /**
     * flag, isMajorRole, resourceNum and returnCycle are ints and stay 0 until set; every other
     * field is a String and stays null until set.
     */
    private int flag;
    private String jobName;
    private int isMajorRole;
    private String remark;
    /**
     * userCount and realCount are kept as strings, so a caller that needs arithmetic on them must
     * parse them and handle null or non-numeric text.
     */
    private String userCount;
    private String realCount;
    private int resourceNum;
    private int returnCycle;
    private String returnNode;
    private String orgId;
    private String parentId;
    private String regionId;
    private String orgRemark;
    private String orgLevel;
    private String orgOrder;
    private String provinceId;
    private String address;
    private String contact;
    private String customerPoolName;
    private String isPublicPool;
    private String accessRoles;
    private String orgSign;
    private String orgType;

    /**
     * True only when isMajorRole equals 0, so any other value such as 1 or -1 gives false; because
     * an unset int field is 0, a fresh entity that never had setIsMajorRole called reports true.
     */
    public boolean isMain() {
        return isMajorRole == 0;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public void setIsMajorRole(int isMajorRole) {
        this.isMajorRole = isMajorRole;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUserCount(String userCount) {
        this.userCount = userCount;
    }

    public void setRealCount(String realCount) {
        this.realCount = realCount;
    }

    public void setJobSign(String jobSign) {
        this.jobSign = jobSign;
    }

    /**
     * Declared after its setter; Java resolves fields regardless of position, so setJobSign above
     * still assigns this field.
     */
    private String jobSign;


    private String isCustomerFollow;

    public void setIsCustomerFollow(String isCustomerFollow) {
        this.isCustomerFollow = isCustomerFollow;
    }

    public void setResourceNum(int resourceNum) {
        this.resourceNum = resourceNum;
    }

    public void setReturnCycle(int returnCycle) {
        this.returnCycle = returnCycle;
    }

    public void setCycleType(String cycleType) {
        this.cycleType = cycleType;
    }

    private String cycleType;

    public void setReturnNode(String returnNode) {
        this.returnNode = returnNode;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public void setOrgRemark(String orgRemark) {
        this.orgRemark = orgRemark;
    }

    public void setOrgLevel(String orgLevel) {
        this.orgLevel = orgLevel;
    }

    public void setOrgOrder(String orgOrder) {
        this.orgOrder = orgOrder;
    }

    public void setOrgType(String orgType) {
        this.orgType = orgType;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setCustomerPoolName(String customerPoolName) {
        this.customerPoolName = customerPoolName;
    }

    public void setIsPublicPool(String isPublicPool) {
        this.isPublicPool = isPublicPool;
    }

    public void setAccessRoles(String accessRoles) {
        this.accessRoles = accessRoles;
    }

    public void setOrgSign(String orgSign) {
        this.orgSign = orgSign;
    }

    public String getId() {
        return id;
    }

    public String getJobName() {
        return jobName;
    }

    /**
     * Returns the raw int that isMain interprets; isMain keeps the 0-means-main rule in one place,
     * so callers comparing this value themselves must apply the same rule.
     */
    public int getIsMajorRole() {
        return isMajorRole;
    }

    public int getFlag() {
        return flag;
    }

    public String getRemark() {
        return remark;
    }

    public String getUserCount() {
        return userCount;
    }

    public String getRealCount() {
        return realCount;
    }

    public String getJobSign() {
        return jobSign;
    }

    public String getIsCustomerFollow() {
        return isCustomerFollow;
    }

    public int getResourceNum() {
        return resourceNum;
    }

    public int getReturnCycle() {
        return returnCycle;
    }

    public String getCycleType() {
        return cycleType;
    }

    public String getReturnNode() {
        return returnNode;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getName() {
        return name;
    }

    public String getParentId() {
        return parentId;
    }

    public String getRegionId() {
        return regionId;
    }

    public String getOrgRemark() {
        return orgRemark;
    }

    public String getOrgLevel() {
        return orgLevel;
    }

    public String getOrgOrder() {
        return orgOrder;
    }

    public String getOrgType() {
        return orgType;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getAddress() {
        return address;
    }

    public String getContact() {
        return contact;
    }

    public String getCustomerPoolName() {
        return customerPoolName;
    }

    public String getIsPublicPool() {
        return isPublicPool;
    }

    public String getAccessRoles() {
        return accessRoles;
    }

    public String getOrgSign() {
        return orgSign;
    }
}
