package com.quanodex.entity;

import java.io.Serializable;

/**
 * Record of the eduboss API as the screens read it (fields named as in the JSON).
 */
public class StudentInfoEntity implements Serializable {

    private String name;
    private String sex;
    private String bothday;
    private String contact;
    private String schoolName;
    private String gradeName;
    private String blCampusName;
    private String enrolDate;
    private String statusName;
    private String latestCustomerName;
    private String latestCustomerContact;
    private String fatherName;
    private String fatherPhone;
    private String motherName;
    private String notherPhone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBothday() {
        return bothday;
    }

    public void setBothday(String bothday) {
        this.bothday = bothday;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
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

    public String getBlCampusName() {
        return blCampusName;
    }

    public void setBlCampusName(String blCampusName) {
        this.blCampusName = blCampusName;
    }

    public String getEnrolDate() {
        return enrolDate;
    }

    public void setEnrolDate(String enrolDate) {
        this.enrolDate = enrolDate;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getLatestCustomerName() {
        return latestCustomerName;
    }

    public void setLatestCustomerName(String latestCustomerName) {
        this.latestCustomerName = latestCustomerName;
    }

    public String getLatestCustomerContact() {
        return latestCustomerContact;
    }

    public void setLatestCustomerContact(String latestCustomerContact) {
        this.latestCustomerContact = latestCustomerContact;
    }

    public String getFatherName() {
        return fatherName;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public String getFatherPhone() {
        return fatherPhone;
    }

    public void setFatherPhone(String fatherPhone) {
        this.fatherPhone = fatherPhone;
    }

    public String getMotherName() {
        return motherName;
    }

    public void setMotherName(String motherName) {
        this.motherName = motherName;
    }

    public String getNotherPhone() {
        return notherPhone;
    }

    public void setNotherPhone(String notherPhone) {
        this.notherPhone = notherPhone;
    }
}
