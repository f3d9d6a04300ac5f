/*
 * Pairs a student id with an attendance type and makes the pair Parcelable. It gives the pair a
 * JSON-shaped toString and value equality, so two instances with the same two strings compare
 * equal and hash alike.
 */
package com.quanodex.xinghuo.manager.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OtmClassStudentAttendanceParam implements Parcelable {
    private String studentId;
    private String attendanceType;

    public OtmClassStudentAttendanceParam(String studentId,String attendanceType,String absentRemark) {
        this.studentId=studentId;
        this.attendanceType=attendanceType;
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

    @Override
    public String toString() {
        // Builds a JSON-style object by wrapping each value in quotes as it stands. For example,
        // studentId "s1" with a null type gives {"studentId":"s1","attendanceType":"null"}.
        final StringBuffer sb = new StringBuffer("{");
        sb.append("\"studentId\":")
                .append('\"').append(studentId).append('\"');
        sb.append(",\"attendanceType\":")
                .append('\"').append(attendanceType).append('\"');
        sb.append('}');
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof OtmClassStudentAttendanceParam)) return false;

        OtmClassStudentAttendanceParam that = (OtmClassStudentAttendanceParam) o;

        // This null-safe comparison treats two null ids as equal and a null id against a non-null
        // one as different.
        if (getStudentId() != null ? !getStudentId().equals(that.getStudentId()) : that.getStudentId() != null)
            return false;
        // The negated ternary yields true when both types are null or both are equal strings, and
        // false otherwise.
        return !(getAttendanceType() != null ? !getAttendanceType().equals(that.getAttendanceType()) : that.getAttendanceType() != null);

    }

    @Override
    public int hashCode() {
        // Combines both fields with the usual 31 multiplier and uses 0 for a null field. This
        // keeps the hash consistent with equals, which compares the same two fields.
        int result = getStudentId() != null ? getStudentId().hashCode() : 0;
        result = 31 * result + (getAttendanceType() != null ? getAttendanceType().hashCode() : 0);
        return result;
    }

    protected OtmClassStudentAttendanceParam(Parcel in) {
        // The read order must match writeToParcel: studentId first, then attendanceType.
        studentId = in.readString();
        attendanceType = in.readString();
    }

    public static final Creator<OtmClassStudentAttendanceParam> CREATOR = new Creator<OtmClassStudentAttendanceParam>() {
        @Override
        public OtmClassStudentAttendanceParam createFromParcel(Parcel in) {
            return new OtmClassStudentAttendanceParam(in);
        }

        @Override
        public OtmClassStudentAttendanceParam[] newArray(int size) {
            return new OtmClassStudentAttendanceParam[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(studentId);
        dest.writeString(attendanceType);
    }
}
