/*
 * Holds one mini-class course as the server sends it and passes it between screens as a
 * Parcelable. Most fields can only be read from outside. Only the status, the attendance and
 * deduction counts and the remit flag have setters, so those can change after attendance work and
 * travel on. writeToParcel and the Parcel constructor share one fixed field order and type
 * sequence, which is the only thing that lets the reader find each value. The wash flag is kept as
 * the server's string and turned into a boolean only when IsWashed reads it.
 */
package com.quanodex.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import calsadex.app.utils.StringUtils;

/**
 * One mini-class course (小班课): schedule row and detail (findMiniClassCourseById.do), with its
 * attendance counts; parcelled to the attendance and deduction screens.
 */
public class MiniClassCourse implements Parcelable {
    private String miniClassCourseId;
    private String miniClassName;
    private String courseDate;
    private String courseTime;
    private String courseEndTime;
    /**
     * Kept as a BigDecimal so fractional hours stay exact. It goes through the parcel as a
     * Serializable.
     */
    private BigDecimal courseHours;
    private String courseStatus;
    private String courseStatusName;
    private String classroom;
    private String blCampusName;
    private String teacherName;
    private String teacherMobile;
    private String studyManegerName;
    private String studyManageMobile;
    private String attendacePicName;
    private String auditStatus;
    /**
     * Kept as the raw string so it parcels back exactly as received. IsWashed gives its boolean
     * reading.
     */
    private String isWashed;
    private String washRemark;
    // renewal rate in percent, "0" when none
    private String rate;
    // students who ought to attend
    private int studentCount;
    /**
     * Can only be read; unlike the other counts, nothing here changes it after loading.
     */
    private int attendanceCount;
    private int deductionCount;
    private int noAttendanceCount;
    private int completeClassPeopleNum;
    private int leaveClassPeopleNum;
    private int lateClassPeopleNum;
    private int vacateClassPeopleNum;
    private int absentClassPeopleNum;
    private int newClassPeopleNum;
    private boolean isRemit;

    public String getMiniClassCourseId() {
        return miniClassCourseId;
    }

    public String getMiniClassName() {
        return miniClassName;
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

    public String getTeacherName() {
        return teacherName;
    }

    public String getTeacherMobile() {
        return teacherMobile;
    }

    public String getStudyManegerName() {
        return studyManegerName;
    }

    public String getStudyManageMobile() {
        return studyManageMobile;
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

    public String getRate() {
        return rate;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public int getAttendanceCount() {
        return attendanceCount;
    }

    public int getDeductionCount() {
        return deductionCount;
    }

    /**
     * One of the few values that can change after loading, and writeToParcel carries the new value
     * on.
     */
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

    public void setLateClassPeopleNum(int lateClassPeopleNum) {
        this.lateClassPeopleNum = lateClassPeopleNum;
    }

    public int getVacateClassPeopleNum() {
        return vacateClassPeopleNum;
    }

    public int getAbsentClassPeopleNum() {
        return absentClassPeopleNum;
    }

    public void setAbsentClassPeopleNum(int absentClassPeopleNum) {
        this.absentClassPeopleNum = absentClassPeopleNum;
    }

    public int getNewClassPeopleNum() {
        return newClassPeopleNum;
    }

    public boolean isRemit() {
        return isRemit;
    }

    public void setRemit(boolean isRemit) {
        this.isRemit = isRemit;
    }

    /**
     * Boolean view of the string flag: true when the server sent "TRUE".
     */
    public boolean IsWashed() {
        // Matching uses StringUtils.isEquals against "TRUE", so "FALSE" or any other text gives
        // false.
        return StringUtils.isEquals(isWashed, "TRUE");
    }

    /**
     * Leaves strings and hours null, every count at 0 and isRemit false.
     */
    public MiniClassCourse() {
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them. A field added to or moved on
     * only one side shifts every later value and corrupts the counts.
     */
    protected MiniClassCourse(Parcel in) {
        miniClassCourseId = in.readString();
        miniClassName = in.readString();
        courseDate = in.readString();
        courseTime = in.readString();
        courseEndTime = in.readString();
        // Gives back the written BigDecimal, or null when none was written. The cast must match
        // writeSerializable.
        courseHours = (BigDecimal) in.readSerializable();
        courseStatus = in.readString();
        courseStatusName = in.readString();
        classroom = in.readString();
        blCampusName = in.readString();
        teacherName = in.readString();
        teacherMobile = in.readString();
        studyManegerName = in.readString();
        studyManageMobile = in.readString();
        attendacePicName = in.readString();
        auditStatus = in.readString();
        isWashed = in.readString();
        washRemark = in.readString();
        rate = in.readString();
        studentCount = in.readInt();
        attendanceCount = in.readInt();
        deductionCount = in.readInt();
        noAttendanceCount = in.readInt();
        completeClassPeopleNum = in.readInt();
        leaveClassPeopleNum = in.readInt();
        // The late count is read here even though it can only be set from outside, so its place in
        // the order must stay.
        lateClassPeopleNum = in.readInt();
        vacateClassPeopleNum = in.readInt();
        absentClassPeopleNum = in.readInt();
        newClassPeopleNum = in.readInt();
        // Any byte other than 0 means true, matching the 1 or 0 written for isRemit.
        isRemit = in.readByte() != 0;
    }

    /**
     * Android finds this public static field by name to rebuild instances. newArray only allocates
     * an empty array of the given size.
     */
    public static final Creator<MiniClassCourse> CREATOR = new Creator<MiniClassCourse>() {
        @Override
        public MiniClassCourse createFromParcel(Parcel in) {
            return new MiniClassCourse(in);
        }

        @Override
        public MiniClassCourse[] newArray(int size) {
            return new MiniClassCourse[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes strings, then hours, then strings up to rate, then the ten counts, then the remit
        // byte. This is the exact sequence the Parcel constructor reads. The flags argument is not
        // used.
        dest.writeString(miniClassCourseId);
        dest.writeString(miniClassName);
        dest.writeString(courseDate);
        dest.writeString(courseTime);
        dest.writeString(courseEndTime);
        // The serialized form keeps scale and precision, so 1.50 hours comes back as 1.50.
        dest.writeSerializable(courseHours);
        dest.writeString(courseStatus);
        dest.writeString(courseStatusName);
        dest.writeString(classroom);
        dest.writeString(blCampusName);
        dest.writeString(teacherName);
        dest.writeString(teacherMobile);
        dest.writeString(studyManegerName);
        dest.writeString(studyManageMobile);
        dest.writeString(attendacePicName);
        dest.writeString(auditStatus);
        dest.writeString(isWashed);
        dest.writeString(washRemark);
        dest.writeString(rate);
        dest.writeInt(studentCount);
        dest.writeInt(attendanceCount);
        dest.writeInt(deductionCount);
        dest.writeInt(noAttendanceCount);
        dest.writeInt(completeClassPeopleNum);
        dest.writeInt(leaveClassPeopleNum);
        dest.writeInt(lateClassPeopleNum);
        dest.writeInt(vacateClassPeopleNum);
        dest.writeInt(absentClassPeopleNum);
        dest.writeInt(newClassPeopleNum);
        // true is written as 1 and false as 0.
        dest.writeByte((byte) (isRemit ? 1 : 0));
    }
}
