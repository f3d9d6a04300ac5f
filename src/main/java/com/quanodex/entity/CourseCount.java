/*
 * Holds three integer course counts and carries them between Android components as a Parcelable,
 * writing and reading the ints in one fixed order.
 */
package com.quanodex.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CourseCount implements Parcelable {
    /**
     * The fields are public as well as having accessors, so callers may bypass the setters; both
     * routes reach the same storage.
     */
    public int newCount;
    public int teacherAttendanceCount;
    public int studyManagerAuditedCount;

    public int getNewCount() {
        return newCount;
    }

    public void setNewCount(int newCount) {
        this.newCount = newCount;
    }

    public int getStudyManagerAuditedCount() {
        return studyManagerAuditedCount;
    }

    public void setStudyManagerAuditedCount(int studyManagerAuditedCount) {
        this.studyManagerAuditedCount = studyManagerAuditedCount;
    }

    public int getTeacherAttendanceCount() {
        return teacherAttendanceCount;
    }

    public void setTeacherAttendanceCount(int teacherAttendanceCount) {
        this.teacherAttendanceCount = teacherAttendanceCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order newCount, teacherAttendanceCount, studyManagerAuditedCount must match the
        // reads in the Parcel constructor, because ints carry no names in the parcel.
        dest.writeInt(this.newCount);
        dest.writeInt(this.teacherAttendanceCount);
        dest.writeInt(this.studyManagerAuditedCount);
    }

    /**
     * Counts start at 0 until set.
     */
    public CourseCount() {
    }

    protected CourseCount(Parcel in) {
        this.newCount = in.readInt();
        this.teacherAttendanceCount = in.readInt();
        this.studyManagerAuditedCount = in.readInt();
    }

    public static final Parcelable.Creator<CourseCount> CREATOR = new Parcelable.Creator<CourseCount>() {
        @Override
        public CourseCount createFromParcel(Parcel source) {
            return new CourseCount(source);
        }

        @Override
        public CourseCount[] newArray(int size) {
            return new CourseCount[size];
        }
    };
}
