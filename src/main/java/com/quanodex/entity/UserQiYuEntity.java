/*
 * Holds a user id and a list of untyped maps; the maps are not converted here, so each keeps
 * whatever keys and value types it was given.
 */
package com.quanodex.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Record of the eduboss API as the screens read it (fields named as in the JSON).
 */
public class UserQiYuEntity implements Serializable {

    private String uid;

    /** The profile items that customer service shows beside the chat, passed on as they come. */
    private List<Map<String, Object>> data;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public List<Map<String, Object>> getData() {
        return data;
    }

    public void setData(List<Map<String, Object>> data) {
        this.data = data;
    }
}
