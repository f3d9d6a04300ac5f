/*
 * Pairs a callback id with its result for an answer sent back over the bridge, and Gson writes the
 * two fields under their annotated names. The one-argument constructor leaves the result null
 * until setResponseData fills it.
 */
package com.xiao.libwebview.bean;

import com.google.gson.annotations.SerializedName;

/**
 * An answer on the bridge: {"responseId": "<callbackId>", "responseData": {...}}.
 */
public class ResponseMessage {

    @SerializedName("responseId")
    private String responseId;
    @SerializedName("responseData")
    private ResponseData responseData;

    public ResponseMessage(String responseId) {
        this.responseId = responseId;
    }

    public ResponseMessage(String responseId, ResponseData responseData) {
        this.responseId = responseId;
        this.responseData = responseData;
    }

    public String getResponseId() {
        return responseId;
    }

    public ResponseData getResponseData() {
        return responseData;
    }

    public void setResponseData(ResponseData responseData) {
        this.responseData = responseData;
    }
}
