/*
 * Holds one customer record as 68 string fields with plain getters and setters, and makes it an
 * Android Parcelable. writeToParcel writes every field in declaration order, and the Parcel
 * constructor reads them back in that same order, so the two methods together define the parcel
 * layout. CREATOR is the entry point Android uses to rebuild instances from a Parcel. No field is
 * parsed, validated or derived from another, so ids and their display names, dates, flags and
 * amounts are all free text that callers set and read independently.
 */
package com.quanodex.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Every field starts as null through the no-arg constructor and stays null until a setter or the
 * Parcel constructor fills it. A null survives a round trip because Parcel.writeString accepts
 * null and readString gives it back.
 */
public class CustomerEntity implements Parcelable {
    /**
     * Slot 0 of the parcel layout: written first and read first.
     */
    private String id;
    private String name;        //名称
    /**
     * Code half of a code/name pair with cusTypeName. The two are stored separately and nothing
     * here keeps them consistent, so setting one leaves the other unchanged.
     */
    private String cusType;
    /**
     * Paired with cusOrgName in the same loose way as cusType and cusTypeName.
     */
    private String cusOrg;
    private String cusTypeName;
    private String cusOrgName;
    private String contact;     //联系方式
    private String recordDate;  //录入日期
    private String recordUserId;
    private String recordUserName;
    private String address;     //住址
    /**
     * Parceled at slot 11, directly before lat. Like lat it stays text, with no numeric conversion
     * or range check in this class.
     */
    private String log;
    private String lat;         //纬度
    private String markterAssistentId;
    private String blSchool;
    private String blSchoolName;
    private String blConsultor;
    /**
     * A String rather than a boolean, so any text is accepted and the class gives no meaning to
     * particular values.
     */
    private String isPublic;    //是否公开
    private String dealStatus;
    private String dealStatusName;
    private String remark;      //备注
    private String createTime;  //创建时间
    private String createUserId;
    private String createUserName;
    private String modifyTime;
    private String modifyUserId;
    private String deliverType;
    private String deliverTypeName;
    /**
     * In this pair the name is declared before its id, the reverse of the other id/name pairs.
     * Both parcel methods follow this same order, so keep all three lists aligned if it is
     * changed.
     */
    private String deliverTargetName;
    private String deliverTarget;
    private String introducer;
    private String appointmentDate;
    private String confirmReceptionistId;
    private String confirmReceptionistName;
    private String deliverTime;
    private String student;
    private String startDate;
    private String endDate;
    /**
     * Like every date and time field here, kept as the raw string it was set with. The class never
     * parses it, so the format is whatever the caller supplied.
     */
    private String nextFollowupTime;    //下次跟进时间
    private String signNextFollowupTime;
    /**
     * An amount held as text; no arithmetic or rounding happens in this class.
     */
    private String firstContractMoney;
    private String blCampusId;
    private String blCampusName;   //校区
    private String firstContractTime;
    private String intentionOfTheCustomerId;
    private String intentionOfTheCustomerName;
    private String purchasingPowerId;
    private String purchasingPowerName;
    /**
     * Stored on its own; nothing here updates it when nextFollowupTime or signNextFollowupTime
     * changes.
     */
    private String lastFollowUpTime;
    private String meetingConfirmTime;
    private String intentionSubjectId;
    private String intentionSubjectName;
    /**
     * Plain text like the other time fields; it is not computed from any of them here.
     */
    private String remainderTime;
    /**
     * previousTarget, previousTargetName and previousType are independent of deliverTarget and
     * deliverType. No setter copies the current values into them.
     */
    private String previousTarget;
    private String previousTargetName;
    private String previousType;
    private String withPeopleVisitId;
    private String withPeopleVisitName;
    /**
     * Student details are flat fields on the customer rather than a nested object, and they sit
     * alongside the separate student field with no link enforced between them.
     */
    private String studentName;
    private String studentContact;
    private String studentSex;
    private String studentSchoolId;
    private String studentSchoolName;
    /**
     * Separate from studentSchoolName; neither is filled from the other.
     */
    private String studentSchoolNameTable;
    private String studentGrade;
    private String studentPeriod;
    private String studentClass;
    /**
     * Last field and slot 67 of the parcel layout. A new field added after it must be appended at
     * the end of both writeToParcel and the Parcel constructor.
     */
    private String keywork;

    /**
     * Each setter stores the given reference as is, null included, with no checks. Changing a
     * field after writeToParcel has run does not alter data already written to that Parcel.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCusType(String cusType) {
        this.cusType = cusType;
    }

    public void setCusOrg(String cusOrg) {
        this.cusOrg = cusOrg;
    }

    public void setCusTypeName(String cusTypeName) {
        this.cusTypeName = cusTypeName;
    }

    public void setCusOrgName(String cusOrgName) {
        this.cusOrgName = cusOrgName;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public void setRecordUserId(String recordUserId) {
        this.recordUserId = recordUserId;
    }

    public void setRecordUserName(String recordUserName) {
        this.recordUserName = recordUserName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setMarkterAssistentId(String markterAssistentId) {
        this.markterAssistentId = markterAssistentId;
    }

    public void setBlSchool(String blSchool) {
        this.blSchool = blSchool;
    }

    public void setBlSchoolName(String blSchoolName) {
        this.blSchoolName = blSchoolName;
    }

    public void setBlConsultor(String blConsultor) {
        this.blConsultor = blConsultor;
    }

    public void setIsPublic(String isPublic) {
        this.isPublic = isPublic;
    }

    public void setDealStatus(String dealStatus) {
        this.dealStatus = dealStatus;
    }

    public void setDealStatusName(String dealStatusName) {
        this.dealStatusName = dealStatusName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setModifyUserId(String modifyUserId) {
        this.modifyUserId = modifyUserId;
    }

    public void setDeliverType(String deliverType) {
        this.deliverType = deliverType;
    }

    public void setDeliverTypeName(String deliverTypeName) {
        this.deliverTypeName = deliverTypeName;
    }

    public void setDeliverTargetName(String deliverTargetName) {
        this.deliverTargetName = deliverTargetName;
    }

    public void setDeliverTarget(String deliverTarget) {
        this.deliverTarget = deliverTarget;
    }

    public void setIntroducer(String introducer) {
        this.introducer = introducer;
    }

    public void setAppointmentDate(String appointmentDate) {
        this.appointmentDate = appointmentDate;
    }

    public void setConfirmReceptionistId(String confirmReceptionistId) {
        this.confirmReceptionistId = confirmReceptionistId;
    }

    public void setConfirmReceptionistName(String confirmReceptionistName) {
        this.confirmReceptionistName = confirmReceptionistName;
    }

    public void setDeliverTime(String deliverTime) {
        this.deliverTime = deliverTime;
    }

    public void setStudent(String student) {
        this.student = student;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setNextFollowupTime(String nextFollowupTime) {
        this.nextFollowupTime = nextFollowupTime;
    }

    public void setSignNextFollowupTime(String signNextFollowupTime) {
        this.signNextFollowupTime = signNextFollowupTime;
    }

    public void setFirstContractMoney(String firstContractMoney) {
        this.firstContractMoney = firstContractMoney;
    }

    public void setBlCampusId(String blCampusId) {
        this.blCampusId = blCampusId;
    }

    public void setBlCampusName(String blCampusName) {
        this.blCampusName = blCampusName;
    }

    public void setFirstContractTime(String firstContractTime) {
        this.firstContractTime = firstContractTime;
    }

    public void setIntentionOfTheCustomerId(String intentionOfTheCustomerId) {
        this.intentionOfTheCustomerId = intentionOfTheCustomerId;
    }

    public void setIntentionOfTheCustomerName(String intentionOfTheCustomerName) {
        this.intentionOfTheCustomerName = intentionOfTheCustomerName;
    }

    public void setPurchasingPowerId(String purchasingPowerId) {
        this.purchasingPowerId = purchasingPowerId;
    }

    public void setPurchasingPowerName(String purchasingPowerName) {
        this.purchasingPowerName = purchasingPowerName;
    }

    public void setLastFollowUpTime(String lastFollowUpTime) {
        this.lastFollowUpTime = lastFollowUpTime;
    }

    public void setMeetingConfirmTime(String meetingConfirmTime) {
        this.meetingConfirmTime = meetingConfirmTime;
    }

    public void setIntentionSubjectId(String intentionSubjectId) {
        this.intentionSubjectId = intentionSubjectId;
    }

    public void setIntentionSubjectName(String intentionSubjectName) {
        this.intentionSubjectName = intentionSubjectName;
    }

    public void setRemainderTime(String remainderTime) {
        this.remainderTime = remainderTime;
    }

    public void setPreviousTarget(String previousTarget) {
        this.previousTarget = previousTarget;
    }

    public void setPreviousTargetName(String previousTargetName) {
        this.previousTargetName = previousTargetName;
    }

    public void setPreviousType(String previousType) {
        this.previousType = previousType;
    }

    public void setWithPeopleVisitId(String withPeopleVisitId) {
        this.withPeopleVisitId = withPeopleVisitId;
    }

    public void setWithPeopleVisitName(String withPeopleVisitName) {
        this.withPeopleVisitName = withPeopleVisitName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public void setStudentContact(String studentContact) {
        this.studentContact = studentContact;
    }

    public void setStudentSex(String studentSex) {
        this.studentSex = studentSex;
    }

    public void setStudentSchoolId(String studentSchoolId) {
        this.studentSchoolId = studentSchoolId;
    }

    public void setStudentSchoolName(String studentSchoolName) {
        this.studentSchoolName = studentSchoolName;
    }

    public void setStudentSchoolNameTable(String studentSchoolNameTable) {
        this.studentSchoolNameTable = studentSchoolNameTable;
    }

    public void setStudentGrade(String studentGrade) {
        this.studentGrade = studentGrade;
    }

    public void setStudentPeriod(String studentPeriod) {
        this.studentPeriod = studentPeriod;
    }

    public void setStudentClass(String studentClass) {
        this.studentClass = studentClass;
    }

    public void setKeywork(String keywork) {
        this.keywork = keywork;
    }

    /**
     * Each getter returns the stored reference directly, or null when the field was never set or
     * arrived as null from a Parcel.
     */
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCusType() {
        return cusType;
    }

    public String getCusOrg() {
        return cusOrg;
    }

    public String getCusTypeName() {
        return cusTypeName;
    }

    public String getCusOrgName() {
        return cusOrgName;
    }

    public String getContact() {
        return contact;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public String getRecordUserId() {
        return recordUserId;
    }

    public String getRecordUserName() {
        return recordUserName;
    }

    public String getAddress() {
        return address;
    }

    public String getLog() {
        return log;
    }

    public String getLat() {
        return lat;
    }

    public String getMarkterAssistentId() {
        return markterAssistentId;
    }

    public String getBlSchool() {
        return blSchool;
    }

    public String getBlSchoolName() {
        return blSchoolName;
    }

    public String getBlConsultor() {
        return blConsultor;
    }

    public String getIsPublic() {
        return isPublic;
    }

    public String getDealStatus() {
        return dealStatus;
    }

    public String getDealStatusName() {
        return dealStatusName;
    }

    public String getRemark() {
        return remark;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public String getModifyUserId() {
        return modifyUserId;
    }

    public String getDeliverType() {
        return deliverType;
    }

    public String getDeliverTypeName() {
        return deliverTypeName;
    }

    public String getDeliverTargetName() {
        return deliverTargetName;
    }

    public String getDeliverTarget() {
        return deliverTarget;
    }

    public String getIntroducer() {
        return introducer;
    }

    public String getAppointmentDate() {
        return appointmentDate;
    }

    public String getConfirmReceptionistId() {
        return confirmReceptionistId;
    }

    public String getConfirmReceptionistName() {
        return confirmReceptionistName;
    }

    public String getDeliverTime() {
        return deliverTime;
    }

    public String getStudent() {
        return student;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getNextFollowupTime() {
        return nextFollowupTime;
    }

    public String getSignNextFollowupTime() {
        return signNextFollowupTime;
    }

    public String getFirstContractMoney() {
        return firstContractMoney;
    }

    public String getBlCampusId() {
        return blCampusId;
    }

    public String getBlCampusName() {
        return blCampusName;
    }

    public String getFirstContractTime() {
        return firstContractTime;
    }

    public String getIntentionOfTheCustomerId() {
        return intentionOfTheCustomerId;
    }

    public String getIntentionOfTheCustomerName() {
        return intentionOfTheCustomerName;
    }

    public String getPurchasingPowerId() {
        return purchasingPowerId;
    }

    public String getPurchasingPowerName() {
        return purchasingPowerName;
    }

    public String getLastFollowUpTime() {
        return lastFollowUpTime;
    }

    public String getMeetingConfirmTime() {
        return meetingConfirmTime;
    }

    public String getIntentionSubjectId() {
        return intentionSubjectId;
    }

    public String getIntentionSubjectName() {
        return intentionSubjectName;
    }

    public String getRemainderTime() {
        return remainderTime;
    }

    public String getPreviousTarget() {
        return previousTarget;
    }

    public String getPreviousTargetName() {
        return previousTargetName;
    }

    public String getPreviousType() {
        return previousType;
    }

    public String getWithPeopleVisitId() {
        return withPeopleVisitId;
    }

    public String getWithPeopleVisitName() {
        return withPeopleVisitName;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getStudentContact() {
        return studentContact;
    }

    public String getStudentSex() {
        return studentSex;
    }

    public String getStudentSchoolId() {
        return studentSchoolId;
    }

    public String getStudentSchoolName() {
        return studentSchoolName;
    }

    public String getStudentSchoolNameTable() {
        return studentSchoolNameTable;
    }

    public String getStudentGrade() {
        return studentGrade;
    }

    public String getStudentPeriod() {
        return studentPeriod;
    }

    public String getStudentClass() {
        return studentClass;
    }

    public String getKeywork() {
        return keywork;
    }

    /**
     * Returns 0 because the parcel holds only strings, so there are no file descriptors to flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 68 fields as strings in declaration order; flags is not consulted. Parcel stores
     * values by position without names, so the sequence itself is the format, and any reordering
     * here must be mirrored in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Slot 0; the constructor's first readString must assign id.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.cusType);
        dest.writeString(this.cusOrg);
        dest.writeString(this.cusTypeName);
        dest.writeString(this.cusOrgName);
        dest.writeString(this.contact);
        dest.writeString(this.recordDate);
        dest.writeString(this.recordUserId);
        dest.writeString(this.recordUserName);
        dest.writeString(this.address);
        dest.writeString(this.log);
        dest.writeString(this.lat);
        dest.writeString(this.markterAssistentId);
        dest.writeString(this.blSchool);
        dest.writeString(this.blSchoolName);
        dest.writeString(this.blConsultor);
        dest.writeString(this.isPublic);
        dest.writeString(this.dealStatus);
        dest.writeString(this.dealStatusName);
        dest.writeString(this.remark);
        dest.writeString(this.createTime);
        dest.writeString(this.createUserId);
        dest.writeString(this.createUserName);
        dest.writeString(this.modifyTime);
        dest.writeString(this.modifyUserId);
        dest.writeString(this.deliverType);
        dest.writeString(this.deliverTypeName);
        // deliverTargetName goes before deliverTarget, and the constructor reads them in the same
        // order.
        dest.writeString(this.deliverTargetName);
        dest.writeString(this.deliverTarget);
        dest.writeString(this.introducer);
        dest.writeString(this.appointmentDate);
        dest.writeString(this.confirmReceptionistId);
        dest.writeString(this.confirmReceptionistName);
        dest.writeString(this.deliverTime);
        dest.writeString(this.student);
        dest.writeString(this.startDate);
        dest.writeString(this.endDate);
        dest.writeString(this.nextFollowupTime);
        dest.writeString(this.signNextFollowupTime);
        dest.writeString(this.firstContractMoney);
        dest.writeString(this.blCampusId);
        dest.writeString(this.blCampusName);
        dest.writeString(this.firstContractTime);
        dest.writeString(this.intentionOfTheCustomerId);
        dest.writeString(this.intentionOfTheCustomerName);
        dest.writeString(this.purchasingPowerId);
        dest.writeString(this.purchasingPowerName);
        dest.writeString(this.lastFollowUpTime);
        dest.writeString(this.meetingConfirmTime);
        dest.writeString(this.intentionSubjectId);
        dest.writeString(this.intentionSubjectName);
        dest.writeString(this.remainderTime);
        dest.writeString(this.previousTarget);
        dest.writeString(this.previousTargetName);
        dest.writeString(this.previousType);
        dest.writeString(this.withPeopleVisitId);
        dest.writeString(this.withPeopleVisitName);
        dest.writeString(this.studentName);
        dest.writeString(this.studentContact);
        dest.writeString(this.studentSex);
        dest.writeString(this.studentSchoolId);
        dest.writeString(this.studentSchoolName);
        dest.writeString(this.studentSchoolNameTable);
        dest.writeString(this.studentGrade);
        dest.writeString(this.studentPeriod);
        dest.writeString(this.studentClass);
        // Final write, so the parcel carries exactly 68 entries from this object, ending with
        // keywork.
        dest.writeString(this.keywork);
    }

    /**
     * Leaves every field null; callers fill it through setters.
     */
    public CustomerEntity() {
    }

    /**
     * Rebuilds an instance by reading 68 strings in exactly the order writeToParcel wrote them.
     * Example: suppose a new field were written between name and cusType but read here at the end.
     * cusType would then receive the new value, cusOrg would receive cusType's value, and every
     * later field would shift by one slot.
     */
    protected CustomerEntity(Parcel in) {
        // Reads slot 0, matching the first write.
        this.id = in.readString();
        this.name = in.readString();
        this.cusType = in.readString();
        this.cusOrg = in.readString();
        this.cusTypeName = in.readString();
        this.cusOrgName = in.readString();
        this.contact = in.readString();
        this.recordDate = in.readString();
        this.recordUserId = in.readString();
        this.recordUserName = in.readString();
        this.address = in.readString();
        this.log = in.readString();
        this.lat = in.readString();
        this.markterAssistentId = in.readString();
        this.blSchool = in.readString();
        this.blSchoolName = in.readString();
        this.blConsultor = in.readString();
        this.isPublic = in.readString();
        this.dealStatus = in.readString();
        this.dealStatusName = in.readString();
        this.remark = in.readString();
        this.createTime = in.readString();
        this.createUserId = in.readString();
        this.createUserName = in.readString();
        this.modifyTime = in.readString();
        this.modifyUserId = in.readString();
        this.deliverType = in.readString();
        // Mirrors the write order: deliverTargetName, then deliverTarget.
        this.deliverTypeName = in.readString();
        this.deliverTargetName = in.readString();
        this.deliverTarget = in.readString();
        this.introducer = in.readString();
        this.appointmentDate = in.readString();
        this.confirmReceptionistId = in.readString();
        this.confirmReceptionistName = in.readString();
        this.deliverTime = in.readString();
        this.student = in.readString();
        this.startDate = in.readString();
        this.endDate = in.readString();
        this.nextFollowupTime = in.readString();
        this.signNextFollowupTime = in.readString();
        this.firstContractMoney = in.readString();
        this.blCampusId = in.readString();
        this.blCampusName = in.readString();
        this.firstContractTime = in.readString();
        this.intentionOfTheCustomerId = in.readString();
        this.intentionOfTheCustomerName = in.readString();
        this.purchasingPowerId = in.readString();
        this.purchasingPowerName = in.readString();
        this.lastFollowUpTime = in.readString();
        this.meetingConfirmTime = in.readString();
        this.intentionSubjectId = in.readString();
        this.intentionSubjectName = in.readString();
        this.remainderTime = in.readString();
        this.previousTarget = in.readString();
        this.previousTargetName = in.readString();
        this.previousType = in.readString();
        this.withPeopleVisitId = in.readString();
        this.withPeopleVisitName = in.readString();
        this.studentName = in.readString();
        this.studentContact = in.readString();
        this.studentSex = in.readString();
        this.studentSchoolId = in.readString();
        this.studentSchoolName = in.readString();
        this.studentSchoolNameTable = in.readString();
        this.studentGrade = in.readString();
        this.studentPeriod = in.readString();
        this.studentClass = in.readString();
        // Slot 67, the last entry written; it must stay the final read.
        this.keywork = in.readString();
    }

    /**
     * Android unparcels this class by looking up a public static field named CREATOR, so the name
     * and modifiers must stay as they are.
     */
    public static final Creator<CustomerEntity> CREATOR = new Creator<CustomerEntity>() {
        @Override
        public CustomerEntity createFromParcel(Parcel source) {
            // Delegates to the protected constructor, which reads the 68 strings starting at the
            // parcel's current position.
            return new CustomerEntity(source);
        }

        @Override
        public CustomerEntity[] newArray(int size) {
            // Returns an array of the requested size with every element null; Parcel uses it when
            // reading arrays of this type.
            return new CustomerEntity[size];
        }
    };
}
