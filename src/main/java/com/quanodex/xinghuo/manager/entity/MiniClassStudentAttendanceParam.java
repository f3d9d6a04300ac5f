/*
 * Carries one student's attendance entry for a mini class: student id, attendance type and absent
 * remark. It can be passed between Android components as a Parcelable, and toString turns it into
 * a JSON object string. equals and hashCode are value-based over all three fields.
 */
package com.quanodex.xinghuo.manager.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 小班课点名 采集数据存储对象
 */
public class MiniClassStudentAttendanceParam implements Parcelable {

    private String studentId;

    /**
     * 出勤，缺课
     */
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

    /**
     * 转换成 JSON 字符串格式
     */
    @Override
    public String toString() {
        // Builds the JSON by hand, and only absentRemark is escaped; studentId and attendanceType
        // go in as they are. A null field is appended as the text null inside quotes, so a null
        // remark gives "absentRemark":"null". For example, ("s1", "A", x"y) becomes
        // {"studentId":"s1","attendanceType":"A","absentRemark":"x\"y"}.
        return new StringBuffer("{")
                .append("\"studentId\":")
                .append("\"")
                .append(studentId)
                .append("\",")
                .append("\"attendanceType\":")
                .append("\"")
                .append(attendanceType)
                .append("\",")
                .append("\"absentRemark\":")
                .append("\"")
                .append(escapeJson(absentRemark))
                .append("\"}").toString();
    }

    /**
     * 转义 JSON 字符串中的特殊字符；null 原样返回
     */
    private static String escapeJson(String s) {
        if (s == null) return null;
        // Capacity starts at the input length; each escape adds characters, and the builder grows
        // as needed.
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                    else sb.append(c);
            }
        }
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o instanceof MiniClassStudentAttendanceParam) {
            MiniClassStudentAttendanceParam that = (MiniClassStudentAttendanceParam) o;
            // Each field is compared null-safely: two nulls match, while a null and a non-null do
            // not.
            return (getStudentId() != null ? getStudentId().equals(that.getStudentId()) : that.getStudentId() == null) &&
                    (getAttendanceType() != null ? getAttendanceType().equals(that.getAttendanceType()) : that.getAttendanceType() == null) &&
                    (getAbsentRemark() != null ? getAbsentRemark().equals(that.getAbsentRemark()) : that.getAbsentRemark() == null);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines the same three fields as equals with the usual 31 multiplier, so equal params
        // give equal hashes.
        int result = getStudentId() != null ? getStudentId().hashCode() : 0;
        result = 31 * result + (getAttendanceType() != null ? getAttendanceType().hashCode() : 0);
        result = 31 * result + (getAbsentRemark() != null ? getAbsentRemark().hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds instances from a Parcel through the protected Parcel constructor.
     */
    public static final Creator<MiniClassStudentAttendanceParam> CREATOR = new Creator<MiniClassStudentAttendanceParam>() {
        @Override
        public MiniClassStudentAttendanceParam createFromParcel(Parcel in) {
            return new MiniClassStudentAttendanceParam(in);
        }

        @Override
        public MiniClassStudentAttendanceParam[] newArray(int size) {
            return new MiniClassStudentAttendanceParam[size];
        }
    };

    /**
     * Reads in the same order that writeToParcel writes: studentId, attendanceType, absentRemark.
     * Changing one order without the other mixes up the fields.
     */
    protected MiniClassStudentAttendanceParam(Parcel in) {
        this.studentId = in.readString();
        this.attendanceType = in.readString();
        this.absentRemark = in.readString();

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(studentId);
        dest.writeString(attendanceType);
        dest.writeString(absentRemark);
    }
}
