/*
 * Holds one class-course session record, with its schedule, class, teacher, campus, head counts,
 * charge figures, wash and audit flags and electronic-sign status, and carries it between Android
 * components through Parcelable. The Parcel constructor reads every field in exactly the order
 * writeToParcel writes it, so the two sequences must always be edited together. Most members are
 * plain accessors. A few derive their result instead: IsWashed and isElectronicSignComplete turn
 * status strings into booleans, getLeaveClassPeopleNum returns the late count, and
 * getStudyManagerMobileVos routes the list through ListUtils.emptyIfNull.
 */
package com.quanodex.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.List;

import calsadex.app.utils.ListUtils;
import calsadex.app.utils.StringUtils;

public class OtmClassCourse implements Parcelable {
    /**电子签名部分相关*/
    private static final String ELECTRONIC_SIGN_STATUS_COMPLETED = "COMPLETED";//已签名
    private static final String ELECTRONIC_SIGN_STATUS_UNCOMPLETED = "UNCOMPLETED";//未签名

    /**
     * Parceled as a single byte, 1 for true and 0 for false; on reading, any nonzero byte becomes
     * true.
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
    //COURSE_STATUS_UNSTARTED未开始  PREPARE已分配课程老师  COURSE_BEGIN已上课  COMPLETED已完成
    private String courseStatus;
    private String courseStatusName;
    private String courseEndTime;
    /**
     * The hour values have no default, unlike the counts below, so they stay null until a setter
     * or the Parcel constructor supplies one.
     */
    private BigDecimal courseHours;
    private BigDecimal courseNatureHours;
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
    //课程人数_已点名_应到人数
    private BigDecimal studentCount = new BigDecimal(0);
    /**
     * Written by setLeaveClassPeopleNum but read back only through getVacatePeopleNum;
     * getLeaveClassPeopleNum returns lateClassPeopleNum instead.
     */
    private BigDecimal leaveClassPeopleNum = new BigDecimal(0);
    //迟到人数
    private BigDecimal lateClassPeopleNum = new BigDecimal(0);
    //缺席人数_已点名_扣费人数
    private BigDecimal absentClassPeopleNum = new BigDecimal(0);
    //课程人数
    private BigDecimal attendanceCount = new BigDecimal(0);
    //扣费人数
    private BigDecimal deductionCount = new BigDecimal(0);
    //新报学员数
    private BigDecimal newClassPeopleNum = new BigDecimal(0);
    //完成课消人数
    private BigDecimal completeClassPeopleNum = new BigDecimal(0);
    //未点名人数
    private BigDecimal noAttendanceCount = new BigDecimal(0);
    //缴费人数
    private String chargedPeopleQuantity;
    //缴费金额
    private String chargedMoneyQuantity;
    //班课点名状态 TAKE_ATTENDANCE已点名  NO_TAKE_ATTENDANCE未点名
    private String otmClassAttendanceStatus;
    //COMPLETED已完成  UNCOMPLETED未完成
    private String chargeStatus;
    private String otmClassCourseStudentNum;
    private String searchParam;
    //教务联系电话
    private String teacherMobile;
    //班主任联系电话
    private String studyManegerMobile;
    //日期
    private String searchMonth;
    //当前登录角色id
    private String currentRoleId;

    /**
     * Parceled with writeTypedList and rebuilt with createTypedArrayList using
     * StudyManagerMobileVosEntity.CREATOR, so the element type has to stay Parcelable with a
     * CREATOR.
     */
    private List<StudyManagerMobileVosEntity> studyManagerMobileVos;
    //是否洗牌
    private String isWashed;
    private String washRemark;

    //审请状态
    private String auditStatus;

    /**电子签名状态，判断学生是否已经签字，从此处获取*/
    private String electronicSignStatus;
    /**电子签名列表的URL*/
    private String electronicSignUrl;

    /**
     * Leaves every string, both hour values and the list null and every count at zero; callers
     * fill the fields through the setters.
     */
    public OtmClassCourse() {
    }

    public boolean isRemit() {
        return isRemit;
    }

    public void setRemit(boolean remit) {
        isRemit = remit;
    }

    public BigDecimal getLateClassPeopleNum() {
        return lateClassPeopleNum;
    }

    /**
     * The value set here is also what getLeaveClassPeopleNum returns.
     */
    public void setLateClassPeopleNum(BigDecimal lateClassPeopleNum) {
        this.lateClassPeopleNum = lateClassPeopleNum;
    }

    /**
     * Reads fields in the same sequence writeToParcel wrote them, which is not the declaration
     * order; adding, removing or moving a read without the matching write shifts every later value
     * into a neighbouring field.
     */
    protected OtmClassCourse(Parcel in) {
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
        // BigDecimal has no dedicated Parcel method, so it travels as a Serializable and is cast
        // back; a null written on the other side reads back as null.
        courseHours = (BigDecimal) in.readSerializable();
        courseNatureHours = (BigDecimal) in.readSerializable();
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
        // These reads replace the zero defaults, so after unparceling each count is whatever was
        // written, possibly null.
        studentCount = (BigDecimal) in.readSerializable();
        leaveClassPeopleNum = (BigDecimal) in.readSerializable();
        lateClassPeopleNum = (BigDecimal) in.readSerializable();
        absentClassPeopleNum = (BigDecimal) in.readSerializable();
        attendanceCount = (BigDecimal) in.readSerializable();
        deductionCount = (BigDecimal) in.readSerializable();
        // The charge figures and statuses sit between the two groups of counts, mirroring
        // writeToParcel.
        chargedPeopleQuantity = in.readString();
        chargedMoneyQuantity = in.readString();
        otmClassAttendanceStatus = in.readString();
        chargeStatus = in.readString();
        otmClassCourseStudentNum = in.readString();
        // The last three counts are read here, after the string block rather than next to the
        // other counts, because that is where writeToParcel puts them.
        newClassPeopleNum = (BigDecimal) in.readSerializable();
        completeClassPeopleNum = (BigDecimal) in.readSerializable();
        noAttendanceCount = (BigDecimal) in.readSerializable();
        searchParam = in.readString();
        teacherMobile = in.readString();
        studyManegerMobile = in.readString();
        searchMonth = in.readString();
        currentRoleId = in.readString();
        // A list written as null by writeTypedList comes back as null here, not as an empty list.
        studyManagerMobileVos = in.createTypedArrayList(StudyManagerMobileVosEntity.CREATOR);
        isWashed = in.readString();
        washRemark = in.readString();
        auditStatus = in.readString();
        electronicSignStatus = in.readString();
        electronicSignUrl = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write below fixes one slot of the parcel layout; the Parcel constructor has to read
        // the same kind of value at the same position.
        dest.writeByte(isRemit ? (byte) 1 : (byte) 0);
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
        // Hours and counts go through writeSerializable so they match the Serializable reads in
        // the Parcel constructor; a null value is written as a null marker rather than failing.
        dest.writeSerializable(courseHours);
        dest.writeSerializable(courseNatureHours);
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
        dest.writeSerializable(lateClassPeopleNum);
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
        // The list sits between currentRoleId and isWashed, and the Parcel constructor reads it at
        // that same point with createTypedArrayList.
        dest.writeTypedList(studyManagerMobileVos);
        dest.writeString(isWashed);
        dest.writeString(washRemark);
        dest.writeString(auditStatus);
        dest.writeString(electronicSignStatus);
        // A new field can be appended after this write, with its read added after the
        // electronicSignUrl read in the Parcel constructor, so the two sides stay aligned.
        dest.writeString(electronicSignUrl);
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

    public void setCourseNatureHours(BigDecimal courseNatureHours) {
        this.courseNatureHours = courseNatureHours;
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

    /**
     * Stores the leave count that getVacatePeopleNum returns; getLeaveClassPeopleNum does not read
     * it.
     */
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

    /**
     * Stores the list as given by assignment, so later changes the caller makes to that list are
     * seen through this object and are what writeToParcel writes.
     */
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

    public BigDecimal getCourseNatureHours() {
        return courseNatureHours;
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

    /**
     * 迟到人数
     */
    public BigDecimal getLeaveClassPeopleNum() {
        // Delegates to getLateClassPeopleNum, so it returns lateClassPeopleNum and not the
        // leaveClassPeopleNum field that setLeaveClassPeopleNum writes.
        return getLateClassPeopleNum();
    }

    /**
     * The only getter that returns leaveClassPeopleNum.
     */
    public BigDecimal getVacatePeopleNum() {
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

    public String getElectronicSignStatus() {
        return electronicSignStatus;
    }

    public void setElectronicSignStatus(String electronicSignStatus) {
        this.electronicSignStatus = electronicSignStatus;
    }

    public String getElectronicSignUrl() {
        return electronicSignUrl;
    }

    public void setElectronicSignUrl(String electronicSignUrl) {
        this.electronicSignUrl = electronicSignUrl;
    }

    /**
     * Wraps the stored list with ListUtils.emptyIfNull on each call; the field itself keeps
     * whatever setStudyManagerMobileVos stored, and writeToParcel writes that raw field.
     */
    public List<StudyManagerMobileVosEntity> getStudyManagerMobileVos() {
        return ListUtils.emptyIfNull(studyManagerMobileVos);
    }

    /**
     * Compares the raw isWashed string with "TRUE" through StringUtils.isEquals; getIsWashed gives
     * the unconverted string instead.
     */
    public boolean IsWashed() {
        return StringUtils.isEquals(isWashed,"TRUE");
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
     * 通过判断 {@link OtmClassCourse#electronicSignStatus} 是否等于{@value OtmClassCourse#ELECTRONIC_SIGN_STATUS_COMPLETED} 来判断此次课程是否签字完成
     */
    public boolean isElectronicSignComplete(){
        // Checks for null first, so an unset status gives false instead of a NullPointerException,
        // then uses case-sensitive equals: "COMPLETED" gives true, while "completed" or
        // "UNCOMPLETED" give false.
        return getElectronicSignStatus()!=null&&getElectronicSignStatus().equals(ELECTRONIC_SIGN_STATUS_COMPLETED);
    }

    /**
     * Parcelable needs this static CREATOR; createFromParcel hands the parcel to the protected
     * constructor, and newArray returns a typed array of the given size with every slot null.
     */
    public static final Parcelable.Creator<OtmClassCourse> CREATOR = new Parcelable.Creator<OtmClassCourse>() {
        @Override
        public OtmClassCourse createFromParcel(Parcel source) {
            return new OtmClassCourse(source);
        }

        @Override
        public OtmClassCourse[] newArray(int size) {
            return new OtmClassCourse[size];
        }
    };
}
