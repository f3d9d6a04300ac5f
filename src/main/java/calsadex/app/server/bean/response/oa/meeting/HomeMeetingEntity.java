/*
 * Gson fills the fields from the home meeting answer, and Parcelable lets a meeting travel in an
 * Intent or Bundle. The Parcel constructor must read the fields in exactly the order writeToParcel
 * writes them.
 */
package calsadex.app.server.bean.response.oa.meeting;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import calsadex.app.server.bean.IGsonBean;

/**
 * One booked meeting of the home page's meeting card; start and end are in seconds since 1970.
 */
public class HomeMeetingEntity implements IGsonBean, Parcelable {

    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("meetingRoomDetailedName")
    private String meetingRoomDetailedName;
    /**
     * Seconds since 1970 as a double, possibly with a fraction; multiply by 1000 for Java's
     * millisecond time, for example 1.5e9 becomes 1.5e12.
     */
    @SerializedName("startAt")
    private double startAt;
    @SerializedName("endAt")
    private double endAt;
    @SerializedName("detailLink")
    private String detailLink;

    /**
     * Reads three strings, two doubles and one string, matching writeToParcel. Adding a field
     * means adding it at the same position in both methods.
     */
    protected HomeMeetingEntity(Parcel in) {
        id = in.readString();
        title = in.readString();
        meetingRoomDetailedName = in.readString();
        startAt = in.readDouble();
        endAt = in.readDouble();
        detailLink = in.readString();
    }

    /**
     * Android rebuilds the object from a Parcel through this field.
     */
    public static final Creator<HomeMeetingEntity> CREATOR = new Creator<HomeMeetingEntity>() {
        @Override
        public HomeMeetingEntity createFromParcel(Parcel in) {
            return new HomeMeetingEntity(in);
        }

        @Override
        public HomeMeetingEntity[] newArray(int size) {
            return new HomeMeetingEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeString(title);
        parcel.writeString(meetingRoomDetailedName);
        parcel.writeDouble(startAt);
        parcel.writeDouble(endAt);
        parcel.writeString(detailLink);
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMeetingRoomDetailedName() {
        return meetingRoomDetailedName;
    }

    public double getStartAt() {
        return startAt;
    }

    public double getEndAt() {
        return endAt;
    }

    public String getDetailLink() {
        return detailLink;
    }
}
