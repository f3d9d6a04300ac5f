/*
 * Request body for an attendance record, filled through setters and then serialized by Gson, with
 * no getters and no explicit constructor. Clock-in and clock-out each have a parallel set of
 * address, app version, coordinates, network, phone and URL fields, and the record also names a
 * user account, a time and a type. Any String field left unset stays null, which Gson's default
 * settings leave out of the JSON, while the two int network fields are always written and default
 * to 0.
 */
package calsadex.app.server.bean.request.hr.attendance;

import com.google.gson.annotations.SerializedName;

import calsadex.app.server.bean.IGsonBean;

public class AttendanceParams implements IGsonBean {
    /**
     * The time is sent as whatever String the caller supplies; nothing here parses or checks its
     * format.
     */
    @SerializedName("attendanceTime")
    private String attendanceTime;
    @SerializedName("attendanceType")
    private String attendanceType;
    @SerializedName("clockInAddress")
    private String clockInAddress;
    @SerializedName("clockInAppVersion")
    private String clockInAppVersion;
    /**
     * Coordinates are Strings, so their precision and formatting are decided by the caller and
     * never converted here.
     */
    @SerializedName("clockInLatitude")
    private String clockInLatitude;
    @SerializedName("clockInLongitude")
    private String clockInLongitude;

    /**
     * Primitive int network code that is sent as 0 when never set, because it cannot be null; the
     * readable name goes in clockInNetworkName.
     */
    @SerializedName("clockInNetwork")
    private int clockInNetwork;
    @SerializedName("clockInNetworkName")
    private String clockInNetworkName;

    @SerializedName("clockInPhoneModel")
    private String clockInPhoneModel;
    @SerializedName("clockInPhoneVersion")
    private String clockInPhoneVersion;
    @SerializedName("clockInUrl")
    private String clockInUrl;
    /**
     * The clock-out fields mirror the clock-in ones key for key, so a change on one side usually
     * needs the matching change on the other.
     */
    @SerializedName("clockOutAddress")
    private String clockOutAddress;
    @SerializedName("clockOutAppVersion")
    private String clockOutAppVersion;
    @SerializedName("clockOutLatitude")
    private String clockOutLatitude;
    @SerializedName("clockOutLongitude")
    private String clockOutLongitude;

    @SerializedName("clockOutNetwork")
    private int clockOutNetwork;
    @SerializedName("clockOutNetworkName")
    private String clockOutNetworkName;

    @SerializedName("clockOutPhoneModel")
    private String clockOutPhoneModel;
    @SerializedName("clockOutPhoneVersion")
    private String clockOutPhoneVersion;
    @SerializedName("clockOutUrl")
    private String clockOutUrl;
    /**
     * Account the record belongs to; like the other Strings it stays null unless its setter is
     * called.
     */
    @SerializedName("userAccount")
    private String userAccount;

    /**
     * Setters return void, so each field needs its own statement, and none of them validates its
     * argument.
     */
    public void setAttendanceTime(String attendanceTime) {
        this.attendanceTime = attendanceTime;
    }

    public void setAttendanceType(String attendanceType) {
        this.attendanceType = attendanceType;
    }

    public void setClockInAddress(String clockInAddress) {
        this.clockInAddress = clockInAddress;
    }

    public void setClockInAppVersion(String clockInAppVersion) {
        this.clockInAppVersion = clockInAppVersion;
    }

    public void setClockInLatitude(String clockInLatitude) {
        this.clockInLatitude = clockInLatitude;
    }

    public void setClockInLongitude(String clockInLongitude) {
        this.clockInLongitude = clockInLongitude;
    }

    /**
     * Because this takes a primitive int, the field cannot be cleared back to absent once set; 0
     * is the nearest value to unset.
     */
    public void setClockInNetwork(int clockInNetwork) {
        this.clockInNetwork = clockInNetwork;
    }

    public void setClockInNetworkName(String clockInNetworkName) {
        this.clockInNetworkName = clockInNetworkName;
    }

    public void setClockInPhoneModel(String clockInPhoneModel) {
        this.clockInPhoneModel = clockInPhoneModel;
    }

    public void setClockInPhoneVersion(String clockInPhoneVersion) {
        this.clockInPhoneVersion = clockInPhoneVersion;
    }

    public void setClockInUrl(String clockInUrl) {
        this.clockInUrl = clockInUrl;
    }

    public void setClockOutAddress(String clockOutAddress) {
        this.clockOutAddress = clockOutAddress;
    }

    public void setClockOutAppVersion(String clockOutAppVersion) {
        this.clockOutAppVersion = clockOutAppVersion;
    }

    public void setClockOutLatitude(String clockOutLatitude) {
        this.clockOutLatitude = clockOutLatitude;
    }

    public void setClockOutLongitude(String clockOutLongitude) {
        this.clockOutLongitude = clockOutLongitude;
    }

    public void setClockOutNetwork(int clockOutNetwork) {
        this.clockOutNetwork = clockOutNetwork;
    }

    public void setClockOutNetworkName(String clockOutNetworkName) {
        this.clockOutNetworkName = clockOutNetworkName;
    }

    public void setClockOutPhoneModel(String clockOutPhoneModel) {
        this.clockOutPhoneModel = clockOutPhoneModel;
    }

    public void setClockOutPhoneVersion(String clockOutPhoneVersion) {
        this.clockOutPhoneVersion = clockOutPhoneVersion;
    }

    public void setClockOutUrl(String clockOutUrl) {
        this.clockOutUrl = clockOutUrl;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }
}
