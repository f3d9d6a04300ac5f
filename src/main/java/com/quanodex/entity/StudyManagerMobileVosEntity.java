package com.quanodex.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A study manager of a one-to-many class: id, name and phone.
 */
public class StudyManagerMobileVosEntity implements Parcelable {

    private String id;
    private String name;
    private String mobile;

    public StudyManagerMobileVosEntity() {
    }

    protected StudyManagerMobileVosEntity(Parcel in) {
        id = in.readString();
        name = in.readString();
        mobile = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(mobile);
    }

    public static final Creator<StudyManagerMobileVosEntity> CREATOR = new Creator<StudyManagerMobileVosEntity>() {
        @Override
        public StudyManagerMobileVosEntity createFromParcel(Parcel in) {
            return new StudyManagerMobileVosEntity(in);
        }

        @Override
        public StudyManagerMobileVosEntity[] newArray(int size) {
            return new StudyManagerMobileVosEntity[size];
        }
    };
}
