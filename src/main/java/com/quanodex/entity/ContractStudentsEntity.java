/*
 * Carries one student's contract-related details as nine strings with getters and setters, and
 * moves them between Android components through Parcelable. writeToParcel and the Parcel
 * constructor form a pair: the constructor reads the strings back in the exact order they were
 * written. CREATOR is what the platform calls to rebuild instances and arrays. No field is checked
 * or derived, so null values pass through the parcel unchanged.
 */
package com.quanodex.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ContractStudentsEntity implements Parcelable {
	private String studentId;
	private String gradeName;
	private String contact;
	private String studentName;
	private String customerId;
	private String statusName;
	private String studyManagerName;
	private String customerName;
	/**
	 * status and statusName are stored separately and not kept in step by this class; setting one
	 * leaves the other as it was.
	 */
	private String status;
	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}
	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}
	public void setContact(String contact) {
		this.contact = contact;
	}
	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}
	public void setStudyManagerName(String studyManagerName) {
		this.studyManagerName = studyManagerName;
	}
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getStudentId() {
		return studentId;
	}
	public String getGradeName() {
		return gradeName;
	}
	public String getContact() {
		return contact;
	}
	public String getStudentName() {
		return studentName;
	}
	public String getCustomerId() {
		return customerId;
	}
	public String getStatusName() {
		return statusName;
	}
	public String getStudyManagerName() {
		return studyManagerName;
	}
	public String getCustomerName() {
		return customerName;
	}
	public String getStatus() {
		return status;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order is the parcel format. Changing it here without the same change in the
		// Parcel constructor shifts every later field.
		dest.writeString(this.studentId);
		dest.writeString(this.gradeName);
		dest.writeString(this.contact);
		dest.writeString(this.studentName);
		dest.writeString(this.customerId);
		dest.writeString(this.statusName);
		dest.writeString(this.studyManagerName);
		dest.writeString(this.customerName);
		dest.writeString(this.status);
	}

	/**
	 * Empty instance, filled field by field through the setters.
	 */
	public ContractStudentsEntity() {
	}

	protected ContractStudentsEntity(Parcel in) {
		this.studentId = in.readString();
		this.gradeName = in.readString();
		this.contact = in.readString();
		this.studentName = in.readString();
		this.customerId = in.readString();
		this.statusName = in.readString();
		this.studyManagerName = in.readString();
		this.customerName = in.readString();
		this.status = in.readString();
	}

	/**
	 * The platform looks this field up by name when unparcelling, so it must stay public static
	 * final and named CREATOR.
	 */
	public static final Creator<ContractStudentsEntity> CREATOR = new Creator<ContractStudentsEntity>() {
		@Override
		public ContractStudentsEntity createFromParcel(Parcel source) {
			return new ContractStudentsEntity(source);
		}

		@Override
		public ContractStudentsEntity[] newArray(int size) {
			return new ContractStudentsEntity[size];
		}
	};
}
