/*
 * Gson request bean for picking images from the album. The getters turn missing optional fields
 * into defaults, so maxCount and isCompress use boxed types to tell a missing key apart from 0 or
 * false.
 */
package com.quanodex.xinghuo.manager.web.bean.request;

import com.google.gson.annotations.SerializedName;

/**
 * Description: 从相册选取 的requestbean
 */
public class TakeAlbumData {
    /**
     * Boxed so that a missing key stays null and getMaxCount can return 1. An explicit 0 is passed
     * through as 0.
     */
    @SerializedName("maxCount")
    private Integer maxCount;                      //最多选取的图片数目,若不传，默认为1，也就是只选择一张

    @SerializedName("isCompress")
    private Boolean isCompress;                   //是否压缩,若不传，默认为true(1)，即压缩

    /**
     * Primitive, so a missing key reads as false.
     */
    @SerializedName("shouldUpload")
    private boolean shouldUpload;           //是否需要oss上传

    @SerializedName("ossConfig")
    private DataOssConfig ossConfig;              //oss签名

    @SerializedName("uploadProgressFunctionName")
    private String uploadProgressFunctionName;    //上传进度回调的方法名

    /**
     * Auto-unboxes the stored value when one was sent. For example, JSON without maxCount returns
     * 1, and {"maxCount":9} returns 9.
     */
    public int getMaxCount() {
        if (maxCount == null) {
            return 1;
        }
        return maxCount;
    }

    /**
     * Returns true when the key is missing, so compression stays on unless the JSON sets
     * isCompress to false.
     */
    public boolean isCompress() {
        if (isCompress == null) {
            return true;
        }
        return isCompress;
    }

    public boolean isShouldUpload() {
        return shouldUpload;
    }

    public DataOssConfig getOssConfig() {
        return ossConfig;
    }

    public String getUploadProgressFunctionName() {
        return uploadProgressFunctionName;
    }

}
