/*
 * Carries a study manager's name and mobile number and makes them parcelable. writeToParcel writes
 * name then mobile, and the protected constructor, reached through CREATOR, reads them back in
 * that same order.
 */
package com.quanodex.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A study manager of a one-to-many course, with the mobile number to call. Parcelled inside
 * {@link OtmClassCourse}.
 */
public class StudyManagerMobileVosEntity implements Parcelable {
    private String name;
    private String mobile;

    /**
     * Lets code create an instance without a Parcel; both fields stay null, as no setters exist.
     */
    public StudyManagerMobileVosEntity() {
    }

    protected StudyManagerMobileVosEntity(Parcel in) {
        // These reads must follow writeToParcel's order; swapping them would put the mobile number
        // into name.
        name = in.readString();
        mobile = in.readString();
    }

    public static final Creator<StudyManagerMobileVosEntity> CREATOR = new Creator<StudyManagerMobileVosEntity>() {
        @Override
        public StudyManagerMobileVosEntity createFromParcel(Parcel in) {
            return new StudyManagerMobileVosEntity(in);
        }

        @Override
        public StudyManagerMobileVosEntity[] newArray(int size) {
            // Returns an array of nulls of the requested size, as the Parcelable contract expects.
            return new StudyManagerMobileVosEntity[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(mobile);
    }
}
