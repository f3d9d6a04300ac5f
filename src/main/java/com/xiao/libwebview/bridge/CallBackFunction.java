/*
 * Holds the callback id of one bridge call and leaves it to each subclass to decide what to do
 * with the result passed to callBack.
 */
package com.xiao.libwebview.bridge;

import com.xiao.libwebview.bean.ResponseData;

/**
 * The answer path of one bridge call: the native handler calls {@link #callBack} with its result,
 * which goes back to the page under the call's callbackId (or, for a call the native side made,
 * the page's answer comes here).
 */
public abstract class CallBackFunction {

    /**
     * Null when the no-argument constructor is used, until setCallbackId sets it.
     */
    private String callbackId;

    public CallBackFunction() {
    }

    public CallBackFunction(String callbackId) {
        this.callbackId = callbackId;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public abstract void callBack(ResponseData data);
}
