/*
 * Serves two roles: it carries a student or customer record, and mLayItemType marks which kind of
 * row it is in the customer detail list. That lets one list hold the customer, its students, a
 * remark and an add row, all as the same type.
 */
package com.quanodex.entity;

import java.io.Serializable;

/**
 * Record of the eduboss API as the screens read it (fields named as in the JSON).
 */
public class CustomerStudent implements Serializable {

    /**
     * Both id and studentId are kept, and this class does not relate them.
     */
    private String id;
    private String studentName;
    private String studentId;
    private String customerName;
    private String customerContact;
    private String resEntrance;
    private String cusOrgName;
    private String cusTypeName;
    private String studentContact;
    /**
     * name and sex sit next to studentName and studentSex, and this class never copies one into
     * the other. A reader must know which pair its source fills.
     */
    private String name;
    private String studentSex;
    private String schoolName;
    private String gradeName;
    /**
     * canDelete is primitive, so it is false unless set.
     */
    private boolean canDelete;
    private String sex;

    /** The row type in the customer detail list: 1 customer, 2 student, 3 remark, 4 add a student. */
    private int mLayItemType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerContact() {
        return customerContact;
    }

    public void setCustomerContact(String customerContact) {
        this.customerContact = customerContact;
    }

    public String getResEntrance() {
        return resEntrance;
    }

    public void setResEntrance(String resEntrance) {
        this.resEntrance = resEntrance;
    }

    public String getCusOrgName() {
        return cusOrgName;
    }

    public void setCusOrgName(String cusOrgName) {
        this.cusOrgName = cusOrgName;
    }

    public String getCusTypeName() {
        return cusTypeName;
    }

    public void setCusTypeName(String cusTypeName) {
        this.cusTypeName = cusTypeName;
    }

    public String getStudentContact() {
        return studentContact;
    }

    public void setStudentContact(String studentContact) {
        this.studentContact = studentContact;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStudentSex() {
        return studentSex;
    }

    public void setStudentSex(String studentSex) {
        this.studentSex = studentSex;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * The accessor names keep the m prefix, so tools using bean naming see a property called
     * mLayItemType. An unset value reads 0, which is none of the four row types.
     */
    public int getmLayItemType() {
        return mLayItemType;
    }

    public void setmLayItemType(int mLayItemType) {
        this.mLayItemType = mLayItemType;
    }
}
