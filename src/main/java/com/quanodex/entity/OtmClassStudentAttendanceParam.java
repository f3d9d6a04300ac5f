/*
 * Carries one student's roll-call mark for a class course as a student id and an attendance type,
 * and is parcelable for passing between Android components. toString renders the pair as a small
 * JSON-like object, while equals and hashCode compare both fields null-safely, so two params with
 * the same student and type act as one key in sets and maps.
 */
package com.quanodex.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OtmClassStudentAttendanceParam implements Parcelable {
    //学生id
    private String studentId;
    //点名类型  ATTEND出席     LEAVE_EARLY早退   SICK病假     KUANGKE 旷课    PSYCHOSIS事假 LATE迟到
    private String attendanceType;

    public OtmClassStudentAttendanceParam(String studentId, String attendanceType, String absentRemark) {
        this.studentId = studentId;
        this.attendanceType = attendanceType;
    }

    /**
     * Reads studentId then attendanceType, the same order writeToParcel writes them.
     */
    protected OtmClassStudentAttendanceParam(Parcel in) {
        studentId = in.readString();
        attendanceType = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(studentId);
        dest.writeString(attendanceType);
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
        // Builds quoted text from the raw values, e.g. ("s1", "LATE") gives
        // {"studentId":"s1","attendanceType":"LATE"}; a null field appears as the word null inside
        // quotes.
        return new StringBuffer().append("{")
              .append("\"studentId\":").append("\"").append(studentId).append("\",")
              .append("\"attendanceType\":").append("\"").append(attendanceType).append("\"}")
              .toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof OtmClassStudentAttendanceParam)) return false;

        OtmClassStudentAttendanceParam that = (OtmClassStudentAttendanceParam) o;

        // Two null ids count as equal, while null against a non-null id is unequal; the type is
        // compared the same way.
        if (getStudentId() != null ? !getStudentId().equals(that.getStudentId()) : that.getStudentId() != null)
            return false;
        if (getAttendanceType() != null ? !getAttendanceType().equals(that.getAttendanceType()) : that.getAttendanceType() != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Combines both fields with the usual 31 multiplier, with null contributing 0, so objects
        // that are equal under equals always produce the same hash.
        int result = getStudentId() != null ? getStudentId().hashCode() : 0;
        result = 31 * result + (getAttendanceType() != null ? getAttendanceType().hashCode() : 0);
        return result;
    }

    public static final Parcelable.Creator<OtmClassStudentAttendanceParam> CREATOR = new Parcelable.Creator<OtmClassStudentAttendanceParam>() {
        @Override
        public OtmClassStudentAttendanceParam createFromParcel(Parcel in) {
            return new OtmClassStudentAttendanceParam(in);
        }

        @Override
        public OtmClassStudentAttendanceParam[] newArray(int size) {
            return new OtmClassStudentAttendanceParam[size];
        }
    };
}
