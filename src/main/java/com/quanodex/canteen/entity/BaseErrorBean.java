package com.quanodex.canteen.entity;

/**
 * Error response body, where msg can carry JSON as raw text.
 */
public class BaseErrorBean {

    /**
     * errorCode : 1001
     * msg : {"achievement_id":["1"]}
     * resultCode : 500
     * resultMessage : error
     * error : invalid parameter
     */

    public String errorCode;
    public String msg;
    public int resultCode;
    public String resultMessage;
    public String error;


}
