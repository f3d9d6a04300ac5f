/*
 * Holds a student's profile: identity, contact, grade, school, campus, status, enrol date, the
 * parents' names and phones, and the latest customer's name and contact. All fields are strings
 * read through getters only.
 */
package com.quanodex.entity;

/**
 * A students's profile (getStudentById.do).
 */
public class StudentInfoEntity {
    private String id;
    private String name;
    private String sex;
    /**
     * Dates such as bothday and enrolDate are kept as text; no format is enforced or parsed here.
     */
    private String bothday;
    private String contact;
    private String gradeName;
    private String schoolName;
    private String blCampusName;
    /**
     * Status is only its display name; no code accompanies it in this class.
     */
    private String statusName;
    private String enrolDate;
    /**
     * The father's and mother's fields are independent strings, and any of them may be null when
     * absent.
     */
    private String fatherName;
    private String fatherPhone;
    private String motherName;
    private String notherPhone;
    /**
     * The latest customer pair is kept apart from the parents' fields; each can be filled without
     * the other.
     */
    private String latestCustomerName;
    private String latestCustomerContact;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getBothday() {
        return bothday;
    }

    public String getContact() {
        return contact;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getBlCampusName() {
        return blCampusName;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getEnrolDate() {
        return enrolDate;
    }

    public String getFatherName() {
        return fatherName;
    }

    public String getFatherPhone() {
        return fatherPhone;
    }

    public String getMotherName() {
        return motherName;
    }

    public String getNotherPhone() {
        return notherPhone;
    }

    public String getLatestCustomerName() {
        return latestCustomerName;
    }

    public String getLatestCustomerContact() {
        return latestCustomerContact;
    }

}
