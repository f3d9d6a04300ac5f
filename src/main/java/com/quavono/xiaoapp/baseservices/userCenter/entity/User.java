/*
 * Holds the user fields Gson reads from a response's userInfo object. With no setters, only
 * deserialization fills them, and absent fields stay null.
 */
package com.quavono.xiaoapp.baseservices.userCenter.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The user as the user centre describes it.
 */
public class User {

    @SerializedName("name")
    private String name;
    @SerializedName("employeeNo")
    private String employeeNo;
    @SerializedName("account")
    private String account;

    public String getName() {
        return name;
    }

    public String getEmployeeNo() {
        return employeeNo;
    }

    public String getAccount() {
        return account;
    }
}
