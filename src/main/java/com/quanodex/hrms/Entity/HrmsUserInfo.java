/*
 * Plain holder of four strings with getters and setters and no logic, read from the profile
 * request of HRMSApiImpl.getHrmsUserInfo.
 */
package com.quanodex.hrms.Entity;

/**
 * The signed-in user's HR profile: name, organization, station (post) and the portrait's URL.
 */
public class HrmsUserInfo {
    private String name;
    private String organizationName;
    private String stationName;
    /**
     * The address the portrait image is read from; setting it changes nothing on the server, which
     * takes a new portrait only through HRMSApiImpl.upDatePortrait.
     */
    private String portraitURL;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getPortraitURL() {
        return portraitURL;
    }

    public void setPortraitURL(String portraitURL) {
        this.portraitURL = portraitURL;
    }
}
