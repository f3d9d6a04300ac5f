/*
 * Carries an int result code and a message, plus four role constants numbered 0 to 3; the
 * accessors accept any int.
 */
package com.quanodex.entity;

public class CustomerRole {
    public static final int ROLE_YINGZHU_ZHIXUNSHI = 0; //营主和咨询师角色
    public static final int ROLE_ZHIXUNSHI = 1; //咨询师
    public static final int ROLE_YINGZHU = 2; //营主
    public static final int ROLE_NONE = 3;    //无角色

    private int code;
    private String message;

    /**
     * Exposes the field code under the name resultCode.
     */
    public int getResultCode() {
        return code;
    }

    public void setResultCode(int resultCode) {
        this.code = resultCode;
    }

    public String getResultMessage() {
        return message;
    }

    public void setResultMessage(String resultMessage) {
        this.message = resultMessage;
    }
}
