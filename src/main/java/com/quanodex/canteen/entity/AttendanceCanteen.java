/*
 * Holds one attendance record (scheduled start and end, clock-in and clock-out times with their
 * sign flags, and two type codes) and lets Android pass it between components as a Parcel. The
 * Parcel constructor and writeToParcel must handle the fields in the same sequence, because a
 * Parcel carries no field names.
 */
package com.quanodex.canteen.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AttendanceCanteen implements Parcelable {




    /**
     * date : 2017-06-22
     * start_time : 13768242660
     * end_time : 13768242660
     * clock_in : 13768242660
     * is_sign_in : true
     * clock_out : 13768242660
     * is_sign_out : true
     * attendance_type : 0
     * type : 0
     */

    public String date;
    public long start_time;
    public long end_time;
    public long clock_in;
    public boolean is_sign_in;
    public long clock_out;
    public boolean is_sign_out;
    public int attendance_type;
    public int type;

    protected AttendanceCanteen(Parcel in) {
        date = in.readString();
        start_time = in.readLong();
        end_time = in.readLong();
        clock_in = in.readLong();
        // Booleans travel as a single byte, written as 1 or 0. Any nonzero byte reads back as
        // true.
        is_sign_in = in.readByte() != 0;
        clock_out = in.readLong();
        is_sign_out = in.readByte() != 0;
        attendance_type = in.readInt();
        type = in.readInt();

    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(date);
        parcel.writeLong(start_time);
        parcel.writeLong(end_time);
        parcel.writeLong(clock_in);
        parcel.writeByte((byte) (is_sign_in ? 1 : 0));
        parcel.writeLong(clock_out);
        parcel.writeByte((byte) (is_sign_out ? 1 : 0));
        parcel.writeInt(attendance_type);
        parcel.writeInt(type);

    }

    @Override
    public int describeContents() {
        // Zero means the contents hold no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances. FormItemEntity
     * relies on it when it reads attendance_info and work_info.
     */
    public static final Creator<AttendanceCanteen> CREATOR = new Creator<AttendanceCanteen>() {
        @Override
        public AttendanceCanteen createFromParcel(Parcel in) {
            return new AttendanceCanteen(in);
        }

        @Override
        public AttendanceCanteen[] newArray(int size) {
            return new AttendanceCanteen[size];
        }
    };
}
