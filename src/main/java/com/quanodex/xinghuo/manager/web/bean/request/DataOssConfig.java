package com.quanodex.xinghuo.manager.web.bean.request;

import com.google.gson.annotations.SerializedName;

/**
 * Description:oss签名: the OSS credentials, bucket and endpoint that a page gives for an upload
 * (albums, cropped photos, recordings), where the file goes (filePath, fileName) and the OSS
 * callback to ask for.
 */
public class DataOssConfig {
    @SerializedName("accessKeyId")
    private String accessKeyId;

    @SerializedName("accessKeySecret")
    private String accessKeySecret;

    @SerializedName("securityToken")
    private String securityToken;

    @SerializedName("bucketName")
    private String bucketName;

    @SerializedName("endPoint")
    private String endPoint;

    @SerializedName("expiration")
    private String expiration;

    @SerializedName("filePath")
    private String filePath;

    @SerializedName("fileName")
    private String fileName;

    @SerializedName("callback")
    private String callback;

    @SerializedName("callbackBody")
    private String callbackBody;

    @SerializedName("callbackBodyType")
    private String callbackBodyType;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public String getExpiration() {
        return expiration;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getCallback() {
        return callback;
    }

    public String getCallbackBody() {
        return callbackBody;
    }

    public String getCallbackBodyType() {
        return callbackBodyType;
    }
}
