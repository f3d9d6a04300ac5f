/*
 * Gson fills errorCode and msg from the answer. A missing errorCode stays 0 and so reads as
 * success. Subclasses add their own fields to the same answer.
 */
package calsadex.app.server.bean.response.common;

import com.google.gson.annotations.SerializedName;

import calsadex.app.server.bean.IGsonBean;

/**
 * The answer of an action on the v3 servers: {"errorCode": 0, "msg": "..."}; 0 is success, 2 means
 * the app is too old for the action.
 */
public class BaseErrorEntity implements IGsonBean {

    public static final int CODE_OK = 0;
    /**
     * isOk checks only CODE_OK; callers compare getErrorCode with this code themselves.
     */
    public static final int CODE_APP_TOO_OLD = 2;

    @SerializedName("errorCode")
    private int errorCode;
    @SerializedName("msg")
    private String msg;

    public int getErrorCode() {
        return errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isOk() {
        return errorCode == CODE_OK;
    }
}
