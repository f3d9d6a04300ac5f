package com.quanodex.entity;

/**
 * A study manager of a one-to-many course, with the mobile number to call.
 */
public class StudyManagerMobileVosEntity {
    private String name;
    private String mobile;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

}
