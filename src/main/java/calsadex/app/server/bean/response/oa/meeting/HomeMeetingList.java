/*
 * Holds the home screen's meeting room bookings: a list of meeting entries plus two links, filled
 * by Gson from the JSON keys named in the annotations. It also implements Parcelable so it can be
 * passed between Android components. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them (list, list link, booking link). The list getter never returns null.
 */
package calsadex.app.server.bean.response.oa.meeting;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import calsadex.app.server.bean.IGsonBean;

/**
 * @description 首页-会议室会议预订列表的数据结构实体类
 */
public class HomeMeetingList implements IGsonBean, Parcelable {

    @SerializedName("scheduleList")
    private ArrayList<HomeMeetingEntity> scheduleList;

    //会议室预订列表的链接
    @SerializedName("listLink")
    private String listLink;

    //预订新会议的链接
    @SerializedName("bookLink")
    private String bookLink;

    /**
     * The reads must follow the write order in writeToParcel; if two strings were swapped, the
     * list link and the booking link would silently trade values.
     */
    protected HomeMeetingList(Parcel in) {
        scheduleList = in.createTypedArrayList(HomeMeetingEntity.CREATOR);
        listLink = in.readString();
        bookLink = in.readString();
    }

    public static final Creator<HomeMeetingList> CREATOR = new Creator<HomeMeetingList>() {
        @Override
        public HomeMeetingList createFromParcel(Parcel in) {
            return new HomeMeetingList(in);
        }

        @Override
        public HomeMeetingList[] newArray(int size) {
            return new HomeMeetingList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A null list is written as a null marker and comes back as null from
        // createTypedArrayList. getScheduleList then turns it into an empty list.
        parcel.writeTypedList(scheduleList);
        parcel.writeString(listLink);
        parcel.writeString(bookLink);
    }

    public ArrayList<HomeMeetingEntity> getScheduleList() {
        // Lazily replaces a missing list with an empty one and keeps it in the field. Items a
        // caller adds to the returned list therefore stay in this object.
        if (scheduleList == null) {
            scheduleList = new ArrayList<>();
        }
        return scheduleList;
    }

    public void setScheduleList(ArrayList<HomeMeetingEntity> scheduleList) {
        this.scheduleList = scheduleList;
    }

    public String getListLink() {
        return listLink;
    }

    public void setListLink(String listLink) {
        this.listLink = listLink;
    }

    public String getBookLink() {
        return bookLink;
    }

    public void setBookLink(String bookLink) {
        this.bookLink = bookLink;
    }
}
