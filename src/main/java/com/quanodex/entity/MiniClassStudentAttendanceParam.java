/*
 * Holds one student's attendance entry (student id, attendance type and absence remark) as a
 * mutable value object that can be passed between Android components as a Parcelable. It can also
 * be turned into a JSON-like string. equals and hashCode both compare all three fields and treat
 * nulls safely, so two params with the same values act as the same key in hash-based collections.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.quanodex.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MiniClassStudentAttendanceParam implements Parcelable {
    private String studentId;
    private String attendanceType;
    private String absentRemark;

    public MiniClassStudentAttendanceParam(String studentId, String attendanceType, String absentRemark) {
        this.studentId = studentId;
        this.attendanceType = attendanceType;
        this.absentRemark = absentRemark;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getAttendanceType() {
        return attendanceType;
    }

    public void setAttendanceType(String attendanceType) {
        this.attendanceType = attendanceType;
    }

    public String getAbsentRemark() {
        return absentRemark;
    }

    public void setAbsentRemark(String absentRemark) {
        this.absentRemark = absentRemark;
    }

    @Override
    public String toString() {
        // Builds JSON text by joining strings, with each value put in as it is; a null field is
        // written as the quoted text null, e.g. id s1, type 1, remark null gives
        // {"studentId":"s1","attendanceType":"1","absentRemark":"null"}.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("{\"studentId\":").append("\"").append(studentId).append("\",")
                .append("\"attendanceType\":").append("\"").append(attendanceType).append("\",")
                .append("\"absentRemark\":").append("\"").append(absentRemark).append("\"}");

        return stringBuffer.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MiniClassStudentAttendanceParam)) return false;

        MiniClassStudentAttendanceParam that = (MiniClassStudentAttendanceParam) o;

        // Two null fields count as equal, and null never equals a non-null value; the same rule is
        // applied to each of the three fields.
        if (getStudentId() != null ? !getStudentId().equals(that.getStudentId()) : that.getStudentId() != null)
            return false;
        if (getAttendanceType() != null ? !getAttendanceType().equals(that.getAttendanceType()) : that.getAttendanceType() != null)
            return false;
        return getAbsentRemark() != null ? getAbsentRemark().equals(that.getAbsentRemark()) : that.getAbsentRemark() == null;

    }

    @Override
    public int hashCode() {
        // Combines the three field hashes with the multiplier 31, with null adding 0, so any field
        // added to equals must also be added here.
        int result = getStudentId() != null ? getStudentId().hashCode() : 0;
        result = 31 * result + (getAttendanceType() != null ? getAttendanceType().hashCode() : 0);
        result = 31 * result + (getAbsentRemark() != null ? getAbsentRemark().hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the Parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor, or the fields
        // come back swapped.
        dest.writeString(this.studentId);
        dest.writeString(this.attendanceType);
        dest.writeString(this.absentRemark);
    }

    protected MiniClassStudentAttendanceParam(Parcel in) {
        this.studentId = in.readString();
        this.attendanceType = in.readString();
        this.absentRemark = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel and to allocate
     * typed arrays for them.
     */
    public static final Parcelable.Creator<MiniClassStudentAttendanceParam> CREATOR = new Parcelable.Creator<MiniClassStudentAttendanceParam>() {
        @Override
        public MiniClassStudentAttendanceParam createFromParcel(Parcel source) {
            return new MiniClassStudentAttendanceParam(source);
        }

        @Override
        public MiniClassStudentAttendanceParam[] newArray(int size) {
            return new MiniClassStudentAttendanceParam[size];
        }
    };
}
