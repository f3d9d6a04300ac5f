/*
 * Carries the string fields of a customer transfer form for SaveOrUpdateCustomerExecutor,
 * including bonus owner, introducer, organisation, delivery target, intended campus and the
 * prospective student's name, school and grade. It is Parcelable so it can travel between Android
 * components, and the round trip depends on writeToParcel and the Parcel constructor handling the
 * same 23 strings in the same order. Six chosen values are kept as an id plus a display name, and
 * each half must be set separately.
 */
package com.quanodex.xinghuo.manager.network;

import android.os.Parcel;
import android.os.Parcelable;

public class SaveOrUpdateCustomerExecutorParam implements Parcelable {
	private String name;

	private String bonusBelongId;//提成归属人id
	private String bonusBelongName;//提成归属人

	private String contact;
	private String introducer;
	private String cusOrg;

	private String introducerContact;//	转介绍人联系人
	private String cusOrgName;
	private String deliverTarget;
	private String deliverTargetName;
	private String remark;

	/**
	 * Independent of the Token header SaveOrUpdateCustomerExecutor adds from UserService; setting
	 * one does not change the other.
	 */
	private String token;
	private String cusType;
	private String deliverType;

	private String dealStatus;

	//意向校区
	private String intentionCampusId;

	private String intentionCampusType;
	private String intentionCampusIdName;

	//学生姓名
	private String pointialStuName;
	//学生学校ID
	private String pointialStuSchoolId;
	private String pointialStuSchoolName;
	//学生年级
	private String pointialStuGrade;
	private String pointialStuGradeName;
	public String getIntroducerContact() {
		return introducerContact;
	}

	public void setIntroducerContact(String introducerContact) {
		this.introducerContact = introducerContact;
	}

	public String getBonusBelongId() {
		return bonusBelongId;
	}

	public void setBonusBelongId(String bonusBelongId) {
		this.bonusBelongId = bonusBelongId;
	}

	public String getBonusBelongName() {
		return bonusBelongName;
	}

	public void setBonusBelongName(String bonusBelongName) {
		this.bonusBelongName = bonusBelongName;
	}

	public String getIntentionCampusIdName() {
		return intentionCampusIdName;
	}

	public String getPointialStuGradeName() {
		return pointialStuGradeName;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getCusType() {
		return cusType;
	}

	public void setCusType(String cusType) {
		this.cusType = cusType;
	}

	public String getDeliverType() {
		return deliverType;
	}

	public void setDeliverType(String deliverType) {
		this.deliverType = deliverType;
	}

	public String getDealStatus() {
		return dealStatus;
	}

	public void setDealStatus(String dealStatus) {
		this.dealStatus = dealStatus;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getCusOrgName() {
		return cusOrgName;
	}

	public void setCusOrgName(String cusOrgName) {
		this.cusOrgName = cusOrgName;
	}

	public String getDeliverTargetName() {
		return deliverTargetName;
	}

	public void setDeliverTargetName(String deliverTargetName) {
		this.deliverTargetName = deliverTargetName;
	}



	public void setName(String name) {
		this.name = name;
	}

	public void setIntroducer(String introducer) {
		this.introducer = introducer;
	}

	public void setCusOrg(String cusOrg) {
		this.cusOrg = cusOrg;
	}

	public void setDeliverTarget(String deliverTarget) {
		this.deliverTarget = deliverTarget;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getName() {
		return name;
	}

	public String getContact() {
		return contact;
	}

	public String getIntroducer() {
		return introducer;
	}

	public String getCusOrg() {
		return cusOrg;
	}

	public String getDeliverTarget() {
		return deliverTarget;
	}

	public String getRemark() {
		return remark;
	}

	/**
	 * Zero because every field is a String and no file descriptors are written.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Values are read back by position, so this order must match the Parcel constructor
		// exactly. A field added in one place must go at the same position in the other. The
		// intention campus and student fields are written last.
		dest.writeString(this.name);
		// Parcel order is not declaration order: introducerContact is declared seventh but written
		// eleventh, so follow this method rather than the field list when adding a field.
		dest.writeString(this.bonusBelongId);
		dest.writeString(this.bonusBelongName);
		dest.writeString(this.contact);
		dest.writeString(this.introducer);
		dest.writeString(this.cusOrg);
		dest.writeString(this.token);
		dest.writeString(this.cusType);
		dest.writeString(this.deliverType);
		dest.writeString(this.dealStatus);
		dest.writeString(this.introducerContact);
		dest.writeString(this.cusOrgName);
		dest.writeString(this.deliverTarget);
		dest.writeString(this.deliverTargetName);
		dest.writeString(this.remark);
		dest.writeString(this.intentionCampusId);
		dest.writeString(this.intentionCampusType);
		dest.writeString(this.intentionCampusIdName);
		dest.writeString(this.pointialStuName);
		dest.writeString(this.pointialStuSchoolId);
		dest.writeString(this.pointialStuSchoolName);
		dest.writeString(this.pointialStuGrade);
		dest.writeString(this.pointialStuGradeName);
	}

	/**
	 * Every field stays null until its setter runs.
	 */
	public SaveOrUpdateCustomerExecutorParam() {
	}

	/**
	 * Reads the 23 strings in write order, with nulls coming back as null. A swap shifts values
	 * without error: reading cusType before token would put the token into cusType and the
	 * customer type into token.
	 */
	protected SaveOrUpdateCustomerExecutorParam(Parcel in) {
		this.name = in.readString();
		this.bonusBelongId = in.readString();
		this.bonusBelongName = in.readString();
		this.contact = in.readString();
		this.introducer = in.readString();
		this.cusOrg = in.readString();
		this.token = in.readString();
		this.cusType = in.readString();
		this.deliverType = in.readString();
		this.dealStatus = in.readString();
		this.introducerContact = in.readString();
		this.cusOrgName = in.readString();
		this.deliverTarget = in.readString();
		this.deliverTargetName = in.readString();
		this.remark = in.readString();
		this.intentionCampusId = in.readString();
		this.intentionCampusType = in.readString();
		this.intentionCampusIdName = in.readString();
		this.pointialStuName = in.readString();
		this.pointialStuSchoolId = in.readString();
		this.pointialStuSchoolName = in.readString();
		this.pointialStuGrade = in.readString();
		this.pointialStuGradeName = in.readString();
	}

	/**
	 * Android looks up this public static field named CREATOR to rebuild instances;
	 * createFromParcel defers to the Parcel constructor, and newArray returns an array of nulls.
	 */
	public static final Parcelable.Creator<SaveOrUpdateCustomerExecutorParam> CREATOR = new Parcelable.Creator<SaveOrUpdateCustomerExecutorParam>() {
		@Override
		public SaveOrUpdateCustomerExecutorParam createFromParcel(Parcel source) {
			return new SaveOrUpdateCustomerExecutorParam(source);
		}

		@Override
		public SaveOrUpdateCustomerExecutorParam[] newArray(int size) {
			return new SaveOrUpdateCustomerExecutorParam[size];
		}
	};

	public String getPointialStuName() {
		return pointialStuName;
	}

	public void setPointialStuName(String pointialStuName) {
		this.pointialStuName = pointialStuName;
	}

	public void setPointialStuSchoolId(String pointialStuSchoolId) {
		this.pointialStuSchoolId = pointialStuSchoolId;
	}

	public String getPointialStuSchoolId() {
		return pointialStuSchoolId;
	}

	public void setPointialStuSchoolName(String pointialStuSchoolName) {
		this.pointialStuSchoolName = pointialStuSchoolName;
	}

	public String getPointialStuSchoolName() {
		return pointialStuSchoolName;
	}

	public String getIntentionCampusId() {
		return intentionCampusId;
	}

	public void setIntentionCampusId(String intentionCampusId) {
		this.intentionCampusId = intentionCampusId;
	}

	public String getPointialStuGrade() {
		return pointialStuGrade;
	}

	public void setPointialStuGrade(String pointialStuGrade) {
		this.pointialStuGrade = pointialStuGrade;
	}

	/**
	 * Returns the same shared CREATOR instance.
	 */
	public static Parcelable.Creator<SaveOrUpdateCustomerExecutorParam> getCREATOR() {
		return CREATOR;
	}

	public void setIntentionCampusIdName(String intentionCampusIdName) {
		this.intentionCampusIdName = intentionCampusIdName;
	}

	public void setPointialStuGradeName(String pointialStuGradeName) {
		this.pointialStuGradeName = pointialStuGradeName;
	}

	public String getIntentionCampusType() {
		return intentionCampusType;
	}

	public void setIntentionCampusType(String intentionCampusType) {
		this.intentionCampusType = intentionCampusType;
	}
}
