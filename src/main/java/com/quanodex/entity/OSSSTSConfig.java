/*
 * Carries the values one upload works with, all as plain strings: an access key id and secret with
 * a security token, the bucket, endpoint and host, the target file path and name, an expiration,
 * and a callback with its body and body type. A numeric status and an eTag sit alongside them. No
 * method checks or combines the fields. Each getter returns what its setter or the parser last
 * stored: null for an unset string and 0 for an unset status.
 */
package com.quanodex.entity;

import java.io.Serializable;

/**
 * Record of the eduboss API as the screens read it (fields named as in the JSON).
 */
public class OSSSTSConfig implements Serializable {

    private String accessKeyId;
    private String securityToken;
    private String accessKeySecret;
    private String bucketName;
    /**
     * The underscored names file_path and file_name follow the JSON keys the class is read from,
     * so renaming these fields would stop them being filled.
     */
    private String file_path;
    private String endpoint;
    private String host;
    private String expiration;
    private String file_name;
    private String callback;
    private String callbackBody;
    private String callbackBodyType;
    /**
     * A primitive int, so a reply without a status leaves it at 0, not null.
     */
    private int status;
    private String eTag;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getExpiration() {
        return expiration;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public String getCallbackBody() {
        return callbackBody;
    }

    public void setCallbackBody(String callbackBody) {
        this.callbackBody = callbackBody;
    }

    public String getCallbackBodyType() {
        return callbackBodyType;
    }

    public void setCallbackBodyType(String callbackBodyType) {
        this.callbackBodyType = callbackBodyType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The accessors are spelled getETag/setETag while the field is eTag; callers reach the value
     * only through these two names.
     */
    public String getETag() {
        return eTag;
    }

    public void setETag(String eTag) {
        this.eTag = eTag;
    }
}
