/*
 * Holds the outcome of an app version check as a bean with no logic. It carries whether to update,
 * the new version with its notes and download address, and whether the update is forced.
 */
package com.quanodex.entity;

import java.io.Serializable;

/**
 * Record of the eduboss API as the screens read it (fields named as in the JSON).
 */
public class CheckAppVersionResult implements Serializable {

    /**
     * isUpdate is a string, not a boolean, so callers must compare its text.
     */
    private String isUpdate;
    private String version;
    private String description;
    private String downloadUrl;
    /**
     * forceUpdated is primitive, so an answer lacking it reads as false.
     */
    private boolean forceUpdated;

    public String getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(String isUpdate) {
        this.isUpdate = isUpdate;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public boolean isForceUpdated() {
        return forceUpdated;
    }

    public void setForceUpdated(boolean forceUpdated) {
        this.forceUpdated = forceUpdated;
    }
}
