/*
 * Gson request bean sent when a recording ends, holding an upload flag and a DataOssConfig.
 */
package com.quanodex.xinghuo.manager.web.bean.request;

import com.google.gson.annotations.SerializedName;

public class RecordEndData {
    @SerializedName("shouldUpload")
    private boolean shouldUpload; //是否需要oss上传

    /**
     * Null when the JSON omits ossConfig; Gson does not create an empty object for a missing key.
     */
    @SerializedName("ossConfig")
    private DataOssConfig ossConfig;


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
}
