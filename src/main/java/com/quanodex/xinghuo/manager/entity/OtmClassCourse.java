/*
 * Holds one class-course record as a mutable bean: schedule, teacher, subject, grade, campus, head
 * counts, charge figures, wash and audit flags, and search filters. It implements Parcelable so
 * that the whole record can be passed between Android components. The Parcel constructor reads
 * fields in exactly the order writeToParcel writes them. The boolean goes first as a byte,
 * followed by strings, BigDecimals as Serializable values, and one typed list, with the isWashed,
 * washRemark and auditStatus strings last. Any new field must go into the same position in both
 * methods, or every field after it will be read from the wrong slot.
 */
package com.quanodex.xinghuo.manager.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.prileria.android.utils.ListUtils;
import calsadex.app.utils.StringUtils;

import java.math.BigDecimal;
import java.util.List;

public class OtmClassCourse implements Parcelable {
    /**
     * Starts as false and is set only through setRemit or the Parcel; it is carried as the first
     * byte of the parcel, 1 for true and 0 for false.
     */
    private boolean isRemit = false;

    private String startDate;
    private String endDate;
    private String studentId;
    private String studentName;
    private String otmClassCourseId;
    private String otmClassId;
    private String otmClassName;
    private String courseDate;
    private String courseTime;
    private String courseStatus;
    private String courseStatusName;
    private String courseEndTime;
    /**
     * Like the other BigDecimal fields, this is parceled with writeSerializable, so a null value
     * survives the round trip as null rather than failing.
     */
    private BigDecimal courseHours;
    private String teacherId;
    private String teacherName;
    private String subjectId;
    private String subjectName;
    private String gradeId;
    private String gradeName;
    private String attendacePicName;
    private String blCampusId;
    private String blCampusName;
    private String studyManagerName;
    /**
     * The head-count fields are BigDecimal, while chargedPeopleQuantity and
     * otmClassCourseStudentNum below are plain strings, so any arithmetic across the two groups
     * needs a conversion first.
     */
    private BigDecimal studentCount;
    private BigDecimal leaveClassPeopleNum;
    private BigDecimal absentClassPeopleNum;
    private BigDecimal attendanceCount;
    private BigDecimal deductionCount;
    /**
     * Kept as text, unlike the BigDecimal counts; the value is passed through unparsed, so its
     * number format is whatever the setter was given.
     */
    private String chargedPeopleQuantity;
    private String chargedMoneyQuantity;
    private String otmClassAttendanceStatus;
    private String chargeStatus;
    private String otmClassCourseStudentNum;
    private BigDecimal newClassPeopleNum;
    private BigDecimal completeClassPeopleNum;
    private BigDecimal noAttendanceCount;
    private String searchParam;
    private String teacherMobile;
    private String studyManegerMobile;
    private String searchMonth;
    private String currentRoleId;
    /**
     * Elements must be StudyManagerMobileVosEntity instances, because the Parcel constructor
     * rebuilds the list with that class's CREATOR.
     */
    private List<StudyManagerMobileVosEntity> studyManagerMobileVos;
    /**
     * Raw string form of the wash flag; getIsWashed returns it unchanged, while IsWashed reduces
     * it to a boolean.
     */
    private String isWashed;
    private String washRemark;
    private String auditStatus;

    public boolean isRemit() {
        return isRemit;
    }

    public void setRemit(boolean remit) {
        isRemit = remit;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public void setOtmClassCourseId(String otmClassCourseId) {
        this.otmClassCourseId = otmClassCourseId;
    }

    public void setOtmClassId(String otmClassId) {
        this.otmClassId = otmClassId;
    }

    public void setOtmClassName(String otmClassName) {
        this.otmClassName = otmClassName;
    }

    public void setCourseDate(String courseDate) {
        this.courseDate = courseDate;
    }

    public void setCourseTime(String courseTime) {
        this.courseTime = courseTime;
    }

    public void setCourseStatus(String courseStatus) {
        this.courseStatus = courseStatus;
    }

    public void setCourseStatusName(String courseStatusName) {
        this.courseStatusName = courseStatusName;
    }

    public void setCourseEndTime(String courseEndTime) {
        this.courseEndTime = courseEndTime;
    }

    public void setCourseHours(BigDecimal courseHours) {
        this.courseHours = courseHours;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setAttendacePicName(String attendacePicName) {
        this.attendacePicName = attendacePicName;
    }

    public void setBlCampusId(String blCampusId) {
        this.blCampusId = blCampusId;
    }

    public void setBlCampusName(String blCampusName) {
        this.blCampusName = blCampusName;
    }

    public void setStudyManagerName(String studyManagerName) {
        this.studyManagerName = studyManagerName;
    }

    public void setStudentCount(BigDecimal studentCount) {
        this.studentCount = studentCount;
    }

    public void setLeaveClassPeopleNum(BigDecimal leaveClassPeopleNum) {
        this.leaveClassPeopleNum = leaveClassPeopleNum;
    }

    public void setAbsentClassPeopleNum(BigDecimal absentClassPeopleNum) {
        this.absentClassPeopleNum = absentClassPeopleNum;
    }

    public void setAttendanceCount(BigDecimal attendanceCount) {
        this.attendanceCount = attendanceCount;
    }

    public void setDeductionCount(BigDecimal deductionCount) {
        this.deductionCount = deductionCount;
    }

    public void setChargedPeopleQuantity(String chargedPeopleQuantity) {
        this.chargedPeopleQuantity = chargedPeopleQuantity;
    }

    public void setChargedMoneyQuantity(String chargedMoneyQuantity) {
        this.chargedMoneyQuantity = chargedMoneyQuantity;
    }

    public void setOtmClassAttendanceStatus(String otmClassAttendanceStatus) {
        this.otmClassAttendanceStatus = otmClassAttendanceStatus;
    }

    public void setChargeStatus(String chargeStatus) {
        this.chargeStatus = chargeStatus;
    }

    public void setOtmClassCourseStudentNum(String otmClassCourseStudentNum) {
        this.otmClassCourseStudentNum = otmClassCourseStudentNum;
    }

    public void setNewClassPeopleNum(BigDecimal newClassPeopleNum) {
        this.newClassPeopleNum = newClassPeopleNum;
    }

    public void setCompleteClassPeopleNum(BigDecimal completeClassPeopleNum) {
        this.completeClassPeopleNum = completeClassPeopleNum;
    }

    public void setNoAttendanceCount(BigDecimal noAttendanceCount) {
        this.noAttendanceCount = noAttendanceCount;
    }

    public void setSearchParam(String searchParam) {
        this.searchParam = searchParam;
    }

    public void setTeacherMobile(String teacherMobile) {
        this.teacherMobile = teacherMobile;
    }

    public void setStudyManegerMobile(String studyManegerMobile) {
        this.studyManegerMobile = studyManegerMobile;
    }

    public void setSearchMonth(String searchMonth) {
        this.searchMonth = searchMonth;
    }

    public void setCurrentRoleId(String currentRoleId) {
        this.currentRoleId = currentRoleId;
    }

    public void setStudyManagerMobileVos(List<StudyManagerMobileVosEntity> studyManagerMobileVos) {
        this.studyManagerMobileVos = studyManagerMobileVos;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getOtmClassCourseId() {
        return otmClassCourseId;
    }

    public String getOtmClassId() {
        return otmClassId;
    }

    public String getOtmClassName() {
        return otmClassName;
    }

    public String getCourseDate() {
        return courseDate;
    }

    public String getCourseTime() {
        return courseTime;
    }

    public String getCourseStatus() {
        return courseStatus;
    }

    public String getCourseStatusName() {
        return courseStatusName;
    }

    public String getCourseEndTime() {
        return courseEndTime;
    }

    public BigDecimal getCourseHours() {
        return courseHours;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getGradeId() {
        return gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getAttendacePicName() {
        return attendacePicName;
    }

    public String getBlCampusId() {
        return blCampusId;
    }

    public String getBlCampusName() {
        return blCampusName;
    }

    public String getStudyManagerName() {
        return studyManagerName;
    }

    public BigDecimal getStudentCount() {
        return studentCount;
    }

    public BigDecimal getLeaveClassPeopleNum() {
        return leaveClassPeopleNum;
    }

    public BigDecimal getAbsentClassPeopleNum() {
        return absentClassPeopleNum;
    }

    public BigDecimal getAttendanceCount() {
        return attendanceCount;
    }

    public BigDecimal getDeductionCount() {
        return deductionCount;
    }

    public String getChargedPeopleQuantity() {
        return chargedPeopleQuantity;
    }

    public String getChargedMoneyQuantity() {
        return chargedMoneyQuantity;
    }

    public String getOtmClassAttendanceStatus() {
        return otmClassAttendanceStatus;
    }

    public String getChargeStatus() {
        return chargeStatus;
    }

    public String getOtmClassCourseStudentNum() {
        return otmClassCourseStudentNum;
    }

    public BigDecimal getNewClassPeopleNum() {
        return newClassPeopleNum;
    }

    public BigDecimal getCompleteClassPeopleNum() {
        return completeClassPeopleNum;
    }

    public BigDecimal getNoAttendanceCount() {
        return noAttendanceCount;
    }

    public String getSearchParam() {
        return searchParam;
    }

    public String getTeacherMobile() {
        return teacherMobile;
    }

    public String getStudyManegerMobile() {
        return studyManegerMobile;
    }

    public String getSearchMonth() {
        return searchMonth;
    }

    public String getCurrentRoleId() {
        return currentRoleId;
    }

    /**
     * Passes the stored list through ListUtils.emptyIfNull instead of returning the field
     * directly, so callers see the helper's result when no list was set or the parcel carried
     * none.
     */
    public List<StudyManagerMobileVosEntity> getStudyManagerMobileVos() {
        return ListUtils.emptyIfNull(studyManagerMobileVos);
    }

    /**
     * Compares the raw isWashed string with "TRUE" through StringUtils.isEquals; for example, a
     * stored value of "FALSE" gives false. The capitalised name sits beside getIsWashed, which
     * still returns the unconverted string.
     */
    public boolean IsWashed() {
        return StringUtils.isEquals(isWashed,"TRUE");
    }

    /**
     * An explicit no-argument constructor is needed because declaring the Parcel constructor
     * removes Java's implicit default one. It leaves every reference field null and isRemit false.
     */
    public OtmClassCourse() {
    }

    public String getWashRemark() {
        return washRemark;
    }

    public void setWashRemark(String washRemark) {
        this.washRemark = washRemark;
    }

    public String getIsWashed() {
        return isWashed;
    }

    public void setIsWashed(String isWashed) {
        this.isWashed = isWashed;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    /**
     * Must mirror writeToParcel step for step, because Parcel values carry no field names and are
     * read back purely by position.
     */
    protected OtmClassCourse(Parcel in) {
        // Any non-zero byte means true, matching the 1 written for true in writeToParcel.
        isRemit = in.readByte() != 0;
        startDate = in.readString();
        endDate = in.readString();
        studentId = in.readString();
        studentName = in.readString();
        otmClassCourseId = in.readString();
        otmClassId = in.readString();
        otmClassName = in.readString();
        courseDate = in.readString();
        courseTime = in.readString();
        courseStatus = in.readString();
        courseStatusName = in.readString();
        courseEndTime = in.readString();
        // readSerializable returns Object, so each BigDecimal field needs a cast; the value must
        // have been written with writeSerializable at the same position.
        courseHours = (BigDecimal) in.readSerializable();
        teacherId = in.readString();
        teacherName = in.readString();
        subjectId = in.readString();
        subjectName = in.readString();
        gradeId = in.readString();
        gradeName = in.readString();
        attendacePicName = in.readString();
        blCampusId = in.readString();
        blCampusName = in.readString();
        studyManagerName = in.readString();
        studentCount = (BigDecimal) in.readSerializable();
        leaveClassPeopleNum = (BigDecimal) in.readSerializable();
        absentClassPeopleNum = (BigDecimal) in.readSerializable();
        attendanceCount = (BigDecimal) in.readSerializable();
        deductionCount = (BigDecimal) in.readSerializable();
        chargedPeopleQuantity = in.readString();
        chargedMoneyQuantity = in.readString();
        otmClassAttendanceStatus = in.readString();
        chargeStatus = in.readString();
        otmClassCourseStudentNum = in.readString();
        newClassPeopleNum = (BigDecimal) in.readSerializable();
        completeClassPeopleNum = (BigDecimal) in.readSerializable();
        noAttendanceCount = (BigDecimal) in.readSerializable();
        searchParam = in.readString();
        teacherMobile = in.readString();
        studyManegerMobile = in.readString();
        searchMonth = in.readString();
        currentRoleId = in.readString();
        // Pairs with writeTypedList; each element is rebuilt through
        // StudyManagerMobileVosEntity.CREATOR.
        studyManagerMobileVos = in.createTypedArrayList(StudyManagerMobileVosEntity.CREATOR);
        // The last three strings come after the typed list and follow the same order used on the
        // write side: isWashed, washRemark, then auditStatus.
        isWashed = in.readString();
        washRemark =in.readString();
        auditStatus=in.readString();
    }

    /**
     * Android finds this factory through the public static field named CREATOR, so the name and
     * modifiers cannot change without breaking unparceling.
     */
    public static final Creator<OtmClassCourse> CREATOR = new Creator<OtmClassCourse>() {
        @Override
        public OtmClassCourse createFromParcel(Parcel in) {
            // Delegates to the protected Parcel constructor, which does all the field reading.
            return new OtmClassCourse(in);
        }

        @Override
        public OtmClassCourse[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the framework fills when it
            // unparcels arrays of this type.
            return new OtmClassCourse[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel has no direct boolean write here, so the flag is encoded as one byte: 1 for
        // true and 0 for false.
        dest.writeByte((byte) (isRemit ? 1 : 0));
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeString(studentId);
        dest.writeString(studentName);
        dest.writeString(otmClassCourseId);
        dest.writeString(otmClassId);
        dest.writeString(otmClassName);
        dest.writeString(courseDate);
        dest.writeString(courseTime);
        dest.writeString(courseStatus);
        dest.writeString(courseStatusName);
        dest.writeString(courseEndTime);
        // BigDecimal is Serializable, so it is written in serialized form rather than as a string.
        // The constructor must read it back with readSerializable at this same position.
        dest.writeSerializable(courseHours);
        dest.writeString(teacherId);
        dest.writeString(teacherName);
        dest.writeString(subjectId);
        dest.writeString(subjectName);
        dest.writeString(gradeId);
        dest.writeString(gradeName);
        dest.writeString(attendacePicName);
        dest.writeString(blCampusId);
        dest.writeString(blCampusName);
        dest.writeString(studyManagerName);
        dest.writeSerializable(studentCount);
        dest.writeSerializable(leaveClassPeopleNum);
        dest.writeSerializable(absentClassPeopleNum);
        dest.writeSerializable(attendanceCount);
        dest.writeSerializable(deductionCount);
        dest.writeString(chargedPeopleQuantity);
        dest.writeString(chargedMoneyQuantity);
        dest.writeString(otmClassAttendanceStatus);
        dest.writeString(chargeStatus);
        dest.writeString(otmClassCourseStudentNum);
        dest.writeSerializable(newClassPeopleNum);
        dest.writeSerializable(completeClassPeopleNum);
        dest.writeSerializable(noAttendanceCount);
        dest.writeString(searchParam);
        dest.writeString(teacherMobile);
        dest.writeString(studyManegerMobile);
        dest.writeString(searchMonth);
        dest.writeString(currentRoleId);
        // Writes the list so that createTypedArrayList with StudyManagerMobileVosEntity.CREATOR
        // can rebuild it; the elements must therefore be Parcelable of that type.
        dest.writeTypedList(studyManagerMobileVos);
        // These three trailing strings must stay last and in this order to match the reads at the
        // end of the Parcel constructor.
        dest.writeString(isWashed);
        dest.writeString(washRemark);
        dest.writeString(auditStatus);
    }
}
