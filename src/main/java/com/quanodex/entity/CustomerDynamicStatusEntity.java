/*
 * A mutable bean with no logic; every field is text and may be null, and Serializable lets an
 * event be passed between screens.
 */
package com.quanodex.entity;

import java.io.Serializable;

/**
 * One event in a customer's history (customerDynamicStatusByCustomerId.do): what happened, when,
 * by whom, and a note.
 */
public class CustomerDynamicStatusEntity implements Serializable {

    private String id;
    private String dynamicStatusName;
    /**
     * The time is held as the server's text with no parsing or format check, so ordering events by
     * time needs the caller to parse it.
     */
    private String occourTime;
    /**
     * Holds the user's name as text, not an id.
     */
    private String referuserName;
    private String description;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDynamicStatusName() {
        return dynamicStatusName;
    }

    public void setDynamicStatusName(String dynamicStatusName) {
        this.dynamicStatusName = dynamicStatusName;
    }

    public String getOccourTime() {
        return occourTime;
    }

    public void setOccourTime(String occourTime) {
        this.occourTime = occourTime;
    }

    public String getReferuserName() {
        return referuserName;
    }

    public void setReferuserName(String referuserName) {
        this.referuserName = referuserName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
