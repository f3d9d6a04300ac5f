/*
 * Carries one student's attendance entry (student id, attendance type, absence remark) and lets it
 * travel between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * write and read the three strings in the same order, and CREATOR calls that constructor, so any
 * new field must be added at the same position in both. toString builds JSON-like object text.
 * equals and hashCode compare all three fields, with null equal only to null.
 */
package com.quanodex.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DoubleTeacherStudentAttendanceParam implements android.os.Parcelable {
    /**
     * The Parcelable contract requires this field; the platform looks it up by this exact name to
     * rebuild instances from a Parcel.
     */
    public static final Creator<DoubleTeacherStudentAttendanceParam> CREATOR = new Creator<DoubleTeacherStudentAttendanceParam>() {
        @Override
        public DoubleTeacherStudentAttendanceParam createFromParcel(Parcel in) {
            return new DoubleTeacherStudentAttendanceParam(in);
        }

        @Override
        public DoubleTeacherStudentAttendanceParam[] newArray(int size) {
            return new DoubleTeacherStudentAttendanceParam[size];
        }
    };
    private String studentId;
    private String attendanceType;
    private String absentRemark;

    public DoubleTeacherStudentAttendanceParam(String studentId, String attendanceType, String absentRemark) {
        this.studentId = studentId;
        this.attendanceType = attendanceType;
        this.absentRemark = absentRemark;
    }

    /**
     * Reads in the order writeToParcel writes: studentId, attendanceType, absentRemark. A null
     * string written with writeString comes back as null from readString.
     */
    protected DoubleTeacherStudentAttendanceParam(Parcel in) {
        this.studentId = in.readString();
        this.attendanceType = in.readString();
        this.absentRemark = in.readString();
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
        // Each value is wrapped in quotes exactly as stored, so a null field prints as the quoted
        // text "null", giving for example
        // {"studentId":"7","attendanceType":"null","absentRemark":"null"}.
        return new StringBuffer()
                .append("{")
                .append("\"studentId\":").append("\"").append(studentId).append("\"")
                .append(",")
                .append("\"attendanceType\":").append("\"").append(attendanceType).append("\"")
                .append(",")
                .append("\"absentRemark\":").append("\"").append(absentRemark).append("\"")
                .append("}")
                .toString();

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DoubleTeacherStudentAttendanceParam)) return false;

        DoubleTeacherStudentAttendanceParam that = (DoubleTeacherStudentAttendanceParam) o;

        if (getStudentId() != null ? !getStudentId().equals(that.getStudentId()) : that.getStudentId() != null)
            return false;
        if (getAttendanceType() != null ? !getAttendanceType().equals(that.getAttendanceType()) : that.getAttendanceType() != null)
            return false;
        return getAbsentRemark() != null ? getAbsentRemark().equals(that.getAbsentRemark()) : that.getAbsentRemark() == null;

    }

    @Override
    public int hashCode() {
        // Folds the three field hashes together with the multiplier 31, counting null as 0, so
        // objects that are equal under equals get equal hashes.
        int result = getStudentId() != null ? getStudentId().hashCode() : 0;
        result = 31 * result + (getAttendanceType() != null ? getAttendanceType().hashCode() : 0);
        result = 31 * result + (getAbsentRemark() != null ? getAbsentRemark().hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.studentId);
        dest.writeString(this.attendanceType);
        dest.writeString(this.absentRemark);
    }
}
