/*
 * Holds one next-node handler as four strings fixed at construction, with getters only, so a built
 * value never changes after it is made.
 */
package com.quanodex.xinghuo.manager.frg.oa;

/**
 * The handler chosen for a next node, as sent to the server in the nextTaskStr JSON list: the
 * node's task key, the user's id and the names of his organization and station.
 */
public class JsonParamValue {
    private String taskKey;
    private String userId;
    private String orgName;
    private String stationName;

    /**
     * Argument order matters: all four are strings, so swapped arguments compile without complaint
     * and land in the wrong fields.
     */
    public JsonParamValue(String taskKey, String userId, String orgName, String stationName) {
        this.taskKey = taskKey;
        this.userId = userId;
        this.orgName = orgName;
        this.stationName = stationName;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public String getUserId() {
        return userId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getStationName() {
        return stationName;
    }
}
