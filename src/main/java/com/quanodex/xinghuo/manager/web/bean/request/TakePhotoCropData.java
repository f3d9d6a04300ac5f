/*
 * Gson request bean for taking a cropped photo: an upload flag, a DataOssConfig and the name of
 * the JS function that receives upload progress.
 */
package com.quanodex.xinghuo.manager.web.bean.request;

import com.google.gson.annotations.SerializedName;

public class TakePhotoCropData {
    /**
     * Primitive, so a missing key reads as false.
     */
    @SerializedName("shouldUpload")
    private boolean shouldUpload; //是否需要oss上传

    /**
     * Stays null when the JSON has no ossConfig key.
     */
    @SerializedName("ossConfig")
    private DataOssConfig ossConfig;              //oss签名

    /**
     * Holds only the function's name as sent by the page. It is null when the key is absent.
     */
    @SerializedName("uploadProgressFunctionName")
    private String uploadProgressFunctionName;    //上传进度回调的方法名

    public boolean isShouldUpload() {
        return shouldUpload;
    }

    public void setShouldUpload(boolean shouldUpload) {
        this.shouldUpload = shouldUpload;
    }

    public DataOssConfig getOssConfig() {
        return ossConfig;
    }

    public void setOssConfig(DataOssConfig ossConfig) {
        this.ossConfig = ossConfig;
    }

    public String getUploadProgressFunctionName() {
        return uploadProgressFunctionName;
    }

    public void setUploadProgressFunctionName(String uploadProgressFunctionName) {
        this.uploadProgressFunctionName = uploadProgressFunctionName;
    }
}
