/*
 * Holds one double-teacher course as the server sends it and passes it between Android components
 * as a Parcelable. Most fields can only be read from outside. Only the status, the attendance and
 * deduction counts and the remit flag have setters, so those are the values that can change after
 * loading. writeToParcel and the Parcel constructor must handle the same fields in the same order
 * with the same types, because a Parcel carries no field names. CREATOR is how Android rebuilds
 * the object, and the wash flag stays a string until getIsWashed reads it.
 */
package com.quanodex.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import calsadex.app.utils.StringUtils;

/**
 * One double-teacher class course (双师): schedule row and detail (findTwoTeacherClassCourseById.do).
 */
public class DoubleTeacherCourse implements Parcelable {
    private String courseId;
    private String twoTeacherClassName;
    private String twoTeacherClassTwoId;
    private String twoTeacherClassTwoName;
    private String courseDate;
    private String courseTime;
    private String courseEndTime;
    /**
     * Kept as BigDecimal so fractional hours such as 1.5 stay exact. It goes through the parcel
     * with writeSerializable, not writeString, so it keeps its type.
     */
    private BigDecimal courseHours;
    private String courseStatus;
    private String courseStatusName;
    private String classroom;
    private String blCampusName;
    private String liveRoomName;
    private String liveRoomNumber;
    private String teacherName;
    private String teacherPhone;
    private String teacherTwoName;
    private String teacherTwoPhone;
    private String attendacePicName;
    private String auditStatus;
    /**
     * A string flag, not a boolean. getIsWashed treats it as true only when it equals "TRUE", and
     * any other text gives false.
     */
    private String isWashed;
    private String washRemark;
    private int studentNums;
    private int deductionCount;
    private int noAttendanceCount;
    private int completeClassPeopleNum;
    private int leaveClassPeopleNum;
    private int lateClassPeopleNum;
    private int absentClassPeopleNum;
    /**
     * Travels in the parcel as one byte rather than as a boolean.
     */
    private boolean isRemit;

    public String getCourseId() {
        return courseId;
    }

    public String getTwoTeacherClassName() {
        return twoTeacherClassName;
    }

    public String getTwoTeacherClassTwoId() {
        return twoTeacherClassTwoId;
    }

    public String getTwoTeacherClassTwoName() {
        return twoTeacherClassTwoName;
    }

    public String getCourseDate() {
        return courseDate;
    }

    public String getCourseTime() {
        return courseTime;
    }

    public String getCourseEndTime() {
        return courseEndTime;
    }

    public BigDecimal getCourseHours() {
        return courseHours;
    }

    public String getCourseStatus() {
        return courseStatus;
    }

    public void setCourseStatus(String courseStatus) {
        this.courseStatus = courseStatus;
    }

    public String getCourseStatusName() {
        return courseStatusName;
    }

    public void setCourseStatusName(String courseStatusName) {
        this.courseStatusName = courseStatusName;
    }

    public String getClassroom() {
        return classroom;
    }

    public String getBlCampusName() {
        return blCampusName;
    }

    public String getLiveRoomName() {
        return liveRoomName;
    }

    public String getLiveRoomNumber() {
        return liveRoomNumber;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTeacherPhone() {
        return teacherPhone;
    }

    public String getTeacherTwoName() {
        return teacherTwoName;
    }

    public String getTeacherTwoPhone() {
        return teacherTwoPhone;
    }

    public String getAttendacePicName() {
        return attendacePicName;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public String getWashRemark() {
        return washRemark;
    }

    public int getStudentNums() {
        return studentNums;
    }

    public int getDeductionCount() {
        return deductionCount;
    }

    public void setDeductionCount(int deductionCount) {
        this.deductionCount = deductionCount;
    }

    public int getNoAttendanceCount() {
        return noAttendanceCount;
    }

    public int getCompleteClassPeopleNum() {
        return completeClassPeopleNum;
    }

    public void setCompleteClassPeopleNum(int completeClassPeopleNum) {
        this.completeClassPeopleNum = completeClassPeopleNum;
    }

    public int getLeaveClassPeopleNum() {
        return leaveClassPeopleNum;
    }

    public void setLeaveClassPeopleNum(int leaveClassPeopleNum) {
        this.leaveClassPeopleNum = leaveClassPeopleNum;
    }

    public int getLateClassPeopleNum() {
        return lateClassPeopleNum;
    }

    public void setLateClassPeopleNum(int lateClassPeopleNum) {
        this.lateClassPeopleNum = lateClassPeopleNum;
    }

    public int getAbsentClassPeopleNum() {
        return absentClassPeopleNum;
    }

    public void setAbsentClassPeopleNum(int absentClassPeopleNum) {
        this.absentClassPeopleNum = absentClassPeopleNum;
    }

    public boolean isRemit() {
        return isRemit;
    }

    public void setRemit(boolean isRemit) {
        this.isRemit = isRemit;
    }

    /**
     * Compares the raw string with "TRUE" through StringUtils.isEquals, so "TRUE" gives true and
     * "FALSE" gives false. The string itself is never returned.
     */
    public boolean getIsWashed() {
        return StringUtils.isEquals(isWashed, "TRUE");
    }

    /**
     * Leaves every field at its Java default: null for strings and hours, 0 for every count, false
     * for isRemit.
     */
    public DoubleTeacherCourse() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Adding, removing or moving a
     * field on only one side shifts every later read, so later fields get the wrong values.
     */
    protected DoubleTeacherCourse(Parcel in) {
        courseId = in.readString();
        twoTeacherClassName = in.readString();
        twoTeacherClassTwoId = in.readString();
        twoTeacherClassTwoName = in.readString();
        courseDate = in.readString();
        courseTime = in.readString();
        courseEndTime = in.readString();
        // readSerializable gives back the BigDecimal written by writeSerializable, or null when
        // courseHours was null. The cast matches that write.
        courseHours = (BigDecimal) in.readSerializable();
        courseStatus = in.readString();
        courseStatusName = in.readString();
        classroom = in.readString();
        blCampusName = in.readString();
        liveRoomName = in.readString();
        liveRoomNumber = in.readString();
        teacherName = in.readString();
        teacherPhone = in.readString();
        teacherTwoName = in.readString();
        teacherTwoPhone = in.readString();
        attendacePicName = in.readString();
        auditStatus = in.readString();
        isWashed = in.readString();
        washRemark = in.readString();
        studentNums = in.readInt();
        deductionCount = in.readInt();
        noAttendanceCount = in.readInt();
        completeClassPeopleNum = in.readInt();
        leaveClassPeopleNum = in.readInt();
        lateClassPeopleNum = in.readInt();
        absentClassPeopleNum = in.readInt();
        // Any byte other than 0 means true, mirroring the 1 or 0 written for isRemit.
        isRemit = in.readByte() != 0;
    }

    /**
     * Android looks up this public static field by name to rebuild instances from a Parcel.
     * newArray only allocates an array of nulls of the given size.
     */
    public static final Creator<DoubleTeacherCourse> CREATOR = new Creator<DoubleTeacherCourse>() {
        @Override
        public DoubleTeacherCourse createFromParcel(Parcel in) {
            return new DoubleTeacherCourse(in);
        }

        @Override
        public DoubleTeacherCourse[] newArray(int size) {
            return new DoubleTeacherCourse[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence of writes is the contract the Parcel constructor reads back: strings, then
        // hours, then strings, then the counts, then the remit byte. The flags argument is not
        // used.
        dest.writeString(courseId);
        dest.writeString(twoTeacherClassName);
        dest.writeString(twoTeacherClassTwoId);
        dest.writeString(twoTeacherClassTwoName);
        dest.writeString(courseDate);
        dest.writeString(courseTime);
        dest.writeString(courseEndTime);
        // The serialized form keeps the scale, so 1.50 comes back as 1.50 and not 1.5.
        dest.writeSerializable(courseHours);
        dest.writeString(courseStatus);
        dest.writeString(courseStatusName);
        dest.writeString(classroom);
        dest.writeString(blCampusName);
        dest.writeString(liveRoomName);
        dest.writeString(liveRoomNumber);
        dest.writeString(teacherName);
        dest.writeString(teacherPhone);
        dest.writeString(teacherTwoName);
        dest.writeString(teacherTwoPhone);
        dest.writeString(attendacePicName);
        dest.writeString(auditStatus);
        dest.writeString(isWashed);
        dest.writeString(washRemark);
        dest.writeInt(studentNums);
        dest.writeInt(deductionCount);
        dest.writeInt(noAttendanceCount);
        dest.writeInt(completeClassPeopleNum);
        dest.writeInt(leaveClassPeopleNum);
        dest.writeInt(lateClassPeopleNum);
        dest.writeInt(absentClassPeopleNum);
        // true is written as 1 and false as 0.
        dest.writeByte((byte) (isRemit ? 1 : 0));
    }
}
