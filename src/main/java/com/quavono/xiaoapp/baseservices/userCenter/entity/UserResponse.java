/*
 * Maps the user centre's reply body through Gson; callers take the result code, message, session
 * token and user from it.
 */
package com.quavono.xiaoapp.baseservices.userCenter.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The answer of log in, token refresh and new password: {"resultCode": 0, "resultMessage": "...",
 * "resultData": "<token>", "userInfo": {...}}. resultCode 0 is success, 43001 an invalid token.
 */
public class UserResponse {

    @SerializedName("resultCode")
    private int resultCode;
    @SerializedName("resultMessage")
    private String resultMessage;
    @SerializedName("resultData")
    private String resultData;
    @SerializedName("userInfo")
    private User userInfo;

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    /** The session token. */
    public String getResultData() {
        return resultData;
    }

    public User getUserInfo() {
        return userInfo;
    }
}
